// Stand-in for MPAndroidChart's HorizontalBarChart: one stacked bar per entry, the first at the
// bottom, segments coloured in turn by the data set's colours, values inside the segments and the
// x axis labels on the left. The y axes are not drawn; bars start at 0.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class HorizontalBarChart extends Chart<BarData> {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();

	public HorizontalBarChart(Context context) {
		super(context);
	}

	public HorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	// Not interactive, no shadows, bars always fit, values always inside the bars.
	public void setPinchZoom(boolean enabled) {
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setDrawValueAboveBar(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
	}

	public void setFitBars(boolean enabled) {
	}

	@Override
	protected void drawData(Canvas canvas, RectF area, float density) {
		BarDataSet set = data.getDataSet();
		List<BarEntry> entries = set.getValues();
		if (entries.isEmpty())
			return;
		float max = 0;
		float labelWidth = 0;
		for (BarEntry entry : entries) {
			max = Math.max(max, entry.getY());
			if (xAxis.isEnabled())
				labelWidth = Math.max(labelWidth, paint.measureText(xAxis.getFormattedLabel(entry.getX())) + 4 * density);
		}
		float left = area.left + labelWidth;
		// With no positive sum the scale is 0 and every bar gets zero width; the library would
		// extend its value axis below zero and draw them.
		float scale = max > 0 ? (area.right - left) / max : 0;
		float row = area.height() / entries.size();
		int segment = 0;
		for (int i = 0; i < entries.size(); i++) {
			BarEntry entry = entries.get(i);
			float top = area.bottom - (i + 1) * row + row * 0.075f;
			float bottom = top + row * 0.85f;
			float middle = (top + bottom) / 2;
			// Labels go on the left whatever position the x axis was given; the library puts them
			// on the right for XAxisPosition.TOP, its default.
			if (xAxis.isEnabled()) {
				paint.setColor(Color.BLACK);
				paint.setTextSize(11 * density);
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(xAxis.getFormattedLabel(entry.getX()), left - 4 * density, middle - (paint.ascent() + paint.descent()) / 2, paint);
				paint.setTextAlign(Paint.Align.LEFT);
			}
			float x = left;
			for (float value : entry.getYVals()) {
				float width = value * scale;
				paint.setColor(set.getColor(segment++));
				canvas.drawRect(x, top, x + width, bottom, paint);
				if (data.isDrawValuesEnabled())
					drawValue(canvas, value, entry, x + width / 2, middle, Color.BLACK, density);
				x += width;
			}
		}
	}
}
