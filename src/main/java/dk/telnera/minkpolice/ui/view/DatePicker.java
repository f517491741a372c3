package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Date wheel. No default style is passed, so the framework falls back to its spinner mode
 * instead of the theme's calendar.
 */
public class DatePicker extends android.widget.DatePicker {

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0);
	}
}
