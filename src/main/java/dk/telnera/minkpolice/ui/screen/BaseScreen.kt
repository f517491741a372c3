/*
 * Base for screens stacked on StackView that hides tabs and inflates the subclass layout through
 * the final init, then hands it to onViewCreated. It also turns window visibility changes into
 * onScreenResumed and onScreenPaused hooks.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import dk.telnera.minkpolice.MainActivity
import dk.telnera.minkpolice.engine.Localizer

abstract class BaseScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StackView(context, attrs) {

    protected var localizer: Localizer

    init {
        localizer = Localizer.getInstance(context)
    }

    abstract fun getLayoutRes(): Int

    override fun isVisibleTabs(): Boolean {
        return false
    }

    final override fun init() {
        // Inflating with this as root attaches the layout and returns this screen itself. The
        // screen is made clickable so that touches are consumed here and do not reach views
        // beneath it.
        val view = LayoutInflater.from(context).inflate(getLayoutRes(), this)
        view.isClickable = true
        view.isFocusable = true
        onViewCreated(view)
    }

    abstract fun onViewCreated(view: View)

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: Array<Int>) {

    }

    /**
     * Assumes the context is MainActivity; any other context throws ClassCastException.
     */
    protected open fun onBackPressed() {
        (context as MainActivity).onBackPressed()
    }

    protected open fun onScreenResumed() {

    }

    protected open fun onScreenPaused() {

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // INVISIBLE triggers neither hook.
        when (visibility) {
            View.VISIBLE -> {
                onScreenResumed()
            }
            View.GONE -> {
                onScreenPaused()
            }
        }
    }

}
