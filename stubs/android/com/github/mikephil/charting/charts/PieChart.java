// Stand-in for MPAndroidChart's PieChart: slices clockwise from the top in their colours, each
// with its formatted value, and an optional white hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
	private boolean drawHole = true;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
		invalidate();
	}

	@Override
	protected void drawData(Canvas canvas, RectF area, float density) {
		PieDataSet set = data.getDataSet();
		List<PieEntry> entries = set.getValues();
		float total = 0;
		for (PieEntry entry : entries)
			total += entry.getY();
		if (total <= 0)
			return;
		float radius = Math.min(area.width(), area.height()) / 2 - 4 * density;
		float cx = area.centerX();
		float cy = area.centerY();
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float angle = 270;
		for (int i = 0; i < entries.size(); i++) {
			float sweep = entries.get(i).getY() / total * 360;
			paint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, radius / 2, paint);
		}
		// Only values are drawn: by default the library also draws each entry's label and a
		// translucent circle just outside the hole, and this stub draws neither.
		if (!data.isDrawValuesEnabled())
			return;
		float at = radius * (drawHole ? 0.75f : 0.65f);
		for (PieEntry entry : entries) {
			float sweep = entry.getY() / total * 360;
			double middle = Math.toRadians(angle + sweep / 2);
			drawValue(canvas, entry.getY(), entry, cx + at * (float) Math.cos(middle), cy + at * (float) Math.sin(middle), Color.WHITE, density);
			angle += sweep;
		}
	}
}
