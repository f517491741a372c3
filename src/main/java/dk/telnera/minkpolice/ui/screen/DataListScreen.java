/*
 * Shows a list of either email addresses or phone numbers, chosen by setMode, for the user to add
 * to or delete from. The caller supplies the initial array with setData, and updateShow loads it
 * into the shared DataListAdapter. The add image opens a ForgotPasswordScreen in an add mode that
 * shares the same adapter and data. A long press asks for confirmation and then sends the list
 * without that item through an OutputDataAsyncTask, together with the stored token and the
 * adapter. Each adapter change re-checks the add limit, 5 phones or 10 emails, and forwards the
 * data to an optional listener.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.OutputDataAsyncTask;
import dk.telnera.minkpolice.ui.adapter.DataListAdapter;
import dk.telnera.minkpolice.ui.view.IndentView;
import dk.telnera.minkpolice.ui.view.TextHintView;

public class DataListScreen extends StackView {

    private View view;
    private TextView textViewTitle;
    private TextHintView textHintView;
    private ImageView imageAdd;
    private Localizer localizer;
    private RelativeLayout progressBar;
    private String[] data;
    /**
     * While mode is null, none of the mode branches below run.
     */
    private DataMode mode;
    private DataListAdapter adapter;
    private OnDataChangeListener onDataChangeListener;
    private OutputDataAsyncTask task;
    private String buttonNo;
    private String buttonYes;
    private String messageInfo;
    /**
     * Decides the back-press count given to the screens opened from here.
     */
    private PreviousScreen previousScreen;

    public DataListScreen(Context context) {
        super(context);
    }

    public DataListScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataListScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.data_list_screen, this);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textHintView = new TextHintView(this.getContext());
        imageAdd = view.findViewById(R.id.imageAdd);
        progressBar = view.findViewById(R.id.progressBar);
        localizer = Localizer.getInstance(getContext());

        ListView listView = view.findViewById(R.id.listView);
        adapter = new DataListAdapter(null, getContext());
        // The header row shifts list positions by one against adapter indices.
        listView.addHeaderView(new IndentView(getContext()));
        listView.addFooterView(textHintView);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id argument is cast and used as the adapter index, not the position i, which
                // counts the header row.
                String item = (String) adapter.getItem((int) l);

                initAlertDialogDelete(item);
                return true;
            }
        });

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

        imageAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPasswordScreen forgotPasswordScreen = new ForgotPasswordScreen(getContext());
                forgotPasswordScreen.setAdapter(adapter);
                forgotPasswordScreen.setData(adapter.getData());

                if (mode == DataMode.PHONE) {
                    forgotPasswordScreen.setMode(ForgotPasswordScreen.ScreenMode.ADD_PHONE);
                } else if (mode == DataMode.EMAIL) {
                    forgotPasswordScreen.setMode(ForgotPasswordScreen.ScreenMode.ADD_EMAIL);
                }

                if (previousScreen == PreviousScreen.SETTINGS) {
                    // Either previous screen gives TWO here, while workTask uses THREE after
                    // NOTIFICATIONS.
                    forgotPasswordScreen.setBackPressedCount(ForgotPasswordScreen.BackPressedCount.TWO);
                } else if (previousScreen == PreviousScreen.NOTIFICATIONS) {
                    forgotPasswordScreen.setBackPressedCount(ForgotPasswordScreen.BackPressedCount.TWO);
                }

                forgotPasswordScreen.updateShow();
                // The add screen gets the same adapter, so entries it adds appear in this list.
                setChildView(forgotPasswordScreen);
            }
        });

        adapter.setListener(new DataListAdapter.OnNotifyDataSetChangedListener() {
            @Override
            public void onNotifyDataSetChanged() {
                if (mode == DataMode.PHONE) {
                    // Limits the list to 5 phones or 10 emails. With 5 phones the image is
                    // disabled, and after one is deleted, 4 enable it again.
                    if (adapter.getCount() >= 5) {
                        setDisableImageAdd();
                    } else {
                        setEnableImageAdd();
                    }
                } else if (mode == DataMode.EMAIL) {
                    if (adapter.getCount() >= 10) {
                        setDisableImageAdd();
                    } else {
                        setEnableImageAdd();
                    }
                }

                if (onDataChangeListener != null) {
                    onDataChangeListener.onChanged(mode, adapter.getData());
                }
            }
        });
    }

    private void setEnableImageAdd() {
        imageAdd.setAlpha(1f);
        imageAdd.setEnabled(true);
    }

    private void setDisableImageAdd() {
        imageAdd.setAlpha(0.5f);
        imageAdd.setEnabled(false);
    }

    @Override
    public void onChangeLocale() {
        if (mode == DataMode.EMAIL) {
            textViewTitle.setText(localizer.getLocalizedString("Email Addresses"));

            String hint = "";
            // The keys contain a literal backslash before each quote and must match the
            // localizer's keys character for character.
            hint += localizer.getLocalizedString("Click the \\'+\\' sign in the top of the screen in order to add email address.") + " ";
            hint += localizer.getLocalizedString("You can register up to 10 email addresses.") + " ";
            hint += localizer.getLocalizedString("Touch and hold an address to delete it.");

            textHintView.setText(hint);
        } else if (mode == DataMode.PHONE) {
            textViewTitle.setText(localizer.getLocalizedString("Phone Numbers"));

            String hint = "";
            hint += localizer.getLocalizedString("Click the \\'+\\' sign in the top of the screen in order to add a phone number.") + " ";
            hint += localizer.getLocalizedString("You can register up to 5 phone numbers.") + " ";
            hint += localizer.getLocalizedString("Touch and hold a number to delete it.");

            textHintView.setText(hint);
        }

        // The delete dialog reads its texts from these fields, so they are set whatever the mode.
        buttonNo = localizer.getLocalizedString("Cancel");
        buttonYes = localizer.getLocalizedString("OK");
        messageInfo = localizer.getLocalizedString("Are you sure you want to delete the selected item?");
    }

    @Override
    public void updateShow() {
        super.updateShow();

        // The caller's array is loaded only while the adapter is empty, so showing the screen
        // again keeps entries that were added or deleted since.
        if (adapter.getData().length == 0) {
            adapter.updateData(data);
        }

        adapter.notifyDataSetChanged();
    }

    private void workTask(String mode, String[] data) {
        // The count is TWO, or THREE when the screen was opened from notifications.
        ForgotPasswordScreen.BackPressedCount count = ForgotPasswordScreen.BackPressedCount.TWO;
        if (previousScreen == PreviousScreen.NOTIFICATIONS) {
            count = ForgotPasswordScreen.BackPressedCount.THREE;
        }

        // A task is built on first use or after the last one finished, so it carries this call's
        // data. While one is RUNNING, the delete is not sent.
        if (task == null) {
            task = new OutputDataAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"), data, mode, count, adapter);
        }

        if (task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new OutputDataAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"), data, mode, count, adapter);
        }

        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task.execute();
        }
    }

    private void initAlertDialogDelete(final String item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(messageInfo);
        builder.setPositiveButton(buttonYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                        // The adapter is not changed here; the reduced array and the adapter both
                        // go to the task.
                        String[] newData = removeElements(adapter.getData(), item);

                        // Maps the mode to the string the task takes: EMAIL gives "mails" and
                        // PHONE gives "phones".
                        String mode = "";
                        if (DataListScreen.this.mode == DataMode.EMAIL) {
                            mode = "mails";
                        } else if (DataListScreen.this.mode == DataMode.PHONE) {
                            mode = "phones";
                        }

                        workTask(mode, newData);
                    }
                });
        builder.setNegativeButton(buttonNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Expects elementToRemove to occur exactly once in source. For example, ["a","b","c"] minus
     * "b" gives ["a","c"]. Every equal entry is skipped, so with two copies the last slot stays
     * null. If the element is absent, j reaches source.length and the write throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] removeElements(String[] source, String elementToRemove) {
        String[] result = new String[source.length - 1];
        int j = 0;

        for (int i = 0; i < source.length; i++) {
            if (!elementToRemove.equals(source[i])) {
                result[j] = source[i];
                j++;
            }
        }

        return result;
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    /**
     * Read by updateShow only while the adapter is still empty.
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * Should be set before onChangeLocale and any adapter change, since both branch on it.
     */
    public void setMode(DataMode mode) {
        this.mode = mode;
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public void setPreviousScreen(PreviousScreen previousScreen) {
        this.previousScreen = previousScreen;
    }

    /**
     * Selects the titles, hints, add limit and task string.
     */
    public enum DataMode {
        EMAIL, PHONE,
    }

    public enum PreviousScreen {
        /**
         * Both values lead to the same count on the add screen but different counts in workTask.
         */
        SETTINGS, NOTIFICATIONS,
    }

    /**
     * Called after every adapter change with the current mode and the adapter's full array.
     */
    public interface OnDataChangeListener {
        void onChanged(DataMode mode, String[] data);
    }
}
