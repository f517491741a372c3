/*
 * Lets the user set a new password for a received key and submits it through
 * ConfirmChangePasswordTask. onViewCreated binds the layout, attaches two text watchers that share
 * local validity flags, and starts the done button disabled. Done is enabled only when the first
 * field has more than five characters and both fields match. Tapping it sends the key and the new
 * password, and the listener passes the returned token and permissions to MainActivity.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnera.minkpolice.MainActivity
import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.databinding.ScreenConfirmChangePasswordBinding
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.ConfirmChangePasswordTask
import dk.telnera.minkpolice.engine.model.User

class ConfirmChangePasswordScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseScreen(context, attrs) {
    /**
     * Key the password change is confirmed with; when it is null, tapping done goes back instead
     * of calling the task.
     */
    var receivedKey: String? = null
    internal lateinit var viewBinding: ScreenConfirmChangePasswordBinding

    override fun getLayoutRes(): Int {
        return R.layout.screen_confirm_change_password
    }

    override fun onViewCreated(view: View) {
        // This must run before any listener or locale update touches viewBinding, because reading
        // the lateinit property earlier throws UninitializedPropertyAccessException.
        viewBinding = ScreenConfirmChangePasswordBinding.bind(view.findViewById<ConstraintLayout>(R.id.container))
        initEventsForEditText()
        // Both fields start empty and the watchers only act on text changes, so the button is
        // disabled here.
        setDisabledImageDone()
        viewBinding.back.setOnClickListener { onBackPressed() }
        viewBinding.done.setOnClickListener {
            // Copied into a local so the null check can smart-cast; Kotlin cannot smart-cast a
            // mutable property.
            val receivedKey = receivedKey
            if (receivedKey != null) {
                confirmChangePasswordTask.execute(
                    receivedKey, viewBinding.editTextNewPassword.text.toString()
                )
            } else {
                onBackPressed()
            }
        }
    }

    override fun onChangeLocale() {
        viewBinding.toolBarText.setText(localizer.getLocalizedString("Change Password"))
        viewBinding.textViewNewPasswordText.text = localizer.getLocalizedString("New Password")
        viewBinding.editTextNewPassword.hint = localizer.getLocalizedString("Password")
        viewBinding.textViewRepeatNewPasswordText.text =
            localizer.getLocalizedString("Repeat New Password")
        viewBinding.editTextRepeatNewPassword.hint = localizer.getLocalizedString("Password")
    }

    private fun initEventsForEditText() {
        // Both watchers below capture and share these flags, so each field's edits see the other
        // field's last result.
        var isNewPasswordCorrect = false
        var isRepeatNewPasswordCorrect = false

        viewBinding.editTextNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Needs more than five characters, so "abc12" fails and "abc123" passes.
                isNewPasswordCorrect = charSequence.length > 5
                // The match is checked here too, so editing the first field after the two fields
                // matched disables done again.
                isRepeatNewPasswordCorrect = charSequence.toString() ==
                    viewBinding.editTextRepeatNewPassword.text.toString()
            }

            override fun afterTextChanged(editable: Editable) {
                checkPasswordCorrect(isNewPasswordCorrect, isRepeatNewPasswordCorrect)
            }
        })
        viewBinding.editTextRepeatNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Only the match is checked here; the length flag keeps the value last set by the
                // first field's watcher.
                isRepeatNewPasswordCorrect = charSequence.toString() ==
                    viewBinding.editTextNewPassword.text.toString()
            }

            override fun afterTextChanged(editable: Editable) {
                checkPasswordCorrect(isNewPasswordCorrect, isRepeatNewPasswordCorrect)
            }
        })
    }

    /**
     * Both flags must be true, so six matching characters enable done while a five-character match
     * does not.
     */
    private fun checkPasswordCorrect(
            isNewPasswordCorrect: Boolean, isRepeatNewPasswordCorrect: Boolean
    ) {
        if (isNewPasswordCorrect && isRepeatNewPasswordCorrect) {
            setEnabledImageDone()
        } else {
            setDisabledImageDone()
        }
    }

    private fun setDisabledImageDone() {
        viewBinding.done.isEnabled = false
        viewBinding.done.alpha = 0.5f
    }

    private fun setEnabledImageDone() {
        viewBinding.done.isEnabled = true
        viewBinding.done.alpha = 1f
    }

    /**
     * The callbacks read viewBinding only when they fire, so building the task here is fine as
     * long as it runs after onViewCreated.
     */
    private val confirmChangePasswordTask = ConfirmChangePasswordTask(
        context,
        object : BaseConnectionTask.IUpdateUiListener<ConfirmChangePasswordTask.ResponseParam> {
            override fun onStartLoading() { viewBinding.progressBar.root.visibility = VISIBLE }

            // The token is saved only when the hosting context is a MainActivity; any other
            // context skips the save without error.
            override fun onSuccess(data: ConfirmChangePasswordTask.ResponseParam) {
                (context as? MainActivity)?.saveUserToken(User(data.token, data.permissions))
            }

            override fun onError(e: Exception) { viewBinding.progressBar.root.visibility = GONE }
        }
    )
}
