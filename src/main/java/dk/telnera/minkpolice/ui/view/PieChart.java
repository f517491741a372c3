package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Chart class named in the catches layout; the screen uses it as the chart library's PieChart.
 */
public class PieChart extends com.github.mikephil.charting.charts.PieChart {

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
