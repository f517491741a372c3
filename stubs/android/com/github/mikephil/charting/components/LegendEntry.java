// Stand-in for MPAndroidChart's LegendEntry: a label and the colour of its square.
package com.github.mikephil.charting.components;

public class LegendEntry {
	public String label;
	public int formColor;
}
