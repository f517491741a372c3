/*
 * Confirms an email address with a received key when the screen is shown, then reports the result.
 * updateShow runs ConfirmEmailTask with the key, or goes back when none is set. On success a
 * dialog opens, and its OK button dismisses it and goes back. Any error goes straight back.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.databinding.ScreenConfirmEmailBinding
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.ConfirmEmailTask

class ConfirmEmailScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseScreen(context, attrs) {
    var receivedKey: String? = null
    private lateinit var viewBinding: ScreenConfirmEmailBinding

    override fun getLayoutRes(): Int {
        return R.layout.screen_confirm_email
    }

    override fun onViewCreated(view: View) {
        viewBinding = ScreenConfirmEmailBinding.bind(view.findViewById<ConstraintLayout>(R.id.container))
    }

    override fun isIgnoreUpdatingTabs(): Boolean {
        return true
    }

    override fun updateShow() {
        super.updateShow()
        // Copied into a local so the null check can smart-cast; each updateShow call with a key
        // set starts the task again.
        val receivedKey = receivedKey
        if (receivedKey != null) {
            confirmEmailTask.execute(receivedKey)
        } else {
            onBackPressed()
        }
    }

    /**
     * Left empty because the only localized text, in the dialog, is looked up each time the dialog
     * is built.
     */
    override fun onChangeLocale() {}

    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(localizer.getLocalizedString("Email address has successfully been validated."))
        builder.setPositiveButton(localizer.getLocalizedString("OK")) { dialogInterface, _ ->
            dialogInterface?.dismiss()
            onBackPressed()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private val confirmEmailTask = ConfirmEmailTask(
        context,
        object : BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty> {
            override fun onStartLoading() { viewBinding.progressBar.root.visibility = VISIBLE }

            override fun onSuccess(data: BaseConnectionTask.Empty) { showConfirmDialog() }

            // On error the screen leaves without showing any message.
            override fun onError(e: Exception) { onBackPressed() }
        }
    )
}
