/*
 * Confirms a user account with a received key when the screen is shown. updateShow runs
 * ConfirmUserTask with the key, or goes back when none is set. On success the returned token and
 * permissions go to MainActivity, and an error goes back.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnera.minkpolice.MainActivity
import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.databinding.ScreenConfirmUserBinding
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.ConfirmUserTask
import dk.telnera.minkpolice.engine.model.User

class ConfirmUserScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseScreen(context, attrs) {
    var receivedKey: String? = null
    private lateinit var viewBinding: ScreenConfirmUserBinding

    override fun getLayoutRes(): Int {
        return R.layout.screen_confirm_user
    }

    override fun onViewCreated(view: View) {
        viewBinding = ScreenConfirmUserBinding.bind(view.findViewById<ConstraintLayout>(R.id.container))
    }

    override fun updateShow() {
        super.updateShow()
        val receivedKey = receivedKey
        // The key is read into a local first so the null check can smart-cast the mutable
        // property.
        if (receivedKey != null) {confirmUserTask.execute(receivedKey)} else {onBackPressed()}
    }
    override fun onChangeLocale() {}

    private val confirmUserTask = ConfirmUserTask(
        context,
        object : BaseConnectionTask.IUpdateUiListener<ConfirmUserTask.ResponseParam> {
            override fun onStartLoading() { viewBinding.progressBar.root.visibility = VISIBLE }

            // Because of the as? cast, a host context that is not a MainActivity drops the token
            // without error.
            override fun onSuccess(data: ConfirmUserTask.ResponseParam) {
                (context as? MainActivity)?.saveUserToken(User(data.token, data.permissions))
            }

            override fun onError(e: Exception) { onBackPressed() }
        }
    )
}
