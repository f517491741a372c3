/*
 * Base for the alarm statistics views. It measures the screen once at construction and derives the
 * side of one square cell, so that 24 hourly cells plus a date label fit across the screen. It
 * also owns a PaintHolder with one fill paint per alarm level and a black text paint, and offers
 * getSizeTextValue to measure label text with that paint. All layout is computed from the full
 * screen width, not from the view's measured width.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.R;

public class StatsAlarmBaseView extends View {

    protected StatsAlarmBaseView.PaintHolder holder;
    protected float density;
    protected int widthScreen;
    /**
     * Side of one cell in pixels, computed once in init and shared by all drawing in subclasses.
     */
    protected float cell;

    protected final int PADDING = 16;
    protected final int BETWEEN_CELL = 2;
    protected final int TEXT_SIZE = 13;
    /**
     * Sample text measured to reserve width for a month/day date label.
     */
    protected final String DATE_FORMAT = "01/03";


    public StatsAlarmBaseView(Context context) {
        super(context);
        init(context);
    }

    public StatsAlarmBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatsAlarmBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        density = dm.density;
        widthScreen = dm.widthPixels;
        // Must exist before getSizeTextValue is called, since that method reads its text paint.
        holder = new PaintHolder(context);
        Rect textValue = getSizeTextValue(DATE_FORMAT, TEXT_SIZE);
        // One cell per hour of the day, fitted into the width left after the date label
        int countCell = 24;
        // Example: a 1080 px screen at density 3 with a 90 px label gives (1080 - 120 - 90) / 24 -
        // 6 = 30.25 px per cell, where 6 px is the gap between cells.
        cell = (widthScreen - density * PADDING * 2.5f - textValue.width()) / countCell - density * BETWEEN_CELL;
    }

    /**
     * Returns the tight glyph bounds of str, measured with the black text paint after resizing it
     * to textSizeInSP.
     */
    protected Rect getSizeTextValue(String str, int textSizeInSP) {
        Rect rect = new Rect();
        String text = String.valueOf(str);
        int length = text.length();
        holder.getTextBlackPaint(textSizeInSP)
                .getTextBounds(text, 0, length, rect);
        return rect;
    }

    protected class PaintHolder {

        private final Context context;
        private Paint textBlackPaint;
        private Paint lowPaint;
        private Paint mediumPaint;
        private Paint maxPaint;

        PaintHolder(Context context) {
            this.context = context;
            initLowPaint();
            initMediumPaint();
            initMaxPaint();
            initTextBlackPaint();
        }

        private void initLowPaint() {
            lowPaint = new Paint();
            lowPaint.setAntiAlias(true);
            lowPaint.setStyle(Paint.Style.FILL);
            lowPaint.setColor(ContextCompat.getColor(context, R.color.stats_alarms_low));
        }

        private void initMediumPaint() {
            mediumPaint = new Paint();
            mediumPaint.setAntiAlias(true);
            mediumPaint.setStyle(Paint.Style.FILL);
            mediumPaint.setColor(ContextCompat.getColor(context, R.color.stats_alarms_medium));
        }

        private void initMaxPaint() {
            maxPaint = new Paint();
            maxPaint.setAntiAlias(true);
            maxPaint.setStyle(Paint.Style.FILL);
            maxPaint.setColor(ContextCompat.getColor(context, R.color.stats_alarms_max));
        }

        private void initTextBlackPaint() {
            textBlackPaint = new Paint();
            textBlackPaint.setAntiAlias(true);
            textBlackPaint.setStyle(Paint.Style.FILL);
            textBlackPaint.setColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        }

        /**
         * Converts sp to pixels with the resources' display metrics, so the user's font scale is
         * included.
         */
        private float getTextSizeInPixels(int textSizeInSP) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSizeInSP, context.getResources().getDisplayMetrics());
        }

        /**
         * Resizes the single shared text paint on every call, so a caller must pass its size each
         * time rather than keep the Paint across size changes.
         */
        Paint getTextBlackPaint(int textSizeInSP) {
            textBlackPaint.setTextSize(getTextSizeInPixels(textSizeInSP));
            return textBlackPaint;
        }

        Paint getLowPaint() {
            return lowPaint;
        }

        Paint getMaxPaint() {
            return maxPaint;
        }

        Paint getMediumPaint() {
            return mediumPaint;
        }
    }
}
