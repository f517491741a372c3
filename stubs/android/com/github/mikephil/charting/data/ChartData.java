// Stand-in for MPAndroidChart's ChartData: one data set and how its values are labelled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class ChartData<S extends DataSet<?>> {
	private final S dataSet;
	private IValueFormatter valueFormatter;
	private boolean drawValues = true;

	/**
	 * Takes one data set, where the library's chart data can hold several.
	 */
	public ChartData(S dataSet) {
		this.dataSet = dataSet;
	}

	public S getDataSet() {
		return dataSet;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setValueFormatter(IValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public IValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setValueTextSize(float size) {
		dataSet.setValueTextSize(size);
	}
}
