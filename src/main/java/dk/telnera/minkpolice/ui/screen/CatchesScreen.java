/*
 * Shows a group's catch statistics over a chosen date range, either as a pie chart of totals per
 * tag or as a stacked horizontal bar chart with one bar per day. init() inflates the layout and
 * wires the two date pickers and the pie/bar toggle. Every date change or toggle ends in
 * updateData(), which runs a GetStatsCatchesAsyncTask with the start and end calendars and gets
 * the result back through onUpdateData(). onUpdateData builds the bar entries, per-tag totals and
 * colors, then passes them to updateHorizontalBarChart and updatePieChart. The shared tagColor map
 * keeps each tag's color the same across reloads, so bars, slices and legends match.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jackandphantom.customtogglebutton.CustomToggle;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.GetStatsCatchesAsyncTask;
import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.engine.model.StatsCatches;
import dk.telnera.minkpolice.ui.view.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

public class CatchesScreen extends StackView implements GetStatsCatchesAsyncTask.OnUpdateDataListener {

    /**
     * Parses the day strings of the stats models in onUpdateData; output turns each one into a
     * short month/day label for the bar chart axis, so a yyyy-MM-dd value becomes MM/dd.
     */
    private final SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat output = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * Its id is sent with each stats request; while it is null, updateData fetches nothing, so
     * setGroup has to be called before data can appear.
     */
    private Group group;

    /**
     * Largest allowed span in days from start to end. The toggle and updateShow switch it between
     * PIE_COUNT_DAY and BAR_COUNT_DAY, and setMinAndMaxForEndDate and initEndDatePicker use it to
     * limit the end date.
     */
    private int maxCount = 90;

    /**
     * The bar chart allows a range of at most 30 days and the pie chart 90; ITEM_TEXT_SIZE is the
     * text size of the bar value labels.
     */
    private final int BAR_COUNT_DAY = 30;
    private final int PIE_COUNT_DAY = 90;
    private final int ITEM_TEXT_SIZE = 12;

    private TextView textViewError;
    private TextView textViewStartDateText;
    private TextView textViewEndDateText;
    private DatePicker startDatePicker;
    private DatePicker endDatePicker;
    /**
     * The picker that is shown or was shown last. openPicker uses it to close one picker before it
     * opens the other, and the toggle hides it after switching charts.
     */
    private View currentPicker;
    private TextView textViewStartDate;
    private CustomToggle chooseButton;

    private Calendar startDateCalendar;
    private Calendar endDateCalendar;
    private TextView textViewEndDate;
    private LinearLayout container;
    private PieChart pieBarChart;
    private View view;
    private RelativeLayout progressBar;
    private HorizontalBarChart horizontalBarChart;

    private DateFormat dateFormat;
    private Localizer localizer;

    /**
     * Kept between calls so a task that has not started can be reused; updateData replaces it once
     * it has started.
     */
    private GetStatsCatchesAsyncTask statsCatchesAsyncTask;
    private RandomColors randomColors = new RandomColors();
    /**
     * Maps each catch tag to a color drawn once from randomColors. Entries are never removed, so a
     * tag keeps its color for the life of this screen.
     */
    private Map<String, Integer> tagColor = new HashMap<>();

    public CatchesScreen(Context context) {
        super(context);
    }

    public CatchesScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Passing this as the root attaches the inflated layout to this view; the returned root is
        // kept in view and used for every lookup below.
        view = LayoutInflater.from(getContext()).inflate(R.layout.catches_screen, this);
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        chooseButton = (CustomToggle) view.findViewById(R.id.chooseButton);
        localizer = Localizer.getInstance(getContext());

        container = (LinearLayout) view.findViewById(R.id.container);
        RelativeLayout startDateButton = (RelativeLayout) view.findViewById(R.id.buttonStartDate);
        textViewStartDateText = (TextView) view.findViewById(R.id.textViewStartDateText);
        textViewStartDate = (TextView) view.findViewById(R.id.textViewStartDate);

        RelativeLayout endDateButton = (RelativeLayout) view.findViewById(R.id.buttonEndDate);
        textViewEndDateText = (TextView) view.findViewById(R.id.textViewEndDateText);
        textViewEndDate = (TextView) view.findViewById(R.id.textViewEndDate);

        textViewError = (TextView) view.findViewById(R.id.tvError);

        initHorizontalBarChat();
        initPieBarChat();

        // Must be set before the two picker initialisers run, because both write formatted dates
        // into their labels straight away.
        dateFormat = DateFormat.getDateInstance(SimpleDateFormat.SHORT, Localizer.getDefaultLocale());
        initStartDatePicker();
        initEndDatePicker();
        // Starts out pointing at the start picker, so openPicker never reads a null currentPicker.
        currentPicker = startDatePicker;

        startDateButton.setOnClickListener(view -> openPicker(startDatePicker));

        // When the end picker is hidden, it is rebuilt before opening so that its limits follow
        // the current start date and maxCount. On Lollipop the layout's picker is set up again in
        // place; on other versions the old picker is removed and a new one is created.
        endDateButton.setOnClickListener(view -> {
            if (endDatePicker.getVisibility() == GONE) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                    container.removeView(endDatePicker);
                    endDatePicker = null;
                }
                initEndDatePicker();
            }
            openPicker(endDatePicker);
        });

        ((FrameLayout) view.findViewById(R.id.background)).setOnTouchListener((view, motionEvent) -> true);
        ((ImageView) view.findViewById(R.id.imageBack)).setOnClickListener(view -> ((MainActivity) getContext()).onBackPressed());

        // The left toggle selects the pie chart and the right one the bar chart. Each changes
        // maxCount, trims the end date to the new limit, fetches again and closes any open picker.
        chooseButton.setOnToggleClickListener(new CustomToggle.OnToggleClickListener() {
            @Override
            public void onLefToggleEnabled(boolean isEnabled) {
                if (isEnabled) {
                    horizontalBarChart.setVisibility(GONE);
                    pieBarChart.setVisibility(VISIBLE);
                    maxCount = PIE_COUNT_DAY;
                    setMinAndMaxForEndDate();
                    updateData();
                    if (currentPicker != null) {
                        currentPicker.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onRightToggleEnabled(boolean isEnabled) {
                // Example: with start on day 0 and end on day 60, switching to bars sets maxCount
                // to 30, so setMinAndMaxForEndDate moves the end to day 30 before the fetch.
                if (isEnabled) {
                    pieBarChart.setVisibility(GONE);
                    horizontalBarChart.setVisibility(VISIBLE);
                    maxCount = BAR_COUNT_DAY;
                    setMinAndMaxForEndDate();
                    updateData();
                    if (currentPicker != null) {
                        currentPicker.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Makes the bar chart display-only: no zoom, scaling or touch. The empty Description hides the
     * chart's default description text, and the legend sits below the chart, left-aligned and laid
     * out horizontally.
     */
    private void initHorizontalBarChat() {
        horizontalBarChart = (HorizontalBarChart) view.findViewById(R.id.horizontalBarChat);
        horizontalBarChart.setPinchZoom(false);
        horizontalBarChart.setDoubleTapToZoomEnabled(false);
        horizontalBarChart.setDrawValueAboveBar(false);
        horizontalBarChart.setScaleEnabled(false);
        horizontalBarChart.setTouchEnabled(false);
        Description description = new Description();
        description.setText("");
        horizontalBarChart.setDescription(description);

        Legend legend = horizontalBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Sets up the pie chart the same way: touch is off, the description is empty, and the legend
     * sits below, left-aligned and horizontal.
     */
    private void initPieBarChat() {
        pieBarChart = (PieChart) view.findViewById(R.id.pieBarChart);
        pieBarChart.setTouchEnabled(false);
        Description description = new Description();
        description.setText("");
        pieBarChart.setDescription(description);

        Legend legend = pieBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
    }

    /**
     * The start calendar is created only on the first call and defaults to 14 days before now, so
     * building the picker again keeps the user's choice.
     */
    private void initStartDatePicker() {
        if (startDateCalendar == null) {
            startDateCalendar = Calendar.getInstance();
            startDateCalendar.add(Calendar.DAY_OF_YEAR, -14);
        }
        // On Lollipop the picker from the layout is used as it is. On other versions that picker
        // is taken out and a new one is built in code and inserted, hidden, as child 2 of
        // container.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            startDatePicker = (DatePicker) view.findViewById(R.id.startDatePicker);
        } else {
            startDatePicker = (DatePicker) view.findViewById(R.id.startDatePicker);
            container.removeView(startDatePicker);

            startDatePicker = new DatePicker(getContext());
            startDatePicker.setPadding(16, 0, 16, 0);
            // Keeps the picker's inner fields from taking focus.
            startDatePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            startDatePicker.setCalendarViewShown(false);
            startDatePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            container.addView(startDatePicker, 2);
            startDatePicker.setVisibility(GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = 1;
            startDatePicker.setLayoutParams(params);
        }
        // The start date cannot be later than the current moment.
        startDatePicker.setMaxDate(System.currentTimeMillis());
        textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));

        // Picking a start date updates the calendar and its label, trims the end date with
        // setMinAndMaxForEndDate, closes the picker and fetches again.
        startDatePicker.init(startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startDateCalendar.set(Calendar.YEAR, year);
                startDateCalendar.set(Calendar.MONTH, monthOfYear);
                startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));
                setMinAndMaxForEndDate();
                startDatePicker.setVisibility(GONE);
                updateData();
            }
        });
    }

    /**
     * The end calendar defaults to now and, like the start calendar, is created only once.
     */
    private void initEndDatePicker() {
        if (endDateCalendar == null) {
            endDateCalendar = Calendar.getInstance();
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            endDatePicker = (DatePicker) view.findViewById(R.id.endDatePicker);
        } else {
            // The code-built picker goes in as child 4 of container and may not go earlier than
            // the current start date.
            endDatePicker = new DatePicker(getContext());
            endDatePicker.setPadding(16, 0, 16, 0);
            endDatePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            endDatePicker.setCalendarViewShown(false);
            endDatePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            container.addView(endDatePicker, 4);
            endDatePicker.setVisibility(GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = 1;
            endDatePicker.setLayoutParams(params);
            endDatePicker.setMinDate(startDateCalendar.getTimeInMillis());
        }

        // The end picker's maximum is start plus maxCount days or now, whichever is earlier.
        // Example: start 14 days ago with maxCount 30 gives a limit 16 days ahead, so now is used.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDateCalendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_YEAR, maxCount);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            endDatePicker.setMaxDate(calendar.getTimeInMillis());
        } else {
            endDatePicker.setMaxDate(System.currentTimeMillis());
        }
        textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));

        // Picking an end date updates the calendar and its label, closes the picker and fetches
        // again.
        endDatePicker.init(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endDateCalendar.set(Calendar.YEAR, year);
                endDateCalendar.set(Calendar.MONTH, monthOfYear);
                endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));
                if (endDatePicker != null) {
                    endDatePicker.setVisibility(GONE);
                }
                // If the chosen end falls before the start, the start is moved to 14 days before
                // the end and the start picker is set to match, so the request is sent with an
                // ordered range.
                if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()) {
                    startDateCalendar.setTimeInMillis(endDateCalendar.getTimeInMillis());
                    startDateCalendar.add(Calendar.DAY_OF_YEAR, -14);
                    textViewStartDate.setText(dateFormat.format(startDateCalendar.getTime()));
                    startDatePicker.updateDate(startDateCalendar.get(Calendar.YEAR),
                            startDateCalendar.get(Calendar.MONTH),
                            startDateCalendar.get(Calendar.DAY_OF_MONTH));
                }
                updateData();
            }
        });
    }

    /**
     * Keeps the end within maxCount days of the start. Example: start on day 100, maxCount 30 and
     * end on day 140 gives start plus 30 = day 130, so the end moves to day 130. Only the calendar
     * and the label change here; the picker's own limits are not updated.
     */
    private void setMinAndMaxForEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDateCalendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_YEAR, maxCount);

        if (calendar.getTimeInMillis() < endDateCalendar.getTimeInMillis()) {
            endDateCalendar.setTimeInMillis(calendar.getTimeInMillis());
        } else if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()) {
            // if interval less 14 days
            Calendar before = Calendar.getInstance();
            // When the end date falls before the start date, this compares the time from the
            // start date to now. Under 14 days the end becomes now; otherwise it
            // becomes start plus 14 days. For example, start on day 200 and today day 210 gives
            // end = now, while start on day 150 and today day 210 gives end = start + 14 days.
            if (before.getTimeInMillis() - startDateCalendar.getTimeInMillis() < 14L * 24 * 60 * 60 * 1000) {
                endDateCalendar.setTimeInMillis(before.getTimeInMillis());
            } else {
                before.setTimeInMillis(startDateCalendar.getTimeInMillis());
                before.add(Calendar.DAY_OF_YEAR, 14);
                endDateCalendar.setTimeInMillis(before.getTimeInMillis());
            }
        }
        textViewEndDate.setText(dateFormat.format(endDateCalendar.getTime()));
    }

    /**
     * Switches the given picker: a visible one is closed; if the other one is open, it is closed
     * first; otherwise this one opens straight away.
     */
    private void openPicker(final View view) {
        if (view.getVisibility() == VISIBLE) {
            view.setVisibility(GONE);
        } else if (currentPicker.getVisibility() == VISIBLE) {
            currentPicker.setVisibility(GONE);
            // Only one picker is shown at a time. The open one is hidden first, and the new one
            // appears on the next UI pass, after which currentPicker points to it.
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
     * Fetches stats for the current group and date range, hiding the error text until the new
     * result arrives.
     */
    public void updateData() {
        textViewError.setVisibility(GONE);
        if (group != null) {
            // The first call builds the task from the group's id and the "Token" value stored in
            // MPSharedPreference.
            if (statsCatchesAsyncTask == null) {
                statsCatchesAsyncTask = new GetStatsCatchesAsyncTask(getContext(), progressBar, String.valueOf(group.getId()), MPSharedPreference.getInstance(getContext()).getString("Token"));
            }

            // An AsyncTask can be executed only once, so a started task is replaced. One still
            // running is cancelled, so only the latest dates are shown.
            if (statsCatchesAsyncTask.getStatus() != AsyncTask.Status.PENDING) {
                statsCatchesAsyncTask.cancel(true);
                statsCatchesAsyncTask = new GetStatsCatchesAsyncTask(getContext(), progressBar, String.valueOf(group.getId()), MPSharedPreference.getInstance(getContext()).getString("Token"));
            }
            // After the replacement above, the task has not started yet, so it gets this screen as
            // listener and the two calendars as its range before it is executed.
            if (statsCatchesAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                statsCatchesAsyncTask.setListener(this);
                statsCatchesAsyncTask.setStartDate(startDateCalendar);
                statsCatchesAsyncTask.setEndDate(endDateCalendar);
                statsCatchesAsyncTask.execute();
            }
        }
    }

    /**
     * Each time the screen is shown it fetches again, then goes back to the pie chart with the
     * 90-day limit. The fetch starts before maxCount changes and the end date is trimmed, so it
     * uses the end date as it was.
     */
    @Override
    public void updateShow() {
        super.updateShow();
        updateData();
        pieBarChart.setVisibility(VISIBLE);
        horizontalBarChart.setVisibility(GONE);
        maxCount = PIE_COUNT_DAY;
        setMinAndMaxForEndDate();
    }

    @Override
    public void onChangeLocale() {
        // Only the two date captions are translated here.
        textViewStartDateText.setText(localizer.getLocalizedString("Start Date"));
        textViewEndDateText.setText(localizer.getLocalizedString("End Date"));
    }

    /**
     * Turns the stats into chart data. Each model is one day: its date becomes an axis label, and
     * its catches, sorted by descending count, become one stacked bar. Every segment adds its
     * tag's color to a flat colors list in the same order, so colors line up with segments by
     * position. Example: a day with {a:3, b:5} gives the stack [5, 3], colors [color(b),
     * color(a)], and adds 5 to b's total and 3 to a's.
     */
    @Override
    public void onUpdateData(StatsCatches stats) {
        List<String> xAxis = new ArrayList<>();
        List<BarEntry> catches = new ArrayList<>();
        Map<String, Integer> totalCatch = new HashMap<>();
        List<Integer> colors = new ArrayList<>();
        int countDays = 0;

        if (stats != null && stats.getModels() != null) {
            countDays = stats.getModels().size();
            // An exception, such as a date that cannot be parsed, stops the loop; the days built
            // so far are still drawn below.
            try {
                for (int i = 0; i < stats.getModels().size(); i++) {
                    StatsCatches.Model model = stats.getModels().get(i);
                    Date date = input.parse(model.getDate());
                    String formattedDate = output.format(date);
                    xAxis.add(formattedDate);
                    if (model.getCatches() != null) {
                        int j = 0;
                        float[] value = new float[model.getCatches().size()];
                        Map<String, Integer> sortCatches = sortByValue(model.getCatches());
                        for (Map.Entry<String, Integer> entry : sortCatches.entrySet()) {
                            // A null tag gets a white segment and adds nothing to the totals; a
                            // null count becomes a segment of height 0.
                            if (entry.getKey() != null) {
                                if (!tagColor.containsKey(entry.getKey())) {
                                    tagColor.put(entry.getKey(), randomColors.getColor());
                                }
                                colors.add(tagColor.get(entry.getKey()));
                                if (entry.getValue() != null) {
                                    Integer amount = totalCatch.get(entry.getKey());
                                    if (amount != null) {
                                        totalCatch.put(entry.getKey(), entry.getValue() + amount);
                                    } else {
                                        totalCatch.put(entry.getKey(), entry.getValue());
                                    }
                                }
                            } else {
                                colors.add(getContext().getResources().getColor(R.color.colorWhite));
                            }
                            if (entry.getValue() != null) {
                                value[j] = entry.getValue();
                            } else {
                                value[j] = 0;
                            }
                            j++;
                        }
                        catches.add(new BarEntry(i, value));
                    } else {
                        // A day with no catches map still gets a bar, made of one zero segment in
                        // white, so the axis index matches the day's label.
                        float[] value = {0};
                        catches.add(new BarEntry(i, value));
                        colors.add(getContext().getResources().getColor(R.color.colorWhite));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        List<String> pieXAxis = new ArrayList<>();
        List<PieEntry> pieEntries = new ArrayList<>();
        // Totals come from a HashMap, so the order of the slices and the legend follows hash
        // order, not count. pieXAxis is filled in the same loop, so it stays aligned with
        // pieEntries.
        for (Map.Entry<String, Integer> entry : totalCatch.entrySet()) {
            pieEntries.add(new PieEntry(entry.getValue(), entry.getKey()));
            pieXAxis.add(entry.getKey());
        }

        // The error text shows when no tag has a total, for example when there is no data or only
        // null tags or counts.
        if (pieXAxis.isEmpty()) {
            textViewError.setVisibility(VISIBLE);
        } else {
            textViewError.setVisibility(GONE);
        }

        updateHorizontalBarChart(xAxis, countDays, catches, colors, pieXAxis);
        updatePieChart(pieEntries, pieXAxis);
    }

    /**
     * Redraws the bar chart from the lists built in onUpdateData, using the pie tags as its
     * legend.
     */
    private void updateHorizontalBarChart(final List<String> xAxis, final int countDays, List<BarEntry> catches, List<Integer> colors, List<String> legend) {
        initAxis(xAxis, countDays);
        initLegend(horizontalBarChart, legend);

        BarDataSet set1 = new BarDataSet(catches, "");
        set1.setValueTextSize(ITEM_TEXT_SIZE);
        set1.setColors(colors);

        BarData data = new BarData(set1);
        data.setDrawValues(true);
        data.setValueFormatter(new ValueFormatter());
        horizontalBarChart.setDrawBarShadow(false);
        horizontalBarChart.setData(data);
        horizontalBarChart.setFitBars(true);
        ViewGroup.LayoutParams params = horizontalBarChart.getLayoutParams();
        // The chart grows by 100 px per day plus 100 px; for 14 days that is 1500 px.
        params.height = xAxis.size() * 100 + 100;
        horizontalBarChart.setLayoutParams(params);
        horizontalBarChart.invalidate();
    }

    /**
     * Each tag in totals got a color in onUpdateData before its total was stored, so pieColors has
     * one color per slice, in slice order.
     */
    private void updatePieChart(List<PieEntry> pieEntries, List<String> pieXAxis) {
        List<Integer> pieColors = new ArrayList<>();
        for (String entry : pieXAxis) {
            Integer color = tagColor.get(entry);
            if (color != null) {
                pieColors.add(color);
            }
        }
        // Moves the pie legend right and lets it use up to 80% of the chart before wrapping.
        pieBarChart.getLegend().setXOffset(50f);
        pieBarChart.getLegend().setMaxSizePercent(0.8f);

        initLegend(pieBarChart, pieXAxis);

        PieDataSet set = new PieDataSet(pieEntries, "");
        set.setColors(pieColors);

        PieData pieData = new PieData(set);
        pieData.setValueFormatter(new ValueFormatter());

        pieData.setValueTextSize(13);
        pieBarChart.setData(pieData);
        pieBarChart.setDrawHoleEnabled(false);
        pieBarChart.invalidate();
    }

    /**
     * Replaces the chart's automatic legend with one entry per tag in its stored color. A tag with
     * no stored color is left out. Word wrap lets long tag lists run over several lines.
     */
    private void initLegend(Chart chart, List<String> pieXAxis) {
        Legend legend = chart.getLegend();
        ArrayList<LegendEntry> entries = new ArrayList<>();
        for (String str : pieXAxis) {
            LegendEntry e = new LegendEntry();
            e.label = str;
            Integer color = tagColor.get(str);
            if (color != null) {
                e.formColor = color;
                entries.add(e);
            }
        }
        legend.setWordWrapEnabled(true);
        legend.setCustom(entries);
    }

    /**
     * The X axis, which runs vertically on a horizontal bar chart, labels bar i with xAxis.get(i)
     * and shows one label per day. Both Y axes are hidden and start at 0, so bars are measured
     * from zero.
     */
    private void initAxis(final List<String> xAxis, final int countValues) {
        XAxis xl = horizontalBarChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setEnabled(true);
        xl.setDrawAxisLine(false);
        xl.setLabelCount(countValues);
        xl.setValueFormatter(new IndexAxisValueFormatter(xAxis));

        YAxis leftAxis = horizontalBarChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);

        YAxis rightAxis = horizontalBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
    }

    /**
     * Returns the entries ordered by descending count in a LinkedHashMap, which keeps that order
     * when iterated. Example: {a:3, b:5, c:1} becomes b, a, c. Any pair with a null count compares
     * as equal.
     */
    private static Map<String, Integer> sortByValue(Map<String, Integer> map) {
        List<Map.Entry<String, Integer>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> {
            if (o1.getValue() != null && o2.getValue() != null) {
                return (o2.getValue()).compareTo(o1.getValue());
            } else {
                return 0;
            }
        });

        Map<String, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private float getTextSizeInPixels(int textSizeInSP) {
        // Converts an sp text size into pixels using the screen's display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeInSP, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    /**
     * Only stores the group; the next updateData builds a new task with this group's id.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Hands out colors from a fixed palette of 20 ARGB values in shuffled rounds. Each round gives
     * every palette color once before any color repeats.
     */
    class RandomColors {

        private Stack<Integer> colors = new Stack<>();
        private Stack<Integer> recycle = new Stack<>();

        RandomColors() {
            recycle.addAll(Arrays.asList(0xfff44336,  //#f44336
                    0xffe91e63,  //#e91e63
                    0xff9c27b0,  //#9c27b0
                    0xff673ab7,  //#673ab7
                    0xff3f51b5,  //#3f51b5
                    0xff2196f3,  //#2196f3
                    0xff03a9f4,  //#03a9f4
                    0xff00bcd4,  //#00bcd4
                    0xff009688,  //#009688
                    0xff4caf50,  //#4caf50
                    0xff8bc34a,  //#8bc34a
                    0xffcddc39,  //#cddc39
                    0xffffeb3b,  //#ffeb3b
                    0xffffc107,  //#ffc107
                    0xffff9800,  //#ff9800
                    0xffff5722,  //#ff5722
                    0xff795548,  //#795548
                    0xff9e9e9e,  //#9e9e9e
                    0xff607d8b,  //#607d8b
                    0xff333333));//#333333
        }

        /**
         * When the current round is empty, every used color moves back from recycle and is
         * shuffled. The first 20 calls therefore return 20 different colors; from the 21st call
         * on, new tags can share a color with earlier ones.
         */
        public int getColor() {
            if (colors.size() == 0) {
                while (!recycle.isEmpty()) {
                    colors.push(recycle.pop());
                }
                Collections.shuffle(colors);
            }
            int color = colors.pop();
            recycle.push(color);
            return color;
        }
    }

    /**
     * Formats bar and slice values: a zero shows as empty text so zero segments get no label, and
     * other values are rounded, so 4.6 shows as "5".
     */
    class ValueFormatter implements IValueFormatter {

        ValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return value == 0 ? "" : "" + Math.round(value);
        }

    }
}
