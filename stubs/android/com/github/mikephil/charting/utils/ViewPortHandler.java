// Stand-in for MPAndroidChart's ViewPortHandler; only handed to value formatters here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
