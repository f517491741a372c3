package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Time wheel. No default style is passed, so the framework falls back to its spinner mode
 * instead of the theme's clock.
 */
public class TimePicker extends android.widget.TimePicker {

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0);
	}
}
