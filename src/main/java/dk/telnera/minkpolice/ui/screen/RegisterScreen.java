/*
 * Registration form with name, e-mail, password and repeat-password fields and a Done image that
 * stays disabled until every field passes its length rule. Each field's TextWatcher stores a
 * blocking flag in emptyFields during onTextChanged and re-checks all four flags in
 * afterTextChanged. On click, Done checks the e-mail against the standard pattern, shows a
 * localized alert if it fails, and otherwise submits a User through RegisterUserAsyncTask when
 * both passwords match. onChangeLocale must run before an alert is shown, because it sets the
 * alert's texts, and a running task is cancelled from destroyDrawingCache.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.asynctask.RegisterUserAsyncTask;
import dk.telnera.minkpolice.engine.model.User;

public class RegisterScreen extends StackView {

    /**
     * One blocking flag per field, in the order name, e-mail, password, repeat password; true
     * means the field does not yet meet its rule. All start true, so Done stays disabled until
     * each field has been edited to a passing length.
     */
    private boolean[] emptyFields;
    /**
     * Alert button and message texts; only onChangeLocale sets them and initAlertEmailError reads
     * them.
     */
    private String buttonOk;
    private String messageForEmailAddress;

    private Localizer localizer;

    private View view;

    private TextView textViewTitle,
            textViewName,
            textViewEmail,
            textViewPassword,
            textViewRepeatPassword;

    private ImageView done;

    private EditText
            editTextName,
            editTextEmail,
            editTextPassword,
            editTextRepeatPassword;

    private RelativeLayout progressBar;

    /**
     * Created in init and replaced in the Done handler once finished, because an AsyncTask
     * instance can execute only once.
     */
    private RegisterUserAsyncTask task;

    public RegisterScreen(Context context) {
        super(context);
    }

    public RegisterScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        // Cancelling with true interrupts a running registration when the drawing cache is
        // destroyed; a pending or finished task is left as it is.
        if (task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void init() {

        view = LayoutInflater.from(getContext()).inflate(R.layout.register_screen, this);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewName = view.findViewById(R.id.textViewName);
        editTextName = view.findViewById(R.id.editTextName);
        textViewEmail = view.findViewById(R.id.textViewEmail);
        editTextEmail = view.findViewById(R.id.editTextEmail);
        textViewPassword = view.findViewById(R.id.textViewPassword);
        editTextPassword = view.findViewById(R.id.editTextPassword);
        textViewRepeatPassword = view.findViewById(R.id.textViewRepeatPassword);
        editTextRepeatPassword = view.findViewById(R.id.editTextPasswordConfirm);

        progressBar = view.findViewById(R.id.progressBar);

        localizer = Localizer.getInstance(getContext());
        emptyFields = new boolean[] { true, true, true, true };

        // A pending task is ready for the first Done click; the click handler replaces it only
        // after it has finished.
        task = new RegisterUserAsyncTask(getContext(), progressBar);

        initEditTextForName();

        initEditTextForEmail();

        initEditTextForPassword();

        initEditTextForRepeatPassword();

        FrameLayout background = view.findViewById(R.id.background);
        background.setOnTouchListener((v, event) -> {
            return true;
        });

        ImageView imageViewBack = view.findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getContext();
            activity.onBackPressed();
        });

        // Runs last and is where done is looked up, so the watchers above depend on no text change
        // reaching them before init completes.
        initButtonDone();
    }

    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(0.5f);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1.0f);
    }

    private void initEditTextForRepeatPassword() {
        editTextRepeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 5 or less blocks, so this field needs at least six characters: "abcde"
                // (5) sets true, "abcdef" (6) sets false. Whether it matches the password is
                // checked only when Done is clicked.
                emptyFields[3] = s.length() <= 5;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates all four flags, so clearing any one field disables Done
                // again even when the others pass.
                if (!emptyFields[0] && !emptyFields[1] && !emptyFields[2] && !emptyFields[3]) {
                    setEnabledImageDone();
                } else {
                    setDisabledImageDone();
                }
            }
        });
    }

    private void initEditTextForPassword() {
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same six-character minimum as the repeat field: a length of 5 or less keeps Done
                // disabled.
                emptyFields[2] = s.length() <= 5;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!emptyFields[0] && !emptyFields[1] && !emptyFields[2] && !emptyFields[3]) {
                    setEnabledImageDone();
                } else {
                    setDisabledImageDone();
                }
            }
        });
    }

    private void initEditTextForEmail() {
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text clears the flag; the address format is only checked on the
                // Done click.
                emptyFields[1] = s.length() <= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!emptyFields[0] && !emptyFields[1] && !emptyFields[2] && !emptyFields[3]) {
                    setEnabledImageDone();
                } else {
                    setDisabledImageDone();
                }
            }
        });
    }

    private void initEditTextForName() {
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, so a name of spaces alone counts as filled.
                emptyFields[0] = s.length() <= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!emptyFields[0] && !emptyFields[1] && !emptyFields[2] && !emptyFields[3]) {
                    setEnabledImageDone();
                } else {
                  setDisabledImageDone();
                }
            }
        });
    }

    private void initButtonDone() {
        done = view.findViewById(R.id.imageDone);
        // Starts disabled to match the all-true initial flags.
        setDisabledImageDone();
        done.setOnClickListener(v -> {
            String name = editTextName.getText().toString();
            String email = editTextEmail.getText().toString();
            String password = editTextPassword.getText().toString();
            String repeatPassword = editTextRepeatPassword.getText().toString();

            // A malformed address such as "name@" shows the alert and returns before the passwords
            // are compared or any task starts.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                initAlertEmailError();
                return;
            }

            // When the two passwords differ, the click ends here with no message and no task.
            if (password.equals(repeatPassword)) {

                User user = new User(name, email, password);

                // A finished task cannot be executed again, so a new instance replaces it; a
                // pending one is reused as it is.
                if (task.getStatus() == AsyncTask.Status.FINISHED) {
                    task = new RegisterUserAsyncTask(getContext(), progressBar);
                }

                // Skipping while a task is running stops a second submission during a request in
                // flight, and calling execute twice on one instance would throw.
                if (task.getStatus() != AsyncTask.Status.RUNNING) {
                    task.execute(user);
                }
            }
        });
    }

    private void initAlertEmailError() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        // The button only dismisses the dialog; the form keeps its input so the address can be
        // corrected.
        alertBuilder.setPositiveButton(buttonOk, (dialog, which) -> {
            dialog.cancel();
        });
        alertBuilder.setMessage(messageForEmailAddress);
        alertBuilder.create().show();
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Register New Account"));
        textViewName.setText(localizer.getLocalizedString("User Name"));
        editTextName.setHint(localizer.getLocalizedString("User Name"));
        textViewEmail.setText(localizer.getLocalizedString("Email"));
        editTextEmail.setHint(localizer.getLocalizedString("Email"));
        textViewPassword.setText(localizer.getLocalizedString("Password"));
        editTextPassword.setHint(localizer.getLocalizedString("Password"));
        textViewRepeatPassword.setText(localizer.getLocalizedString("Repeat Password"));
        // The repeat field gets the Password hint while its label uses Repeat Password.
        editTextRepeatPassword.setHint(localizer.getLocalizedString("Password"));
        buttonOk = localizer.getLocalizedString("OK");
        messageForEmailAddress = localizer.getLocalizedString("Email is not correct");
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }
}
