/*
 * A screen lets the user pick one of four notification delivery modes, marks the current mode with
 * a green check bitmap, and sends a newly chosen mode to the server through an
 * UpdateSettingsAsyncTask. The current mode is a string in status, which callers set with
 * setStatus and updateShow reads to place the check mark. A tap on a mode builds a Settings object
 * with the matching notify string and hands it to workTask, which reuses or replaces one task so
 * at most one update runs at a time. init must run first, since it inflates the layout and fills
 * every view field the other methods use.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.UpdateSettingsAsyncTask;
import dk.telnera.minkpolice.engine.model.Settings;

public class DeliveryTypeScreen extends StackView {

    /**
     * These four strings are both the notify values sent in Settings and the values updateShow
     * compares status against.
     */
    final private String OFF = "off";

    final private String ALARM_ONLY = "alarms_only";

    final private String ONE_STATUS_PER_DAY = "one_status_per_day";

    final private String TWO_STATUSES_PER_DAY = "two_statuses_per_day";

    /**
     * Only one task is held at a time, and an AsyncTask can execute only once, so workTask swaps
     * in a fresh instance after this one finishes.
     */
    private UpdateSettingsAsyncTask task;

    private Localizer localizer;

    private ImageView imageViewOff;

    private ImageView imageViewOneStatus;

    private ImageView imageViewTwoStatus;

    private ImageView imageViewAlarm;

    private RelativeLayout progressBar;

    private FrameLayout buttonOneOff;

    private FrameLayout buttonOneStatus;

    private FrameLayout buttonTwoStatus;

    private FrameLayout buttonAlarm;

    private View view;

    private TextView textViewTitle;

    private TextView textViewOff;

    private TextView textViewOneStatus;

    private TextView textViewTwoStatus;

    private TextView textViewAlarm;

    /**
     * A null status is drawn as off by updateShow, and it lets every mode button send an update.
     */
    private String status;

    /**
     * One bitmap is shared by all four image views; each set method shows it on exactly one of
     * them.
     */
    private Bitmap done;

    public DeliveryTypeScreen(final Context context) {
        super(context);
    }

    public DeliveryTypeScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryTypeScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.delivery_type_screen, this);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        imageViewOff = view.findViewById(R.id.imageOff);
        imageViewOneStatus = view.findViewById(R.id.imageOneStatus);
        imageViewTwoStatus = view.findViewById(R.id.imageTwoStatus);
        imageViewAlarm = view.findViewById(R.id.imageAlarm);
        textViewOff = view.findViewById(R.id.textViewOff);
        textViewAlarm = view.findViewById(R.id.textViewAlarm);
        textViewOneStatus = view.findViewById(R.id.textViewOneStatus);
        textViewTwoStatus = view.findViewById(R.id.textViewTwoStatus);
        buttonOneOff = view.findViewById(R.id.buttonOff);
        buttonOneStatus = view.findViewById(R.id.buttonOneStatus);
        buttonTwoStatus = view.findViewById(R.id.buttonTwoStatus);
        buttonAlarm = view.findViewById(R.id.buttonAlarm);
        progressBar = view.findViewById(R.id.progressBar);
        localizer = Localizer.getInstance(getContext());
        // The check mark is decoded once here so the set methods can reuse the same bitmap instead
        // of loading the drawable again.
        done = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_done_green)).getBitmap();
        // The token is read when the task is built, so workTask reads it again each time it builds
        // a replacement.
        task = new UpdateSettingsAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"));

        // The off button always sends an update, while the other three go back instead when their
        // mode is already current.
        buttonOneOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings settings = new Settings();
                settings.setNotify(OFF);
                workTask(settings);
            }
        });

        buttonOneStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with status "one_status_per_day", a tap here calls onBackPressed
                // and sends nothing; with null or any other value it sends "one_status_per_day".
                if (status == null || !status.equals(ONE_STATUS_PER_DAY)) {
                    Settings settings = new Settings();
                    settings.setNotify(ONE_STATUS_PER_DAY);
                    workTask(settings);
                } else {
                    ((MainActivity) getContext()).onBackPressed();
                }
            }
        });

        buttonTwoStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == null || !status.equals(TWO_STATUSES_PER_DAY)) {
                    Settings settings = new Settings();
                    settings.setNotify(TWO_STATUSES_PER_DAY);
                    workTask(settings);
                } else {
                    ((MainActivity) getContext()).onBackPressed();
                }
            }
        });

        buttonAlarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == null || !status.equals(ALARM_ONLY)) {
                    Settings settings = new Settings();
                    settings.setNotify(ALARM_ONLY);
                    workTask(settings);
                } else {
                    ((MainActivity) getContext()).onBackPressed();
                }
            }
        });

        FrameLayout background = view.findViewById(R.id.background);
        background.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume touches so they don't reach views underneath
                return true;
            }
        });

        ImageView imageViewBack = view.findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getContext()).onBackPressed();
            }
        });
    }

    /**
     * AsyncTask moves through PENDING, RUNNING and FINISHED. A FINISHED task is replaced by a new
     * PENDING one, which then executes. A RUNNING task is left alone, so a tap during a request in
     * flight is dropped, not queued.
     */
    private void workTask(Settings settings) {
        if (task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new UpdateSettingsAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"));
        }

        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task.execute(settings);
        }
    }

    @Override
    public void onChangeLocale() {
        // Each English phrase is the lookup key passed to Localizer for the text in the current
        // locale.
        textViewTitle.setText(localizer.getLocalizedString("Delivery Type"));
        textViewOff.setText(localizer.getLocalizedString("No notifications."));
        textViewAlarm.setText(localizer.getLocalizedString("Only alarm/alert notifications."));
        textViewOneStatus.setText(localizer.getLocalizedString("One status notification per day plus an immediate notification on alerts."));
        textViewTwoStatus.setText(localizer.getLocalizedString("Two status notifications per day plus an immediate notification on alerts."));
    }

    @Override
    public void updateShow() {
        // For example, status "alarms_only" marks only the alarm row, and null marks the off row.
        // A string matching none of the four leaves the check marks as they were.
        super.updateShow();
        if (status != null) {
            if (status.equals(ONE_STATUS_PER_DAY)) {
                setOneStatus();
            } else if (status.equals(TWO_STATUSES_PER_DAY)) {
                setTwoStatus();
            } else if (status.equals(ALARM_ONLY)) {
                setAlarm();
            } else if (status.equals(OFF)) {
                setOff();
            }
        } else {
            setOff();
        }
    }

    /**
     * Each set method clears the other three image views, so exactly one check mark stays visible
     * whatever was shown before.
     */
    private void setOff() {
        imageViewOff.setImageBitmap(done);
        imageViewOneStatus.setImageBitmap(null);
        imageViewTwoStatus.setImageBitmap(null);
        imageViewAlarm.setImageBitmap(null);
    }

    private void setOneStatus() {
        imageViewOff.setImageBitmap(null);
        imageViewOneStatus.setImageBitmap(done);
        imageViewTwoStatus.setImageBitmap(null);
        imageViewAlarm.setImageBitmap(null);
    }

    private void setTwoStatus() {
        imageViewOff.setImageBitmap(null);
        imageViewTwoStatus.setImageBitmap(done);
        imageViewOneStatus.setImageBitmap(null);
        imageViewAlarm.setImageBitmap(null);
    }

    private void setAlarm() {
        imageViewOff.setImageBitmap(null);
        imageViewTwoStatus.setImageBitmap(null);
        imageViewOneStatus.setImageBitmap(null);
        imageViewAlarm.setImageBitmap(done);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the field changes here; the check marks follow on the next updateShow call.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    public enum DeliveryTypeMode {
        TWO_NOTIFICATION,
        ONE_NOTIFICATION,
        NO_ALARM,
        OFF
    }
}
