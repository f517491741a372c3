/*
 * Lets the user choose a start and an end date for one trap, then loads alarm statistics for that
 * range and shows them in a StatsAlarmsView. Two DatePickers sit in one container, and openPicker
 * keeps at most one open through currentPicker. A date change updates the shared start or end
 * Calendar and its label, adjusts the other date, hides the picker and calls updateData.
 * updateData runs a GetStatsAlarmsAsyncTask, which returns its result through onUpdateData.
 * setTrap must be called before updateShow, because updateShow reads the trap's name.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.GetStatsAlarmsAsyncTask;
import dk.telnera.minkpolice.engine.model.StatsAlarms;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.ui.view.DatePicker;
import dk.telnera.minkpolice.ui.view.StatsAlarmsView;

import java.text.DateFormat;
import java.util.Calendar;

public class ActivityDiagramScreen extends StackView implements GetStatsAlarmsAsyncTask.OnUpdateDataListener {

    /**
     * Largest number of days the end date may lie after the start date. It is used for the end
     * picker's maximum date and in setMinAndMaxForEndDate.
     */
    private static final int COUNT_DAY = 30;

    private RelativeLayout progressBar;
    private TextView textViewStartDateText, textViewEndDateText, textViewTitle, textViewStartDate, textViewEndDate;
    private StatsAlarmsView statsAlarmsView;
    private DateFormat dateFormat;
    private DatePicker startDatePicker, endDatePicker;
    /**
     * The chosen dates, created once and kept when the pickers are rebuilt, so a new picker opens
     * on the last chosen date.
     */
    private Calendar startDateCalendar, endDateCalendar;
    private View currentPicker, view;
    private LinearLayout container;
    private GetStatsAlarmsAsyncTask statsAlarmsAsyncTask;
    private Trap trap;
    private Localizer localizer;

    public ActivityDiagramScreen(Context context) {
        super(context);
    }

    public ActivityDiagramScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityDiagramScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_diagram_screen, this);
        progressBar = view.findViewById(R.id.progressBar);
        textViewTitle = view.findViewById(R.id.textViewTrapName);
        localizer = Localizer.getInstance(getContext());
        container = view.findViewById(R.id.container);
        RelativeLayout buttonStartDate = view.findViewById(R.id.buttonStartDate);
        textViewStartDateText = view.findViewById(R.id.textViewStartDateText);
        textViewStartDate = view.findViewById(R.id.textViewStartDate);
        RelativeLayout buttonEndDate = view.findViewById(R.id.buttonEndDate);
        textViewEndDateText = view.findViewById(R.id.textViewEndDateText);
        textViewEndDate = view.findViewById(R.id.textViewEndDate);
        statsAlarmsView = view.findViewById(R.id.statsAlarmsView);
        // Must be set before the pickers are initialised, because both init methods format their
        // labels with it.
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Localizer.getDefaultLocale());
        // The start picker is initialised first, because initEndDatePicker reads startDateCalendar
        // for the end picker's minimum and maximum dates.
        initStartDatePicker();
        initEndDatePicker();
        // openPicker reads currentPicker's visibility, so currentPicker must be set before any
        // button is tapped.
        currentPicker = startDatePicker;

        buttonStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicker(startDatePicker);
            }
        });

        buttonEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A hidden end picker is rebuilt before it opens, so its maximum date reflects the
                // start date chosen since it was last built.
                if (endDatePicker.getVisibility() == View.GONE) {
                    /** on versions other than Android 5.0 the picker is recreated in code */
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                        // The old picker is removed before initEndDatePicker adds a new one at
                        // index 4, so the container does not collect extra pickers.
                        container.removeView(endDatePicker);
                        endDatePicker = null;
                    }

                    initEndDatePicker();
                }

                openPicker(endDatePicker);
            }
        });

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
    }

    /**
     * On first use the start date is 14 days before now. Later calls keep the date already chosen.
     */
    private void initStartDatePicker() {

        if (startDateCalendar == null) {
            startDateCalendar = Calendar.getInstance();
            startDateCalendar.add(Calendar.DAY_OF_YEAR, -14);
        }

        /** on Android 5.0 the picker from the layout is used */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            startDatePicker = view.findViewById(R.id.startDatePicker);
        } else {
            // The layout's picker is looked up only so it can be removed, which frees index 2 for
            // the picker built in code.
            startDatePicker = view.findViewById(R.id.startDatePicker);
            container.removeView(startDatePicker); /** replaced by a picker created in code */

            startDatePicker = new DatePicker(getContext());
            startDatePicker.setPadding(16, 0, 16, 0);
            startDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS); /** to prevent the emergence of the keyboard on this view */
            startDatePicker.setCalendarViewShown(false); /** to hide a calendar view*/
            startDatePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));

            container.addView(startDatePicker, 2); /** added at the position of the removed picker */
            startDatePicker.setVisibility(GONE); /** hidden until opened */

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); /** to bring the DatePicker into the center*/
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            startDatePicker.setLayoutParams(layoutParams);
        }

        // Stops the start date from being set in the future.
        startDatePicker.setMaxDate(System.currentTimeMillis());
        textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));

        // Sets the picker to the stored date and registers a listener. Each date change saves the
        // date, adjusts the end date, closes the picker and reloads the data.
        startDatePicker.init(startDateCalendar.get(Calendar.YEAR),
                startDateCalendar.get(Calendar.MONTH),
                startDateCalendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(android.widget.DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        startDateCalendar.set(Calendar.YEAR, year);
                        startDateCalendar.set(Calendar.MONTH, monthOfYear);
                        startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));

                        // Runs before updateData, so the request uses the adjusted end date.
                        setMinAndMaxForEndDate();

                        startDatePicker.setVisibility(GONE);

                        /** update data */
                        updateData();
                    }
                });
    }

    /**
     * On first use the end date is now. The maximum date is the earlier of start + COUNT_DAY and
     * now.
     */
    private void initEndDatePicker() {

        if (endDateCalendar == null) {
            endDateCalendar = Calendar.getInstance();
        }

        /** on Android 5.0 the picker from the layout is used */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            endDatePicker = view.findViewById(R.id.endDatePicker);
        } else {
            endDatePicker = new DatePicker(getContext());
            endDatePicker.setPadding(16, 0, 16, 0);
            endDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            endDatePicker.setCalendarViewShown(false); /** to hide a calendar view*/
            endDatePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            container.addView(endDatePicker, 4);
            endDatePicker.setVisibility(GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            endDatePicker.setLayoutParams(layoutParams);
            // Stops an end date before the start in this branch.
            endDatePicker.setMinDate(startDateCalendar.getTimeInMillis());
        }

        // Example: a start 14 days ago gives start + 30 as 16 days ahead, so the maximum is now. A
        // start 60 days ago gives a maximum 30 days ago.
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.setTimeInMillis(startDateCalendar.getTimeInMillis());
        calendarMax.add(Calendar.DAY_OF_YEAR, +COUNT_DAY);

        if (calendarMax.getTimeInMillis() < System.currentTimeMillis()) {
            endDatePicker.setMaxDate(calendarMax.getTimeInMillis());
        } else {
            endDatePicker.setMaxDate(System.currentTimeMillis());
        }

        textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));

        endDatePicker.init(endDateCalendar.get(Calendar.YEAR),
                endDateCalendar.get(Calendar.MONTH),
                endDateCalendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(android.widget.DatePicker picker, int year, int monthOfYear, int dayOfMonth) {

                        endDateCalendar.set(Calendar.YEAR, year);
                        endDateCalendar.set(Calendar.MONTH, monthOfYear);
                        endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));

                        if (endDatePicker != null) {
                            endDatePicker.setVisibility(GONE);
                        }

                        // An end date before the start moves the start to 14 days before the end.
                        // Example: an end of 1 March with a start of 10 March makes the start 15
                        // February. The start label and the start picker follow the new date.
                        if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()) {
                            startDateCalendar.setTimeInMillis(endDateCalendar.getTimeInMillis());
                            startDateCalendar.add(Calendar.DAY_OF_YEAR, -14);
                            textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));
                            startDatePicker.updateDate(startDateCalendar.get(Calendar.YEAR),
                                    startDateCalendar.get(Calendar.MONTH),
                                    startDateCalendar.get(Calendar.DAY_OF_MONTH));
                        }

                        /** update data */
                        updateData();
                    }
                });
    }

    /**
     * Keeps the end date between the start date and start + COUNT_DAY. An end date past that limit
     * is pulled back to the limit. An end date before the start becomes today when the start is
     * under 14 days back, otherwise start + 14 days.
     */
    private void setMinAndMaxForEndDate() {

        Calendar calendarMax = Calendar.getInstance();
        calendarMax.setTimeInMillis(startDateCalendar.getTimeInMillis());
        calendarMax.add(Calendar.DAY_OF_YEAR, +COUNT_DAY);

        if (calendarMax.getTimeInMillis() < endDateCalendar.getTimeInMillis()) {
            endDateCalendar.setTimeInMillis(calendarMax.getTimeInMillis());
        } else if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()) {
            // Example: a start 10 days ago makes start + 14 four days ahead, so today is earlier
            // and the end becomes today. A start 40 days ago makes the end 26 days ago.
            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarStartPlus14 = Calendar.getInstance();
            calendarStartPlus14.setTimeInMillis(startDateCalendar.getTimeInMillis());
            calendarStartPlus14.add(Calendar.DAY_OF_YEAR, +14);
            if (calendarToday.getTimeInMillis() < calendarStartPlus14.getTimeInMillis()) {
                endDateCalendar.setTimeInMillis(calendarToday.getTimeInMillis());
            } else {
                endDateCalendar.setTimeInMillis(calendarStartPlus14.getTimeInMillis());
            }
        }

        textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));
    }

    /**
     * Tapping the open picker closes it and leaves currentPicker unchanged. If the other picker is
     * open, it is hidden first, and the new one is shown in a posted Runnable that runs after this
     * click is handled on the UI thread. Otherwise the picker opens at once and the keyboard is
     * hidden.
     */
    private void openPicker(final View picker) {
        if (picker.getVisibility() == View.VISIBLE) {
            picker.setVisibility(GONE);
        } else if (currentPicker.getVisibility() == View.VISIBLE) {
            currentPicker.setVisibility(GONE);
            currentPicker.post(new Runnable() {
                @Override
                public void run() {
                    picker.setVisibility(View.VISIBLE);
                    currentPicker = picker;
                }
            });
        } else {
            picker.setVisibility(View.VISIBLE);
            currentPicker = picker;
            ((MainActivity) getContext()).hideKeyboard();
        }
    }

    /**
     * Does nothing until a trap is set. The request uses the trap's id and the "Token" value from
     * the shared preferences.
     */
    public void updateData() {
        if (trap != null) {

            /**
             * create new AsyncTask
             */
            if (statsAlarmsAsyncTask == null) {
                statsAlarmsAsyncTask = new GetStatsAlarmsAsyncTask(getContext(), progressBar, String.valueOf(trap.getId()), MPSharedPreference.getInstance(getContext()).getString("Token"));
            }

            /**
             * create new AsyncTask if the current AsyncTask has started; a running one is cancelled
             */
            if (statsAlarmsAsyncTask.getStatus() != AsyncTask.Status.PENDING) {
                statsAlarmsAsyncTask.cancel(true);
                statsAlarmsAsyncTask = new GetStatsAlarmsAsyncTask(getContext(), progressBar, String.valueOf(trap.getId()), MPSharedPreference.getInstance(getContext()).getString("Token"));
            }

            /**
             * load data if the current AsyncTask no RUNNING
             */
            if (statsAlarmsAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                statsAlarmsAsyncTask.setListener(this);
                statsAlarmsAsyncTask.setStartDate(startDateCalendar);
                statsAlarmsAsyncTask.setEndDate(endDateCalendar);
                statsAlarmsAsyncTask.execute();
            }
        }
    }

    /**
     * Needs trap to be set, because trap.getName() is called before the data is loaded.
     */
    @Override
    public void updateShow() {
        super.updateShow();
        textViewTitle.setText(trap.getName());

        updateData();
    }

    @Override
    public void onChangeLocale() {
        textViewStartDateText.setText(localizer.getLocalizedString("Start Date"));
        textViewEndDateText.setText(localizer.getLocalizedString("End Date"));
    }

    /**
     * Called with the loaded statistics; it passes them straight to the diagram view.
     */
    @Override
    public void onUpdateData(StatsAlarms statsAlarms) {
        statsAlarmsView.setStatsAlarms(statsAlarms);
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    public void setTrap(Trap trap) {
        this.trap = trap;
    }
}
