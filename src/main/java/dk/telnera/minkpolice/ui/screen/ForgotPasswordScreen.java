/*
 * Collects one text value and acts on it in one of three modes: requesting a password reset for an
 * email, or appending a new email or phone number to the current list and sending that list off.
 * Callers set the mode, the list, the adapter and the back-press count before the user confirms,
 * because initDone and workTask read them; onChangeLocale reads the mode to fill titles, hints,
 * input type and error text. Text edits enable or dim the done image, and both that image and the
 * keyboard's Done action lead into initDone. initDone validates the input and starts a background
 * task that shares the screen's progress bar.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.OutputDataAsyncTask;
import dk.telnera.minkpolice.engine.asynctask.ResetPasswordAsyncTask;
import dk.telnera.minkpolice.ui.adapter.DataListAdapter;

public class ForgotPasswordScreen extends StackView {
    private EditText editText;
    /**
     * Replaced by a fresh instance once finished, since an AsyncTask instance can execute only
     * once.
     */
    private ResetPasswordAsyncTask taskForgotPassword;
    private OutputDataAsyncTask taskUpdate;
    private RelativeLayout progressBar;
    private View view;
    private TextView textViewTextEmail;
    private TextView textViewTextHint;
    private TextView textViewTitle;
    private Localizer localizer;
    /**
     * Both messages stay null until onChangeLocale runs for the matching mode.
     */
    private String messageForScreenForgotPassword;
    private String messageForScreenAddEmail;
    private ScreenMode mode;
    /**
     * Current list that a new email or phone is appended to; it must be non-null in the add modes,
     * as addElements reads its length.
     */
    private String[] data;
    private DataListAdapter adapter;
    private BackPressedCount backPressedCount;
    private String buttonOk;
    private ImageView done;

    public ForgotPasswordScreen(Context context) {
        super(context);
    }

    public ForgotPasswordScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPasswordScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.forgot_password_screen, this);
        editText = view.findViewById(R.id.editTextEmail);
        progressBar = view.findViewById(R.id.progressBar);
        textViewTextEmail = view.findViewById(R.id.textViewEmailText);
        textViewTextHint = view.findViewById(R.id.textViewEmailHint);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        localizer = Localizer.getInstance(getContext());
        // Default mode; setMode may override it later, and the labels only follow once
        // onChangeLocale runs again.
        mode = ScreenMode.FORGOT_PASSWORD;
        // Created up front so initDone can check its status without a null check.
        taskForgotPassword = new ResetPasswordAsyncTask(getContext(), progressBar);
        editText.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry when the "+" prefix is written back into the field
            private boolean update;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Email modes accept any non-empty text here; the address format is checked only
                // on confirm.
                if (mode != ScreenMode.ADD_PHONE) {
                    if (s.length() > 0) {
                        setEnabledImageDone();
                    } else {
                        setDisabledImageDone();
                    }
                } else {
                    // Allows 8 to 21 characters including the "+", e.g. "+4520123456" (11
                    // characters) enables the done image.
                    if (s.length() > 7 && s.length() < 22) {
                        setEnabledImageDone();
                    } else {
                        setDisabledImageDone();
                    }
                    // The flag flips on each call. Starting from false, the first change only arms
                    // it. After that, each edit rewrites the text once, and the setText below
                    // fires this method again, which sets the flag back to true and skips
                    // rewriting its own write-back.
                    if (update) {
                        update = false;
                        // Strips every "+" so only one leading plus survives, e.g. "+4+5" becomes
                        // "45" and is written back as "+45" with the cursor at 3.
                        String text = s.toString().replace("+", "");
                        if (text.length() > 0) {
                            editText.setText("+" + text);
                            editText.setSelection(text.length() + 1);
                        } else {
                            // Text that was only "+" signs is cleared rather than left as a bare
                            // "+".
                            editText.setText("");
                        }
                    } else {
                        update = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        FrameLayout background = view.findViewById(R.id.background);
        // Returning true consumes every touch on the background so it doesn't pass through to
        // views beneath this screen.
        background.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ImageView imageBack = view.findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).onBackPressed();
            }
        });
        initButtonDone();
    }

    /**
     * Half alpha marks the disabled state; done must already be found, so initButtonDone runs
     * before any text edit can reach here.
     */
    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(0.5f);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1.0f);
    }

    /**
     * Starts disabled because the field is empty until the user types or setEmail fills it.
     */
    private void initButtonDone() {
        done =  view.findViewById(R.id.imageDone);
        setDisabledImageDone();
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initDone();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((MainActivity) getContext()).hideKeyboard();
                    initDone();
                    return true;
                }
                return false;
            }
        });
    }

    private void initDone() {
        String email = editText.getText().toString();
        if (mode == ScreenMode.FORGOT_PASSWORD) {
            // Uses the platform email pattern; a mismatch shows the mode's error dialog and skips
            // the keyboard hiding at the end.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                initAlertEmailError();
                return;
            }
            // A finished task can't run again, so a new one is built for a repeat request.
            if (taskForgotPassword.getStatus() == AsyncTask.Status.FINISHED) {
                taskForgotPassword = new ResetPasswordAsyncTask(getContext(), progressBar);
            }

            // While a request is running, further taps are ignored, so only one reset request is
            // in flight at a time.
            if (taskForgotPassword.getStatus() != AsyncTask.Status.RUNNING) {
                taskForgotPassword.execute(email);
            }
        } else if (mode == ScreenMode.ADD_EMAIL){
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                initAlertEmailError();
                return;
            }

            // The whole list plus the new address is sent, tagged with the "mails" format key.
            workTask("mails", addElements(data, email));

        } else if (mode == ScreenMode.ADD_PHONE) {
            // Phone mode sends the list tagged "phones" without a pattern check; the length gate
            // in the text watcher only affects the done image.
            workTask("phones", addElements(data, email));
        }
        ((MainActivity) getContext()).hideKeyboard();
    }

    public void setEmail(String email) {
        editText.setText(email);
    }
    /**
     * The button label and message come from onChangeLocale; phone mode sets no message, but this
     * dialog is only shown in the email modes.
     */
    private void initAlertEmailError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton(buttonOk, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        if (mode == ScreenMode.FORGOT_PASSWORD) {
            builder.setMessage(messageForScreenForgotPassword);
        } else if (mode == ScreenMode.ADD_EMAIL){
            builder.setMessage(messageForScreenAddEmail);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        // Stops a running reset request when this view's drawing cache is destroyed.
        if (taskForgotPassword != null && taskForgotPassword.getStatus() == AsyncTask.Status.RUNNING)
            taskForgotPassword.cancel(true);
    }

    /**
     * The task is created lazily and replaced once finished. The token is read from shared
     * preferences at creation time. If a task is still running, this call's elements are not sent.
     */
    private void workTask(String format, String[] elements) {
        if (taskUpdate == null) {
            taskUpdate = new OutputDataAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"),
                    elements, format, backPressedCount, adapter);
        }
        if (taskUpdate.getStatus() == AsyncTask.Status.FINISHED) {
            taskUpdate = new OutputDataAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"),
                    elements, format, backPressedCount, adapter);
        }

        if (taskUpdate.getStatus() != AsyncTask.Status.RUNNING) {
            taskUpdate.execute();
        }
    }

    /**
     * Returns a new array one longer, with the input copied first and the new value last, e.g.
     * {"a","b"} plus "c" gives {"a","b","c"}, and an empty array gives a single element; the input
     * array is left unchanged.
     */
    public String[] addElements(String[] elements, String email){
        String[] result;
        result = new String[elements.length + 1];
        for (int i = 0; i < elements.length; i++) {
            result[i] = elements[i];
        }
        result[result.length - 1] = email;
        return result;
    }


    @Override
    public void onChangeLocale() {
        // Sets the dialog button label for every mode, so initAlertEmailError needs this to have
        // run first.
        buttonOk = localizer.getLocalizedString("OK");
        if (mode == ScreenMode.ADD_PHONE) {
            textViewTitle.setText(localizer.getLocalizedString("Add Phone"));
            textViewTextEmail.setText(localizer.getLocalizedString("Phone number"));
            textViewTextHint.setText(localizer.getLocalizedString("The phone number in international format including country calling and operator codes is required. For example: 4520123456. “+” sign will be added automatically."));
            editText.setHint(localizer.getLocalizedString("Phone number"));
            // Phone input type pairs with the "+" prefixing done in the text watcher.
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setMaxLines(16);
        } else if (mode == ScreenMode.ADD_EMAIL) {
            textViewTitle.setText(localizer.getLocalizedString("Add Email"));
            textViewTextEmail.setText(localizer.getLocalizedString("Email"));
            textViewTextHint.setText("");
            editText.setHint(localizer.getLocalizedString("Email"));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            messageForScreenAddEmail = localizer.getLocalizedString("Email is not correct");
        } else if (mode == ScreenMode.FORGOT_PASSWORD) {
            textViewTitle.setText(localizer.getLocalizedString("Forgot Password"));
            textViewTextEmail.setText(localizer.getLocalizedString("Email"));
            textViewTextHint.setText(localizer.getLocalizedString("Enter the email address you use for registration on MinkPolice."));
            editText.setHint(localizer.getLocalizedString("Email"));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            messageForScreenForgotPassword = localizer.getLocalizedString("Enter the email address you use for registration on MinkPolice.");
        }

    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setBackPressedCount(BackPressedCount backPressedCount) {
        this.backPressedCount = backPressedCount;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setMode(ScreenMode mode) {
        this.mode = mode;
    }

    /**
     * Selects the labels in onChangeLocale, the validation in initDone and the length rule in the
     * text watcher.
     */
    public enum ScreenMode {
        FORGOT_PASSWORD,
        ADD_EMAIL,
        ADD_PHONE
    }

    /**
     * Only held here and handed on to the update task; this screen never branches on it.
     */
    public enum BackPressedCount {
        ONE,
        TWO,
        THREE
    }
}
