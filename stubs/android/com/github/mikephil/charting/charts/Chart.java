// Stand-in for MPAndroidChart's Chart: a plain, non-interactive View that draws its data, the
// legend at the bottom and the description. Nothing is drawn before data is set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected T data;
	private final Legend legend = new Legend();
	private final ViewPortHandler viewPortHandler = new ViewPortHandler();
	private Description description = new Description();

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	/**
	 * Ignores the flag, so the view never handles touch, unlike MPAndroidChart, where this turns
	 * touch on or off.
	 */
	public void setTouchEnabled(boolean enabled) {
		// Not interactive.
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without data nothing is drawn, whereas MPAndroidChart draws its no-data text.
		if (data == null)
			return;
		float density = getResources().getDisplayMetrics().density;
		float bottom = getHeight() - getPaddingBottom();
		paint.setTextSize(11 * density);
		bottom -= legend.draw(canvas, paint, getWidth(), bottom, density);
		String text = description.getText();
		if (text != null && !text.isEmpty()) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(text, getWidth() - getPaddingRight(), bottom - paint.descent(), paint);
			paint.setTextAlign(Paint.Align.LEFT);
			bottom -= paint.getFontSpacing();
		}
		drawData(canvas, new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), bottom), density);
	}

	protected abstract void drawData(Canvas canvas, RectF area, float density);

	protected void drawValue(Canvas canvas, float value, Entry entry, float x, float y, int color, float density) {
		IValueFormatter formatter = data.getValueFormatter();
		String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, viewPortHandler) : String.valueOf(value);
		paint.setColor(color);
		paint.setTextSize(data.getDataSet().getValueTextSize() * density);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}
}
