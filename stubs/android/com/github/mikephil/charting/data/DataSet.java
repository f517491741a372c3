// Stand-in for MPAndroidChart's DataSet: the entries, their colours (used in turn) and the value
// text size in dp. The label is not shown: legends here show custom entries only.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class DataSet<E extends Entry> {
	private final List<E> values;
	private List<Integer> colors = Collections.singletonList(0xff8ceaff);
	private float valueTextSize = 10f;

	public DataSet(List<E> values, String label) {
		this.values = values;
	}

	public List<E> getValues() {
		return values;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}
}
