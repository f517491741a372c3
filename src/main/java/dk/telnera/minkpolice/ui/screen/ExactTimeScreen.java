/*
 * Lets the user choose when a device wakes up, in modes that match the flipper's children: daily
 * (up to two times of day, each behind a switch), periodic (every 1, 2, 4, 6 or 8 hours) and, when
 * MainActivity.isTrapsensor is set, weekly (a weekday plus a time) in place of periodic. init
 * inflates the layout, builds the pickers and wires every listener, while setData stores saved
 * values that updateShow later pushes into the pickers, labels and switches, choosing which mode
 * to show. The done button packs only the current mode's values into a Settings object and runs
 * them through an UpdateSettingsAsyncTask. currentType, emptyFields and the calendars are shared
 * state that the listeners write and the done handler reads.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.UpdateSettingsAsyncTask;
import dk.telnera.minkpolice.engine.model.Settings;
import dk.telnera.minkpolice.ui.model.DayOfWeeks;
import dk.telnera.minkpolice.ui.view.DoubleCustomRadioButton;
import dk.telnera.minkpolice.ui.view.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ExactTimeScreen extends StackView {
    private View view;
    private Localizer localizer;
    /**
     * Mode the done button sends: 0 daily, 1 periodic, 2 weekly. It equals the flipper child shown
     * and is set by the toggle listener and by updateShow.
     */
    private int currentType;
    private TextView textViewTitle;
    private DoubleCustomRadioButton doubleButton;
    private ViewFlipper viewFlipper;
    private LinearLayout containerExactTime;
    private LinearLayout containerPeriod;
    private TextView textViewWakeUpOne, textViewWakeUpTwo, textViewTimeOneText, textViewTimeTwoText, textViewPeriodText, textViewTimeOne, textViewTimeTwo, textViewPeriod;
    private SwitchCompat switchWakeUpOne, switchWakeUpTwo;
    private TimePicker wakeUpOnePicker, wakeUpTwoPicker;
    /**
     * Hold the chosen hour and minute of each daily wake-up; only HOUR_OF_DAY and MINUTE are read
     * back, and the date part is whatever Calendar.getInstance gave.
     */
    private Calendar calendarOne, calendarTwo;
    private NumberPicker periodPicker;
    /**
     * Hours offered by the period picker; the picker's value is an index into this list, not the
     * hour itself.
     */
    private ArrayList<Integer> periodText;
    private ImageView done;
    private TextView textViewHintExactTime, textViewHintPeriod;
    private RelativeLayout buttonTimeOne, buttonTimeTwo;
    private RelativeLayout progressBar;

    private View currentPicker; //текущий пикер

    private Date weeklyTime;
    private DayOfWeeks dayOfWeeks;
    /**
     * Saved values from setData, where null means not set. updateShow unboxes a minute whenever
     * its hour is non-null, so each minute must be set together with its hour.
     */
    private Integer wakeUpHourOne, wakeUpHourTwo, wakeUpMinuteOne, wakeUpMinuteTwo, wakeUpHourRepeat;

    /**
     * emptyFields[0] and [1] are true while wake-up one or two is switched off; on the daily tab
     * done stays disabled while both are true.
     */
    private boolean[] emptyFields;
    private UpdateSettingsAsyncTask task; //таск для обновления настроек
    private WeeklyTab weeklyTab;

    public ExactTimeScreen(Context context) {
        super(context);
    }

    public ExactTimeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactTimeScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Inflates into this view itself; every findViewById below, including those in WeeklyTab,
        // searches this tree, so it has to come first.
        view = LayoutInflater.from(getContext()).inflate(R.layout.exact_time_screen, this);
        FrameLayout backGround = view.findViewById(R.id.background);

        // Returning true consumes every touch on the background, so it goes no further.
        backGround.setOnTouchListener((View view, MotionEvent motionEvent) -> true);

        localizer = Localizer.getInstance(getContext());
        currentType=0;

        textViewTitle = view.findViewById(R.id.textViewTitle);
        viewFlipper = view.findViewById(R.id.viewFlipper);
        doubleButton = view.findViewById(R.id.doubleButton);

        containerExactTime = view.findViewById(R.id.containerExactTime);
        containerPeriod = view.findViewById(R.id.containerPeriod);

        textViewWakeUpOne = view.findViewById(R.id.textViewWakeUpOne);
        switchWakeUpOne = view.findViewById(R.id.switchWakeUpOne);

        textViewWakeUpTwo = view.findViewById(R.id.textViewWakeUpTwo);
        switchWakeUpTwo = view.findViewById(R.id.switchWakeUpTwo);

        textViewTimeOneText = view.findViewById(R.id.textViewTimeOneText);
        textViewTimeOne = view.findViewById(R.id.textViewTimeOne);

        textViewTimeTwoText = view.findViewById(R.id.textViewTimeTwoText);
        textViewTimeTwo = view.findViewById(R.id.textViewTimeTwo);

        textViewPeriodText = view.findViewById(R.id.textViewPeriodText);
        textViewPeriod = view.findViewById(R.id.textViewPeriod);

        buttonTimeOne = view.findViewById(R.id.buttonTimeOne);
        buttonTimeTwo = view.findViewById(R.id.buttonTimeTwo);
        RelativeLayout buttonPeriod = view.findViewById(R.id.buttonPeriod);

        progressBar = view.findViewById(R.id.progressBar);

        textViewHintExactTime = view.findViewById(R.id.textViewHintExactTime);
        textViewHintPeriod = view.findViewById(R.id.textViewHintPeriod);

        // Built before the daily pickers. Its time picker reads weeklyTime while being built, so a
        // value from setData reaches it here only if set before init.
        weeklyTab = new WeeklyTab(view.findViewById(R.id.containerWeekly),
                view.findViewById(R.id.buttonEvery),
                view.findViewById(R.id.textViewEveryText),
                view.findViewById(R.id.textViewEvery),
                view.findViewById(R.id.buttonWeeklyTime),
                view.findViewById(R.id.textViewWeeklyTimeText),
                view.findViewById(R.id.textViewWeeklyTime),
                view.findViewById(R.id.textViewHintEvery));

        // Both daily wake-ups start switched off, which matches the done button starting disabled.
        emptyFields = new boolean[2];
        emptyFields[0]=true;
        emptyFields[1]=true;

        // An AsyncTask instance runs once; workTask swaps in a new one built the same way after it
        // finishes.
        task = new UpdateSettingsAsyncTask(getContext(),progressBar,MPSharedPreference.getInstance(getContext()).getString("Token"));

        initButtonDone();

        // Index 0 is daily; the other index goes to weekly or periodic through getDisplayedChild.
        // On daily, done is enabled only if a switch is on; the other tabs always hold a
        // preselected value, so done is enabled there.
        doubleButton.setListener(number -> {
            int viewFlipperNumber = getDisplayedChild(number);
            viewFlipper.setDisplayedChild(viewFlipperNumber);
            currentType=viewFlipperNumber;

            if (number == 0) {
                if (emptyFields[0] && emptyFields[1])
                    setDisabledImageDone();
                else
                    setEnabledImageDone();
            }
            else
                setEnabledImageDone();
        });

        initEventForSwitchWakeUpOne();
        initEventForSwitchWakeUpTwo();

        // initTimeTwoPicker seeds its time from calendarOne, so the first picker must be set up
        // before it.
        initTimeOnePicker();
        initTimeTwoPicker();
        initTimeRepeatPicker();

        // currentPicker tracks the open time picker. It starts at the hidden first picker, so the first
        // open takes the plain branch of openPicker.
        currentPicker = wakeUpOnePicker;
        // Both time buttons go through openPicker, so at most one daily time picker is shown at
        // once.
        buttonTimeOne.setOnClickListener((View v) -> openPicker(wakeUpOnePicker));
        buttonTimeTwo.setOnClickListener((View v) -> openPicker(wakeUpTwoPicker));

        // Toggles the period picker by itself, outside the currentPicker rule; the keyboard is
        // hidden only when it opens.
        buttonPeriod.setOnClickListener((View v) -> {
            if (periodPicker.getVisibility() == VISIBLE)
                periodPicker.setVisibility(GONE);
            else {
                periodPicker.setVisibility(VISIBLE);
                ((MainActivity) getContext()).hideKeyboard();
            }

        });

        ((ImageView) view.findViewById(R.id.imageBack)).setOnClickListener((View v) -> ((MainActivity) getContext()).onBackPressed());

    }

    /**
     * Maps the toggle's index to a flipper child: 0 stays 0 (daily); 1 becomes 2 (weekly) when
     * MainActivity.isTrapsensor is set, else 1 (periodic). The caller also stores the result as
     * currentType.
     */
    private int getDisplayedChild(int number) {
        if (number == 0)
            return 0;
        else if (MainActivity.isTrapsensor)
            return 2;
        else
            return 1;
    }

    /**
     * Blocks clicks and dims the icon to half opacity; setEnabledImageDone restores both.
     */
    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(0.5f);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1f);
    }

    /**
     * Done starts disabled. On click it fills a new Settings only for currentType: daily sends
     * each switched-off wake-up as a null hour and minute, periodic parses the shown period label,
     * weekly sends the day's value and the time as a Date. Fields of the other modes keep whatever
     * a new Settings holds.
     */
    private void initButtonDone() {
        done = view.findViewById(R.id.imageDone);

        setDisabledImageDone();

        done.setOnClickListener((View v) -> {
            Settings settings = new Settings();
            switch (currentType) {
                case 0:
                    if (switchWakeUpOne.isChecked()) {
                        settings.setWakeupHours1(calendarOne.get(Calendar.HOUR_OF_DAY));
                        settings.setWakeupMinutes1(calendarOne.get(Calendar.MINUTE));
                    } else {
                        settings.setWakeupHours1(null);
                        settings.setWakeupMinutes1(null);
                    }

                    if (switchWakeUpTwo.isChecked()) {
                        settings.setWakeupHours2(calendarTwo.get(Calendar.HOUR_OF_DAY));
                        settings.setWakeupMinutes2(calendarTwo.get(Calendar.MINUTE));
                    } else {
                        settings.setWakeupHours2(null);
                        settings.setWakeupMinutes2(null);
                    }

                    break;
                case 1:
                    // The label holds a plain number set from the period picker or updateShow,
                    // e.g. index 2 shows 4, which is sent as 4.0.
                    settings.setWakeupRepeat(Double.parseDouble(textViewPeriod.getText().toString()));
                    break;
                case 2:
                    settings.setWakeupWeeklyDay(weeklyTab.getDayOfWeek().getValue());
                    // getTime carries the calendar's whole date and time, not only the hour and
                    // minute the picker set.
                    settings.setWakeupWeeklyTime(weeklyTab.getCalendarWeeklyTime().getTime());
                    break;
            }

            workTask(settings);
        });
    }

    //слушатель для второго переключателя
    private void initEventForSwitchWakeUpTwo() {
        // Same pattern as the first switch, for wake-up two: on shows its time button and enables
        // done; off hides the button and its picker and disables done only if wake-up one is off
        // too.
        switchWakeUpTwo.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                buttonTimeTwo.setVisibility(VISIBLE);
                emptyFields[1] = false;
                setEnabledImageDone();
            } else {
                buttonTimeTwo.setVisibility(GONE);
                wakeUpTwoPicker.setVisibility(GONE);
                emptyFields[1] = true;

                if (emptyFields[0])
                    setDisabledImageDone();
            }
        });
    }

    //слушатель для первого переключателя
    private void initEventForSwitchWakeUpOne() {
        // Checking shows the time row and marks slot 0 filled. Unchecking hides the row and its
        // picker, so no hidden row keeps an open picker, and disables done only when slot 1 is
        // also empty.
        switchWakeUpOne.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                buttonTimeOne.setVisibility(VISIBLE);
                emptyFields[0] = false;
                setEnabledImageDone();
            } else {
                buttonTimeOne.setVisibility(GONE);
                wakeUpOnePicker.setVisibility(GONE);
                emptyFields[0] = true;

                if (emptyFields[1])
                    setDisabledImageDone();
            }
        });
    }

    //запускает таск для обновления настроек
    private void workTask(Settings settings) {
        // An AsyncTask can execute only once, so a finished one is replaced before use.
        if (task.getStatus() == AsyncTask.Status.FINISHED)
            task = new UpdateSettingsAsyncTask(getContext(),progressBar,MPSharedPreference.getInstance(getContext()).getString("Token"));

        // A pending task starts; a click while one is running is dropped, so this screen runs one
        // update at a time.
        if (task.getStatus() != AsyncTask.Status.RUNNING)
            task.execute(settings);
    }

    //открывает или закрывает нужный пикер
    private void openPicker(View view) {
        // At most one time picker is open at once. An open one is hidden first, and the new one is
        // shown in a later UI-thread message after the hide; currentPicker changes only then. The
        // keyboard is hidden only in the last branch.
        if (view.getVisibility() == VISIBLE)
            view.setVisibility(GONE);
        else if (currentPicker.getVisibility() == VISIBLE) {
            // Example: picker one is open and button two is tapped; picker one hides now and
            // picker two shows on the next message. Tapping button two again then hides it through
            // the first branch.
            currentPicker.setVisibility(GONE);
            //показывает новый пикер после скрытия текущего
            currentPicker.post(() -> {
                view.setVisibility(VISIBLE);
                currentPicker = view;
            });
        } else {
            view.setVisibility(VISIBLE);
            currentPicker = view;
            ((MainActivity) getContext()).hideKeyboard();
        }
    }

    /**
     * On API 21 the picker comes from the layout; on other versions it is built in code and
     * inserted hidden at child index 2 of containerExactTime. Either way it gets a random default,
     * and its listener keeps calendarOne and textViewTimeOne in step with it.
     */
    private void initTimeOnePicker() {
        //в 21 версии пикер берётся из разметки
        if (Build.VERSION.SDK_INT == 21)
            wakeUpOnePicker = view.findViewById(R.id.timePicker1);
        else {
            wakeUpOnePicker = new TimePicker(getContext());
            wakeUpOnePicker.setPadding(16, 0, 16, 0);
            wakeUpOnePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
            wakeUpOnePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            containerExactTime.addView(wakeUpOnePicker, 2);
            wakeUpOnePicker.setVisibility(GONE);
        }

        // Both follow the device's 12 or 24 hour setting, so the label and the picker show the
        // same style.
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        boolean is24TimeFormat = android.text.format.DateFormat.is24HourFormat(getContext());

        wakeUpOnePicker.setIs24HourView(is24TimeFormat);

        calendarOne = Calendar.getInstance();
        // nextInt(5) yields 0 to 4; e.g. 3 gives hour 9.
        calendarOne.set(Calendar.HOUR_OF_DAY, new Random().nextInt(5) + 6);  //рандомное число от 6 до 10
        // Example: nextInt(61) returns 33; 33 / 5 = 6.6 rounds to 7, so the minute is 35.
        int val = Math.round((float) new Random().nextInt(61) / 5) * 5; //рандомное число в промежутке от 0 до 60, каждые 5 минут
        calendarOne.set(Calendar.MINUTE, val);

        // Picker, calendar and label all start from calendarOne, so they agree before any change.
        wakeUpOnePicker.setCurrentHour(calendarOne.get(Calendar.HOUR_OF_DAY));
        wakeUpOnePicker.setCurrentMinute(calendarOne.get(Calendar.MINUTE));

        textViewTimeOne.setText(timeFormat.format(calendarOne.getTime()));

        wakeUpOnePicker.setOnTimeChangedListener((picker, hourOfDay, minute) -> {
            calendarOne.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarOne.set(Calendar.MINUTE, minute);

            textViewTimeOne.setText(timeFormat.format(calendarOne.getTime()));
        });
    }

    /**
     * Built like the first picker, but inserted at index 8 and seeded from calendarOne, so
     * initTimeOnePicker has to run first.
     */
    private void initTimeTwoPicker() {
        //в 21 версии пикер берётся из разметки
        if (Build.VERSION.SDK_INT == 21)
            wakeUpTwoPicker = view.findViewById(R.id.timePicker2);
        else {
            wakeUpTwoPicker = new TimePicker(getContext());
            wakeUpTwoPicker.setPadding(16, 0, 16, 0);
            wakeUpTwoPicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
            wakeUpTwoPicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            containerExactTime.addView(wakeUpTwoPicker, 8);
            wakeUpTwoPicker.setVisibility(GONE);
        }

        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        boolean is24TimeFormat = android.text.format.DateFormat.is24HourFormat(getContext());

        wakeUpTwoPicker.setIs24HourView(is24TimeFormat);

        calendarTwo = Calendar.getInstance();
        // Hours 6 to 10 become 18 to 22, so no wrap past midnight is needed; e.g. 8:35 gives
        // 20:35.
        calendarTwo.set(Calendar.HOUR_OF_DAY, calendarOne.get(Calendar.HOUR_OF_DAY) + 12);  //через 12 часов
        calendarTwo.set(Calendar.MINUTE, calendarOne.get(Calendar.MINUTE));

        wakeUpTwoPicker.setCurrentHour(calendarTwo.get(Calendar.HOUR_OF_DAY));
        wakeUpTwoPicker.setCurrentMinute(calendarTwo.get(Calendar.MINUTE));

        textViewTimeTwo.setText(timeFormat.format(calendarTwo.getTime()));

        wakeUpTwoPicker.setOnTimeChangedListener((picker, hourOfDay, minute) -> {
            calendarTwo.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarTwo.set(Calendar.MINUTE, minute);

            textViewTimeTwo.setText(timeFormat.format(calendarTwo.getTime()));
        });
    }

    /**
     * Builds the period NumberPicker over indices 0 to 4, each shown as the hour text from
     * periodText. The picker's value is an index, while the label shows the hour that done later
     * parses.
     */
    private void initTimeRepeatPicker() {
        periodText = new ArrayList<>(5);
        periodText.add(1);
        periodText.add(2);
        periodText.add(4);
        periodText.add(6);
        periodText.add(8);

        periodPicker = new NumberPicker(getContext());
        periodPicker.setMaxValue(periodText.size() - 1);
        periodPicker.setMinValue(0);
        periodPicker.setPadding(16, 0, 16, 0);

        String[] values = new String[periodText.size()];
        for (int i = 0; i < periodText.size(); i++)
            values[i] = periodText.get(i).toString();

        periodPicker.setDisplayedValues(values);

        periodPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        periodPicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));

        // wakeUpHourRepeat is read during init, so it counts here only if setData ran earlier;
        // otherwise index 4, meaning 8 hours, is the default.
        if (wakeUpHourRepeat != null) {
            textViewPeriod.setText(String.valueOf(wakeUpHourRepeat));
            periodPicker.setValue(periodText.indexOf(wakeUpHourRepeat));
        } else {
            textViewPeriod.setText(String.valueOf(periodText.get(4)));
            periodPicker.setValue(4);
        }

        // values[newVal] is periodText.get(newVal) as text, so each pick leaves a number in the
        // label that done can parse.
        periodPicker.setOnValueChangedListener((picker, oldVal, newVal) -> textViewPeriod.setText(values[newVal]));

        periodPicker.setVisibility(GONE);
        // Added hidden at index 1 of containerPeriod; buttonPeriod toggles it.
        containerPeriod.addView(periodPicker, 1);
    }

    /**
     * Pushes the values from setData into the tabs in a fixed order: the weekly or periodic tab
     * first, then the daily times, which override that tab choice when present. Switch changes
     * made here go through the switch listeners, which show the time buttons and update done.
     */
    public void updateShow() {
        super.updateShow();

        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

        // Each time button follows its switch; checking a switch below shows its button through the
        // listener.
        buttonTimeOne.setVisibility(switchWakeUpOne.isChecked() ? VISIBLE : GONE);
        buttonTimeTwo.setVisibility(switchWakeUpTwo.isChecked() ? VISIBLE : GONE);

        // Weekly is applied only when both the day and the time are set. The picker index comes
        // from DayOfWeeks.getValues, the same list initEveryPicker fills the picker from.
        if (MainActivity.isTrapsensor) {
            if (dayOfWeeks != null && weeklyTime != null) {
                viewFlipper.setDisplayedChild(2);
                weeklyTab.setDayOfWeek(dayOfWeeks);
                int index = DayOfWeeks.getValues().indexOf(dayOfWeeks);
                weeklyTab.getEveryPicker().setValue(index);
                weeklyTab.getTextViewEvery().setText(dayOfWeeks.getFullName());

                weeklyTab.getCalendarWeeklyTime().setTime(weeklyTime);
                weeklyTab.getTextViewWeeklyTime().setText(timeFormat.format(weeklyTab.getCalendarWeeklyTime().getTime()));
                // Date.getHours and getMinutes read the default time zone, the same one
                // Calendar.getInstance uses.
                weeklyTab.getWeeklyTimePicker().setCurrentHour(weeklyTime.getHours());
                weeklyTab.getWeeklyTimePicker().setCurrentMinute(weeklyTime.getMinutes());
                setEnabledImageDone();
                doubleButton.setCheck(1);
                currentType = 2;
            }
        } else {
            // A repeat of 0 is treated like null, so the periodic tab is not chosen.
            if (wakeUpHourRepeat != null && wakeUpHourRepeat != 0) {
                viewFlipper.setDisplayedChild(1);
                doubleButton.setCheck(1);
                textViewPeriod.setText(String.valueOf(wakeUpHourRepeat));
                // indexOf turns the hour into a picker index, e.g. 6 hours is index 3.
                periodPicker.setValue(periodText.indexOf(wakeUpHourRepeat));
                setEnabledImageDone();
                currentType = 1;
            }
        }

        // A saved daily time moves the flipper back to child 0 even when the branch above chose
        // the periodic or weekly child, so daily values win in what is shown and sent.
        if (wakeUpHourOne != null) {
            viewFlipper.setDisplayedChild(0);
            doubleButton.setCheck(0);
            currentType = 0;
            // Unboxing wakeUpMinuteOne here needs it non-null whenever wakeUpHourOne is set.
            calendarOne.set(Calendar.HOUR_OF_DAY, wakeUpHourOne);
            calendarOne.set(Calendar.MINUTE, wakeUpMinuteOne);
            textViewTimeOne.setText(timeFormat.format(calendarOne.getTime()));

            wakeUpOnePicker.setCurrentMinute(wakeUpMinuteOne);
            wakeUpOnePicker.setCurrentHour(wakeUpHourOne);
            // setChecked fires the listener only on a change; then it shows buttonTimeOne, clears
            // emptyFields[0] and enables done.
            switchWakeUpOne.setChecked(true);

            if (wakeUpHourTwo == null) {
                // With no saved second time, wake-up two is prefilled 12 hours away, wrapped by %
                // 24: hour 14 gives 2, hour 7 gives 19.
                calendarTwo.set(Calendar.HOUR_OF_DAY, (wakeUpHourOne + 12) % 24);
                calendarTwo.set(Calendar.MINUTE, wakeUpMinuteOne);
                textViewTimeTwo.setText(timeFormat.format(calendarTwo.getTime()));

                wakeUpTwoPicker.setCurrentMinute(wakeUpMinuteOne);
                wakeUpTwoPicker.setCurrentHour((wakeUpHourOne + 12) % 24);
            }
        }

        if (wakeUpHourTwo != null) {
            viewFlipper.setDisplayedChild(0);
            doubleButton.setCheck(0);
            currentType = 0;
            // A saved second time also selects the daily tab, even if only wake-up two was saved.
            calendarTwo.set(Calendar.HOUR_OF_DAY, wakeUpHourTwo);
            calendarTwo.set(Calendar.MINUTE, wakeUpMinuteTwo);
            textViewTimeTwo.setText(timeFormat.format(calendarTwo.getTime()));

            wakeUpTwoPicker.setCurrentMinute(wakeUpMinuteTwo);
            wakeUpTwoPicker.setCurrentHour(wakeUpHourTwo);
            switchWakeUpTwo.setChecked(true);

            if (wakeUpHourOne == null) {
                // Mirror of the prefill above: a saved second time of 20:15 prefills wake-up one
                // at 8:15.
                calendarOne.set(Calendar.HOUR_OF_DAY, (wakeUpHourTwo + 12) % 24);
                calendarOne.set(Calendar.MINUTE, wakeUpMinuteTwo);
                textViewTimeOne.setText(timeFormat.format(calendarOne.getTime()));

                wakeUpOnePicker.setCurrentMinute(wakeUpMinuteTwo);
                wakeUpOnePicker.setCurrentHour((wakeUpHourTwo + 12) % 24);
            }
        }

        // With no saved daily time, both branches switch wake-up one on, so the daily tab starts
        // with one active time and done enabled.
        if (MainActivity.isTrapsensor) {
            if (wakeUpHourOne == null && wakeUpHourTwo == null)
                switchWakeUpOne.setChecked(true);
        } else {
            if (wakeUpHourOne == null && wakeUpHourTwo == null)
                switchWakeUpOne.setChecked(true);
        }
    }

    /**
     * Sets every label from Localizer keys. The second toggle label is Weekly or Periodic by the
     * same MainActivity.isTrapsensor test that getDisplayedChild uses, and one hint string fills
     * the hints of all three tabs.
     */
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Wake Up Time"));
        String str;
        if (MainActivity.isTrapsensor)
            str = localizer.getLocalizedString("Weekly");
        else
            str = localizer.getLocalizedString("Periodic");
        doubleButton.setText(localizer.getLocalizedString("Daily"), str);
        textViewWakeUpOne.setText(localizer.getLocalizedString("Wake Up #1"));
        textViewTimeOneText.setText(localizer.getLocalizedString("Time"));
        textViewWakeUpTwo.setText(localizer.getLocalizedString("Wake Up #2"));
        textViewTimeTwoText.setText(localizer.getLocalizedString("Time"));
        textViewPeriodText.setText(localizer.getLocalizedString("Period, hours"));
        str = localizer.getLocalizedString("Exact time hint");
        textViewHintExactTime.setText(str);
        textViewHintPeriod.setText(str);
        weeklyTab.getTextViewEveryText().setText(localizer.getLocalizedString("Every"));
        weeklyTab.getTextViewWeeklyTimeText().setText(localizer.getLocalizedString("Time"));
        weeklyTab.getTextViewHintEvery().setText(str);
    }

    /**
     * Reports false unconditionally for this screen.
     */
    public boolean isVisibleTabs() {
        return false;
    }

    /**
     * Only stores the values; nothing on screen changes until updateShow runs.
     * initTimeRepeatPicker and the weekly time picker also read wakeUpHourRepeat and weeklyTime
     * during init.
     */
    public void setData(Integer wakeUpHourOne, Integer wakeUpMinuteOne, Integer wakeUpHourTwo, Integer wakeUpMinuteTwo, Integer wakeUpHourRepeat, DayOfWeeks dayOfWeeks, Date weeklyTime) {
        this.wakeUpHourOne = wakeUpHourOne;
        this.wakeUpMinuteOne = wakeUpMinuteOne;
        this.wakeUpHourTwo = wakeUpHourTwo;
        this.wakeUpMinuteTwo = wakeUpMinuteTwo;
        this.wakeUpHourRepeat = wakeUpHourRepeat;
        this.dayOfWeeks = dayOfWeeks;
        this.weeklyTime = weeklyTime;
    }

    /**
     * Holds the weekly tab's views and choices. It has its own weeklyCurrentPicker, so its pickers open
     * and close apart from the daily ones.
     */
    private class WeeklyTab {
        private LinearLayout containerWeekly;
        private TextView textViewEveryText, textViewEvery, textViewHintEvery, textViewWeeklyTimeText, textViewWeeklyTime;
        private TimePicker weeklyTimePicker;
        private NumberPicker everyPicker;
        private View weeklyCurrentPicker; //текущий пикер

        /**
         * Chosen weekday, kept in step with everyPicker by its listener; updateShow may also set
         * it directly.
         */
        private DayOfWeeks dayOfWeek;
        /**
         * The picker sets only hour and minute here, while updateShow's setTime replaces the whole
         * date and time.
         */
        private Calendar calendarWeeklyTime;

        /**
         * The two button views are only used to attach click listeners and are not stored. The
         * text views must be stored before the init calls, which write labels into them.
         */
        private WeeklyTab(LinearLayout containerWeekly, RelativeLayout buttonEvery, TextView textViewEveryText, TextView textViewEvery, RelativeLayout buttonWeeklyTime, TextView textViewWeeklyTimeText, TextView textViewWeeklyTime, TextView textViewHintEvery) {
            this.containerWeekly = containerWeekly;
            this.textViewEveryText = textViewEveryText;
            this.textViewEvery = textViewEvery;
            this.textViewHintEvery = textViewHintEvery;
            this.textViewWeeklyTimeText = textViewWeeklyTimeText;
            this.textViewWeeklyTime = textViewWeeklyTime;

            initEveryPicker();
            initWeeklyTimePicker();

            // Starts at the hidden day picker, so the first open takes the plain branch of
            // openPicker.
            weeklyCurrentPicker = everyPicker;
            buttonEvery.setOnClickListener((View v) -> openPicker(everyPicker));
            buttonWeeklyTime.setOnClickListener((View v) -> openPicker(weeklyTimePicker));
        }


        /**
         * Fills the day picker with the full names from DayOfWeeks.getValues in that list's order,
         * so a picker index is also an index into that list. The names array has 7 slots, so the
         * list must hold no more than 7 days.
         */
        private void initEveryPicker() {
            everyPicker = new NumberPicker(getContext());
            everyPicker.setPadding(16, 0, 16, 0);
            everyPicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            everyPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            List<DayOfWeeks> list = DayOfWeeks.getValues();
            String[] values = new String[7];         //[day1,day2,day3,day4,day5,day6,day7]
            for (int i = 0; i < list.size(); i++)
                values[i] = list.get(i).getFullName();

            everyPicker.setDisplayedValues(values);
            everyPicker.setMinValue(0);
            everyPicker.setMaxValue(values.length - 1);

            ArrayList<DayOfWeeks> days = new ArrayList<>();
            days.add(DayOfWeeks.Tuesday);
            days.add(DayOfWeeks.Wednesday);
            days.add(DayOfWeeks.Thursday);
            days.add(DayOfWeeks.Friday);

            //Случайно установили день между вторником и пятницей
            int index = list.indexOf(days.get(new Random().nextInt(4)));
            everyPicker.setValue(index);
            textViewEvery.setText(values[index]);

            dayOfWeek = list.get(index);

            // The picker index maps back into the same list, so dayOfWeek matches the name shown.
            everyPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                dayOfWeek = list.get(newVal);
                textViewEvery.setText(picker.getDisplayedValues()[newVal]);
            });

            everyPicker.setVisibility(GONE);
            containerWeekly.addView(everyPicker, 1);
        }


        /**
         * As for the daily pickers: taken from the layout on API 21, otherwise built and inserted
         * hidden at index 4 of containerWeekly. The view used here is the outer screen's inflated
         * layout.
         */
        private void initWeeklyTimePicker() {
            if (Build.VERSION.SDK_INT == 21)
                weeklyTimePicker = view.findViewById(R.id.timePickerWeekly);
            else {
                weeklyTimePicker = new TimePicker(getContext());
                weeklyTimePicker.setPadding(16, 0, 16, 0);
                weeklyTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
                weeklyTimePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
                containerWeekly.addView(weeklyTimePicker, 4);
                weeklyTimePicker.setVisibility(GONE);
            }

            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
            boolean is24TimeFormat = android.text.format.DateFormat.is24HourFormat(getContext());
            weeklyTimePicker.setIs24HourView(is24TimeFormat);

            calendarWeeklyTime = Calendar.getInstance();

            // A weeklyTime set before init wins; otherwise a random default is used.
            if (weeklyTime != null)
                calendarWeeklyTime.setTime(weeklyTime);
            else {
                // nextInt(10) yields 0 to 9, so the hour is 9 to 18.
                calendarWeeklyTime.set(Calendar.HOUR_OF_DAY, new Random().nextInt(10) + 9);  //рандомное число от 9 до 18
                // Example: nextInt(61) returns 40; 40 / 15 = 2.67 rounds to 3, so the minute is
                // 45.
                int val = Math.round((float) new Random().nextInt(61) / 15) * 15; //рандомное число в промежутке от 0 до 60, каждые 15 минут
                calendarWeeklyTime.set(Calendar.MINUTE, val);
            }

            weeklyTimePicker.setCurrentHour(calendarWeeklyTime.get(Calendar.HOUR_OF_DAY));
            weeklyTimePicker.setCurrentMinute(calendarWeeklyTime.get(Calendar.MINUTE));

            textViewWeeklyTime.setText(timeFormat.format(calendarWeeklyTime.getTime()));

            // Keeps calendarWeeklyTime and its label in step with the picker; the done handler
            // reads that calendar.
            weeklyTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
                calendarWeeklyTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarWeeklyTime.set(Calendar.MINUTE, minute);

                textViewWeeklyTime.setText(timeFormat.format(calendarWeeklyTime.getTime()));
            });
        }

        //открывает или закрывает нужный пикер
        private void openPicker(View view) {
            // Same one-open-at-a-time rule as the outer openPicker, tracked by weeklyCurrentPicker.
            if (view.getVisibility() == VISIBLE)
                view.setVisibility(GONE);
            else if (weeklyCurrentPicker.getVisibility() == VISIBLE) {
                // Example: the day picker is open and the time button is tapped; the day picker
                // hides now and the time picker shows on the next message.
                weeklyCurrentPicker.setVisibility(GONE);
                //показывает новый пикер после скрытия текущего
                weeklyCurrentPicker.post(() -> {
                    view.setVisibility(VISIBLE);
                    weeklyCurrentPicker = view;
                });
            } else {
                view.setVisibility(VISIBLE);
                weeklyCurrentPicker = view;
                ((MainActivity) getContext()).hideKeyboard();
            }
        }

        public TextView getTextViewEveryText() {
            return textViewEveryText;
        }

        public TextView getTextViewEvery() {
            return textViewEvery;
        }

        public TextView getTextViewHintEvery() {
            return textViewHintEvery;
        }

        public TextView getTextViewWeeklyTimeText() {
            return textViewWeeklyTimeText;
        }

        public TextView getTextViewWeeklyTime() {
            return textViewWeeklyTime;
        }

        public TimePicker getWeeklyTimePicker() {
            return weeklyTimePicker;
        }

        //возвращает пикер в котором всегда был выбранный элемент, тоесть не обязательно его открывать
        public NumberPicker getEveryPicker() {
            return everyPicker;
        }

        /**
         * Set during construction by initEveryPicker, so done can read a day without the picker
         * ever being opened.
         */
        public DayOfWeeks getDayOfWeek() {
            return dayOfWeek;
        }

        /**
         * Changes only the stored day; updateShow moves the picker and the label itself.
         */
        public void setDayOfWeek(DayOfWeeks dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        /**
         * Returns the tab's own calendar, so callers such as updateShow and the done handler act
         * on live state.
         */
        public Calendar getCalendarWeeklyTime() {
            return calendarWeeklyTime;
        }
    }

}
