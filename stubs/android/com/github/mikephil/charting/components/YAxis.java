// Stand-in for MPAndroidChart's YAxis; values are scaled from the minimum (0 by default).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
	private float axisMinimum;

	public void setAxisMinimum(float min) {
		axisMinimum = min;
	}
}
