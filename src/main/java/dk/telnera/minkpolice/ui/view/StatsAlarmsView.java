/*
 * Draws a grid of alarm counts, one row per date and one column per hour, with hour labels above
 * and a date label at the start of each row. setStatsAlarms stores the data, sizes the view to fit
 * its rows and invalidates it; onDraw then draws the hour header and the rows, and draws nothing
 * until data has been set. Each count becomes a square painted low for 0, medium for 1 to 4 and
 * max above 4, the same thresholds the header legend shows.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import dk.telnera.minkpolice.engine.model.StatsAlarms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatsAlarmsView extends StatsAlarmBaseView {

    private StatsAlarms statsAlarms;

    /**
     * Parses the row's date string; output reformats it as month/day for the label.
     */
    private final SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat output = new SimpleDateFormat("MM/dd", Locale.getDefault());

    public StatsAlarmsView(Context context) {
        super(context);
    }

    public StatsAlarmsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsAlarmsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(statsAlarms != null) {
            drawHour(canvas);
            drawValues(canvas);
        }
    }

    private void drawValues(Canvas canvas) {
        Rect textValue = getSizeTextValue(DATE_FORMAT, TEXT_SIZE);
        float heightTextValue = textValue.height();

        float startX = density * PADDING;
        // The first row starts below the hour labels: label height, plus one gap, plus a fifth of
        // the padding.
        float startY = heightTextValue + density * BETWEEN_CELL + density * PADDING * 0.2f;

        int counter = 0;
        for(StatsAlarms.Alarm alarm : statsAlarms.getAlarms()) {
            float x = startX;
            float y = startY;

            // A row without a date or values still takes its vertical space and advances counter,
            // so later rows keep their positions and label pattern.
            if(alarm == null || alarm.getDate() == null
                    || alarm.getValues() == null || alarm.getValues().size() == 0) {
                counter++;
                startY += cell + density * BETWEEN_CELL;
                continue;
            }

            try {
                Date dateAlt = input.parse(alarm.getDate());
                // Even rows and the last row always get a date label, the others only if it fits
                if((counter % 2 == 0 && (counter + 1 != statsAlarms.getAlarms().size() - 1))
                        || counter == statsAlarms.getAlarms().size() - 1) {
                    canvas.drawText(output.format(dateAlt), x,
                            y + heightTextValue + (cell - heightTextValue) / 2,
                            holder.getTextBlackPaint(TEXT_SIZE));
                } else if(heightTextValue * 1.5f < cell) {
                    canvas.drawText(output.format(dateAlt), x,
                            y + heightTextValue + (cell - heightTextValue) / 2,
                            holder.getTextBlackPaint(TEXT_SIZE));
                }

                // Cells start after the label width plus half a padding, i.e. 24 * density plus
                // the label width, the same offset drawHour uses so columns line up with hour
                // labels.
                x += textValue.width() + density * (PADDING / 2);
                for(Integer size : alarm.getValues()) {
                    // A null hour leaves an empty gap; a negative count also draws nothing but
                    // still advances x.
                    if(size == null) {
                        x += cell + density * BETWEEN_CELL;
                        continue;
                    } else if(size == 0) {
                        canvas.drawRect(x, y,
                                x + cell, y + cell, holder.getLowPaint());
                    } else if(size > 4) {
                        canvas.drawRect(x, y,
                                x + cell, y + cell, holder.getMaxPaint());
                    } else if (size > 0) {
                        canvas.drawRect(x, y,
                                x + cell, y + cell, holder.getMediumPaint());
                    }
                    x += cell + density * BETWEEN_CELL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            counter++;
            startY += cell + density * BETWEEN_CELL;
        }
    }

    private void drawHour(Canvas canvas) {
        Rect textValue = getSizeTextValue(DATE_FORMAT, TEXT_SIZE);
        Rect textValue24 = getSizeTextValue("24", TEXT_SIZE);
        // Matches the cells' left offset in drawValues, so each hour label is centred over its
        // column.
        float startX = PADDING * density * 1.5f + textValue.width();
        int startY = 0;
        int oldHour = 0;

        for(int i=0;i<24;i++) {
            float x = startX;
            int y = startY;

            String hour = String.valueOf(i);
            Rect textHour = getSizeTextValue(hour, TEXT_SIZE);
            // With narrow cells this draws 0h, 4, 8, 12, 16, 20 and 23h: 0 and 23 take the second
            // branch, since 23 - 20 is not above 3, and every fourth hour passes the gap test.
            // Every hour is drawn once 1.4 times the width of "24" fits in a cell.
            if(i - oldHour > 3) {
                canvas.drawText(hour, x + (cell - textHour.width()) / 2, y + textHour.height(),
                        holder.getTextBlackPaint(TEXT_SIZE));
                oldHour = i;
            } else if(i == 0 || i == 23) {
                String hourH = hour + "h";
                Rect textHourH = getSizeTextValue(hourH, TEXT_SIZE);
                canvas.drawText(hourH, x + (cell - textHourH.width()) / 2, y + textHourH.height(),
                                holder.getTextBlackPaint(TEXT_SIZE));
                oldHour = i;
            } else if(textValue24.width() * 1.4f < cell) {
                canvas.drawText(hour, x + (cell - textHour.width()) / 2, y + textHour.height(),
                        holder.getTextBlackPaint(TEXT_SIZE));
            }

            startX += cell + density * BETWEEN_CELL;
        }
    }

    public void setStatsAlarms(StatsAlarms statsAlarms) {
        // Null or empty data is ignored, and any earlier data stays drawn.
        if(statsAlarms == null || statsAlarms.getAlarms() == null || statsAlarms.getAlarms().size() == 0) return;
        this.statsAlarms = statsAlarms;
        // One cell plus one gap per row, plus two paddings; e.g. 7 rows with 30.25 px cells at
        // density 3 give 7 * 36.25 + 96 = 349.75, rounded to 350.
        int height = Math.round(cell * statsAlarms.getAlarms().size()
                + density * BETWEEN_CELL * statsAlarms.getAlarms().size()
                + density * PADDING * 2);
        // Replaces any existing layout params with full-width LinearLayout params, which sizes the
        // view for a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        setLayoutParams(layoutParams);
        invalidate();
    }
}
