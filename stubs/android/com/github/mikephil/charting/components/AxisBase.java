// Stand-in for MPAndroidChart's axis base; the charts here draw no axis lines or grid lines.
package com.github.mikephil.charting.components;

public class AxisBase {
	private boolean enabled = true;
	private boolean drawGridLines = true;
	private boolean drawAxisLine = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}
}
