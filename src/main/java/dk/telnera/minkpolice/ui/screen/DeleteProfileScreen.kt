/*
 * Deletes the user's account once they type a password. The delete button stays disabled until the
 * password field holds text, and a tap passes that text to the delete task. The task's listener
 * shows the progress bar while it loads and hides it on success or error. On success it asks the
 * hosting MainActivity to delete the user token. onViewCreated must run before anything touches
 * the lateinit viewBinding.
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
import dk.telnera.minkpolice.databinding.ScreenDeleteAccountBinding
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.account.DeleteAccountTask

class DeleteProfileScreen @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
) : BaseScreen(context, attrs) {

	private lateinit var viewBinding: ScreenDeleteAccountBinding
	/**
	 * Built with the screen, run only from the button click, and cancelled in onDestroy.
	 */
	private val deleteAccountTask = DeleteAccountTask(
		this.context,
		object : BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty> {
			override fun onStartLoading() {
				viewBinding.apply {
					progressBar.root.visibility = VISIBLE
				}
			}

			// If the context is not a MainActivity, the safe cast yields null and no token is
			// deleted.
			override fun onSuccess(data: BaseConnectionTask.Empty) {
				viewBinding.apply {
					progressBar.root.visibility = GONE
				}

				(context as? MainActivity)?.deleteUserToken()
			}

			override fun onError(e: Exception) {
				viewBinding.apply {
					progressBar.root.visibility = GONE
				}
			}
		}
	)

	override fun getLayoutRes() = R.layout.screen_delete_account

	override fun onViewCreated(view: View) {
		// Binds from the view with id container rather than from the passed view itself.
		viewBinding = ScreenDeleteAccountBinding.bind(
			view.findViewById<ConstraintLayout>(R.id.container)
		)

		// Runs before the click handlers are set, so the button is already disabled when the
		// screen appears.
		initEventsForEditText()

		viewBinding.apply {
			back.setOnClickListener {
				onBackPressed()
			}

			buttonClickDeleteAccount.setOnClickListener {
				deleteAccountTask.execute(
					editTextPassword.text.toString()
				)
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		deleteAccountTask.cancel()
	}

	override fun onChangeLocale() {
		viewBinding.apply {
			toolBarText.text = localizer.getLocalizedString("Delete Account")
			textViewHint.text = localizer.getLocalizedString("Delete Account hint")
			editTextPassword.hint = localizer.getLocalizedString("Password")
			textViewPasswordText.text = localizer.getLocalizedString("Your Password")
			textViewDeleteAccount.text = localizer.getLocalizedString("Delete Account")
		}
	}

	private fun initEventsForEditText() {
		// The local function and the watcher both capture this flag, so its value carries across
		// text changes.
		var isPasswordCorrect = false

		fun checkPasswordCorrect() {
			if(isPasswordCorrect) {
				setEnabledDeleteButton()
			} else {
				setDisabledDeleteButton()
			}
		}

		viewBinding.editTextPassword.addTextChangedListener(
			object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence,
					start: Int,
					count: Int,
					after: Int
				) {

				}

				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
					// Only recorded here and applied in afterTextChanged: clearing the field gives
					// false and disables the button.
					isPasswordCorrect = s.isNotEmpty()
				}

				override fun afterTextChanged(s: Editable) {
					checkPasswordCorrect()
				}

			}
		)

		// Applies the initial false state, so the button starts disabled at alpha 0.5.
		checkPasswordCorrect()
	}

	private fun setDisabledDeleteButton() {
		viewBinding.apply {
			buttonClickDeleteAccount.isEnabled = false
			buttonDeleteContainer.alpha = 0.5f
		}
	}

	private fun setEnabledDeleteButton() {
		viewBinding.apply {
			buttonClickDeleteAccount.isEnabled = true
			buttonDeleteContainer.alpha = 1f
		}
	}
}
