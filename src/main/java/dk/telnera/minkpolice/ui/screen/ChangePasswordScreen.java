/*
 * Lets the user change their password on a screen with three fields: current password, new
 * password and the new password repeated. init() inflates the layout, wires the back arrow and
 * sets the confirm image to start disabled. Text watchers on all three fields share the
 * emptyFields flags, and the confirm image is enabled only when every flag is false. Tapping it
 * copies the current and new passwords into the shared User and runs an EditUserAsyncTask. A new
 * task is created whenever the previous one has finished.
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

public class ChangePasswordScreen extends StackView {

    private Localizer localizer;
    private View view;
    private TextView textViewTitle;
    private TextView textViewCurrentPassword;
    private EditText editTextCurrentPassword;
    private TextView textViewNewPassword;
    private EditText editTextNewPassword;
    private TextView textViewRepeatNewPassword;
    private EditText editTextRepeatNewPassword;
    private ImageView done;
    private RelativeLayout progressBar;
    /**
     * One flag per field: current, new and repeat. A flag is true while that field is not yet
     * acceptable.
     */
    private boolean[] emptyFields;
    private User user;
    private EditUserAsyncTask task;

    public ChangePasswordScreen(Context context) {
        super(context);
    }

    public ChangePasswordScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangePasswordScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.change_password_screen, this);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewCurrentPassword = view.findViewById(R.id.textViewCurrentPasswordText);
        editTextCurrentPassword = view.findViewById(R.id.editTextCurrentPassword);
        textViewNewPassword = view.findViewById(R.id.textViewNewPasswordText);
        editTextNewPassword = view.findViewById(R.id.editTextNewPassword);
        textViewRepeatNewPassword = view.findViewById(R.id.textViewRepeatNewPasswordText);
        editTextRepeatNewPassword = view.findViewById(R.id.editTextRepeatNewPassword);
        progressBar = view.findViewById(R.id.progressBar);
        done = view.findViewById(R.id.imageDone);

        emptyFields = new boolean[] {true, true, true};
        user = new User();
        // The task is created here already so the first tap finds it PENDING.
        task = new EditUserAsyncTask(getContext(), progressBar);

        localizer = Localizer.getInstance(getContext());

        FrameLayout background = view.findViewById(R.id.background);
        background.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the background.
                return true;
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
        editTextCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A field counts only from 6 characters, so "abcde" keeps the flag true and
                // "abcdef" clears it.
                if (charSequence.length() > 5) {
                    emptyFields[0] = false;
                } else {
                    emptyFields[0] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same check runs after each watcher: any true flag keeps the image disabled.
                if (emptyFields[0] || emptyFields[1] || emptyFields[2]) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }
        });

        editTextNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new password clears both its own flag and the repeat flag only when it is
                // long enough and equal to the repeat field. A mismatch sets only its own flag,
                // and that alone keeps the image disabled.
                if (charSequence.length() > 5) {
                    String text = editTextRepeatNewPassword.getText().toString();
                    if (text.equals(charSequence.toString())) {
                        emptyFields[1] = false;
                        emptyFields[2] = false;
                    } else {
                        emptyFields[1] = true;
                    }
                } else {
                    emptyFields[1] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (emptyFields[0] || emptyFields[1] || emptyFields[2]) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }
        });

        editTextRepeatNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the new-password watcher with the two fields swapped, so the fields
                // match whichever one is typed last.
                if (charSequence.length() > 5) {
                    String text = editTextNewPassword.getText().toString();
                    if (text.equals(charSequence.toString())) {
                        emptyFields[1] = false;
                        emptyFields[2] = false;
                    } else {
                        emptyFields[2] = true;
                    }
                } else {
                    emptyFields[2] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (emptyFields[0] || emptyFields[1] || emptyFields[2]) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }
        });
    }

    private void initImageDone() {
        // Starts disabled because all three flags start true.
        setDisabledImageDone();
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask can execute only once, so a finished task is replaced before it is
                // reused.
                if (task.getStatus() == AsyncTask.Status.FINISHED) {
                    task = new EditUserAsyncTask(getContext(), progressBar);
                }

                boolean ready = false;

                // While the task is RUNNING, ready stays false and the tap is ignored. Only a
                // PENDING task gets fresh data and is executed.
                if (task.getStatus() == AsyncTask.Status.PENDING) {
                    ready = preparationOfDataForLoading();
                }

                if (task.getStatus() != AsyncTask.Status.RUNNING && ready) {
                    task.execute(user);
                }
            }
        });
    }

    /**
     * Writes the typed passwords into the user that is passed to the task, and always returns
     * true. The repeated password is not sent, because the watchers have already required it to
     * equal the new one.
     */
    private boolean preparationOfDataForLoading() {
        String current = editTextCurrentPassword.getText().toString();
        String newPassword = editTextNewPassword.getText().toString();
        user.setPassword(current);
        user.setNewPassword(newPassword);
        return true;
    }

    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(0.5f);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1f);
    }

    @Override
    public void onChangeLocale() {
        // The English phrases serve as localizer keys and must match them exactly.
        textViewTitle.setText(localizer.getLocalizedString("Change Password"));
        textViewCurrentPassword.setText(localizer.getLocalizedString("Active Password"));
        editTextCurrentPassword.setHint(localizer.getLocalizedString("Password"));
        textViewNewPassword.setText(localizer.getLocalizedString("New Password"));
        editTextNewPassword.setHint(localizer.getLocalizedString("Password"));
        textViewRepeatNewPassword.setText(localizer.getLocalizedString("Repeat New Password"));
        editTextRepeatNewPassword.setHint(localizer.getLocalizedString("Password"));
    }

    @Override
    public boolean isVisibleTabs() {
        // The tab bar is not shown on this screen.
        return false;
    }
}
