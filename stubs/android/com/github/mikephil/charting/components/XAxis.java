// Stand-in for MPAndroidChart's XAxis: one label per entry, text from the value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
	private XAxisPosition position = XAxisPosition.TOP;
	private int labelCount = 6;
	private IAxisValueFormatter valueFormatter;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	/**
	 * Kept only; the library uses it to choose how many labels to draw.
	 */
	public void setLabelCount(int count) {
		labelCount = count;
	}

	public void setValueFormatter(IAxisValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public String getFormattedLabel(float value) {
		return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
	}

	public enum XAxisPosition {
		TOP, BOTTOM
	}
}
