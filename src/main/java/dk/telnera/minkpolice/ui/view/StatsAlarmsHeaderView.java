/*
 * Draws the legend for the alarm grid: three squares with the thresholds "> 4", "> 0" and "0",
 * using the max, medium and low paints that StatsAlarmsView picks for those counts. Positions run
 * from the right screen edge leftwards: each square sits left of its label, and the next label
 * sits left of that square. Sizes come from the cell computed in the base class.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StatsAlarmsHeaderView extends StatsAlarmBaseView {

    private final String CONST_TEXT_MAX = "> 4";
    private final String CONST_TEXT_MEDIUM = "> 0";
    private final String CONST_TEXT_LOW = "0";

    public StatsAlarmsHeaderView(Context context) {
        super(context);
    }

    public StatsAlarmsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsAlarmsHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        showHeader(canvas);
    }

    // Legend drawn from right to left: label then colour square for each level
    private void showHeader(Canvas canvas) {
        float y = density * PADDING;
        // Squares are 1.5 cells high, capped at 70 px: a 30.25 px cell gives 45.4 px, while a 50
        // px cell would give 75 and is capped to 70.
        float heightCell = cell * 1.5f;
        if(heightCell > 70) heightCell = 70f;

        Rect textValueGreen = getSizeTextValue(CONST_TEXT_MAX, TEXT_SIZE);
        int xGreen = (int) (widthScreen - density * PADDING - textValueGreen.width());
        // Baseline that centres the text in the square: top, plus half the spare height, plus the
        // text height.
        float yGreen = y + (heightCell - textValueGreen.height()) / 2 + textValueGreen.height();
        canvas.drawText(CONST_TEXT_MAX, xGreen, yGreen, holder.getTextBlackPaint(TEXT_SIZE));

        // The square is placed half a padding left of the label just drawn.
        float startXLeft = xGreen - density * PADDING / 2 - heightCell;
        Paint paintGreen = holder.getMaxPaint();
        float startYLeft = y;
        canvas.drawRect(startXLeft, startYLeft,
                startXLeft + heightCell, startYLeft + heightCell, paintGreen);

        Rect textValueYellow = getSizeTextValue(CONST_TEXT_MEDIUM, TEXT_SIZE);
        // Each following label ends a full padding left of the previous square.
        int xYellow = (int) (startXLeft - density * PADDING - textValueYellow.width());
        float yYellow = y + (heightCell - textValueYellow.height()) / 2 + textValueYellow.height();
        canvas.drawText(CONST_TEXT_MEDIUM, xYellow, yYellow, holder.getTextBlackPaint(TEXT_SIZE));

        startXLeft = xYellow - density * PADDING / 2 - heightCell;
        Paint paintYellow = holder.getMediumPaint();
        startYLeft = y;
        canvas.drawRect(startXLeft, startYLeft,
                startXLeft + heightCell, startYLeft + heightCell, paintYellow);

        Rect textValueRed = getSizeTextValue(CONST_TEXT_LOW, TEXT_SIZE);
        int xRed = (int) (startXLeft - density * PADDING - textValueRed.width());
        float yRed = y + (heightCell - textValueRed.height()) / 2 + textValueRed.height();
        canvas.drawText(CONST_TEXT_LOW, xRed, yRed, holder.getTextBlackPaint(TEXT_SIZE));

        startXLeft = xRed - density * PADDING / 2 - heightCell;
        Paint paintRed = holder.getLowPaint();
        startYLeft = y;
        canvas.drawRect(startXLeft, startYLeft,
                startXLeft + heightCell, startYLeft + heightCell, paintRed);
    }
}
