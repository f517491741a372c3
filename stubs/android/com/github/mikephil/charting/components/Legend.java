// Stand-in for MPAndroidChart's Legend: the custom entries as small coloured squares with labels,
// in rows at the bottom of the chart from xOffset, wrapped at maxSizePercent of the width when
// word wrap is on. The alignment and orientation settings are kept only.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class Legend {
	private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
	private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
	private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
	private boolean drawInside;
	private float formSize = 8f;
	private float xEntrySpace = 6f;
	private float xOffset = 5f;
	private float maxSizePercent = 0.95f;
	private boolean wordWrap;
	private List<LegendEntry> custom;

	public void setVerticalAlignment(LegendVerticalAlignment alignment) {
		verticalAlignment = alignment;
	}

	public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
		horizontalAlignment = alignment;
	}

	public void setOrientation(LegendOrientation orientation) {
		this.orientation = orientation;
	}

	public void setDrawInside(boolean value) {
		drawInside = value;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setXOffset(float offset) {
		xOffset = offset;
	}

	public void setMaxSizePercent(float percent) {
		maxSizePercent = percent;
	}

	public void setWordWrapEnabled(boolean enabled) {
		wordWrap = enabled;
	}

	public void setCustom(List<LegendEntry> entries) {
		custom = entries;
	}

	/**
	 * Draws the legend above the bottom edge and returns the height it takes (sizes in dp).
	 */
	public float draw(Canvas canvas, Paint paint, float width, float bottom, float density) {
		// No custom list means no legend at all; the library would instead build entries from each
		// data set's label and colours.
		if (custom == null || custom.isEmpty())
			return 0;
		float form = formSize * density;
		float left = xOffset * density;
		float right = left + width * maxSizePercent;
		float line = Math.max(form, paint.getFontSpacing());
		int count = custom.size();
		float[] xs = new float[count];
		int[] rows = new int[count];
		float x = left;
		int row = 0;
		for (int i = 0; i < count; i++) {
			float w = form * 1.5f + paint.measureText(label(i));
			if (wordWrap && x > left && x + w > right) {
				x = left;
				row++;
			}
			xs[i] = x;
			rows[i] = row;
			x += w + xEntrySpace * density;
		}
		float top = bottom - (row + 1) * line;
		for (int i = 0; i < count; i++) {
			float middle = top + rows[i] * line + line / 2;
			paint.setColor(custom.get(i).formColor);
			canvas.drawRect(xs[i], middle - form / 2, xs[i] + form, middle + form / 2, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(label(i), xs[i] + form * 1.5f, middle - (paint.ascent() + paint.descent()) / 2, paint);
		}
		return (row + 1) * line;
	}

	private String label(int index) {
		String label = custom.get(index).label;
		return label != null ? label : "";
	}

	public enum LegendVerticalAlignment {
		TOP, CENTER, BOTTOM
	}

	public enum LegendHorizontalAlignment {
		LEFT, CENTER, RIGHT
	}

	public enum LegendOrientation {
		HORIZONTAL, VERTICAL
	}
}
