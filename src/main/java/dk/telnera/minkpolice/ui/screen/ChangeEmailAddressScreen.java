/*
 * Provides a form with a new email field and a password field, and sends both to EditUserAsyncTask
 * when the done icon is tapped. Text watchers keep the emptyFields flags up to date, and the done
 * icon is enabled only when the email is non-empty and the password has at least six characters.
 * One User object is reused and filled from the fields just before each send.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.asynctask.EditUserAsyncTask;
import dk.telnera.minkpolice.engine.model.User;

public class ChangeEmailAddressScreen extends StackView {

    private EditText editTextNewEmail, editTextPassword;
    private ImageView done;
    private TextView textViewNewEmail, textViewPassword, textViewTitle;
    private User user;
    private EditUserAsyncTask task;
    private RelativeLayout progressBar;
    private Localizer localizer;
    private View view;
    /**
     * Index 0 is the email field and index 1 the password field. True means the field is not yet
     * acceptable. Both start true, so done starts disabled.
     */
    private boolean[] emptyFields;

    public ChangeEmailAddressScreen(Context context) {
        super(context);
    }

    public ChangeEmailAddressScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeEmailAddressScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.change_email_address_screen, this);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewNewEmail = view.findViewById(R.id.textViewNewEmail);
        editTextNewEmail = view.findViewById(R.id.editTextNewEmail);
        textViewPassword = view.findViewById(R.id.textViewPasswordText);
        editTextPassword = view.findViewById(R.id.editTextPassword);
        progressBar = view.findViewById(R.id.progressBar);
        done = view.findViewById(R.id.imageDone);
        emptyFields = new boolean[2];

        // Matches the empty fields on first display. With both flags true, done stays disabled
        // until both fields are filled.
        for (int i = 0; i < emptyFields.length; i++) {
            emptyFields[i] = true;
        }

        user = new User();
        // Created once here and replaced in the done handler after it finishes, because an
        // AsyncTask executes only once.
        task = new EditUserAsyncTask(getContext(), progressBar);
        localizer = Localizer.getInstance(getContext());

        FrameLayout frameLayout = view.findViewById(R.id.background);
        frameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true; // to disable click event on this view
            }
        });

        ImageView back = view.findViewById(R.id.imageBack);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getContext()).onBackPressed();
            }
        });

        initEventsForEditText();
        initImageDone();
    }

    private void initEventsForEditText() {
        editTextNewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text counts, even one space; the email format is not checked here.
                if (charSequence.length() != 0) {
                    emptyFields[0] = false;
                } else {
                    emptyFields[0] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses both flags, so clearing either field disables done again.
                if (emptyFields[0] || emptyFields[1]) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // More than 5 means at least 6 characters. Example: "abcde" keeps done disabled,
                // while "abcdef" enables it if an email has been entered.
                if (charSequence.length() > 5) {
                    emptyFields[1] = false;
                } else {
                    emptyFields[1] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emptyFields[0] || emptyFields[1]) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }
        });
    }

    private void initImageDone() {
        // Disabled at start to match the initial all-true flags.
        setDisabledImageDone();

        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (task.getStatus() == AsyncTask.Status.FINISHED)
                    task = new EditUserAsyncTask(getContext(), progressBar);

                boolean ready = false;

                // Only a PENDING task is filled. Because preparationOfDataForLoading always
                // returns true, ready is true whenever the task is PENDING.
                if (task.getStatus() == AsyncTask.Status.PENDING) {
                    ready = preparationOfDataForLoading();
                }

                // A tap while the task is running does nothing, so one request runs at a time.
                if (task.getStatus() != AsyncTask.Status.RUNNING && ready) {
                    task.execute(user);
                }
            }
        });
    }

    /**
     * Copies the current text of both fields into the shared user and always returns true.
     */
    private boolean preparationOfDataForLoading() {
        String newEmail, password;
        newEmail = editTextNewEmail.getText().toString();
        password = editTextPassword.getText().toString();

        user.setEmail(newEmail);
        user.setPassword(password);

        return true;
    }

    /**
     * A disabled icon is drawn at half opacity, so the user can see it cannot be tapped.
     */
    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(.5f);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1f);
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Change Email Address"));
        textViewNewEmail.setText(localizer.getLocalizedString("New Email"));
        editTextNewEmail.setHint(localizer.getLocalizedString("Email"));
        textViewPassword.setText(localizer.getLocalizedString("Your Password"));
        editTextPassword.setHint(localizer.getLocalizedString("Password"));
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }
}
