/*
 * Wraps a single inflated hint TextView in a FrameLayout so it can be placed from XML or code and
 * have its text changed via setText; every constructor runs init first, so textViewHint is set
 * before any setter is used.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.R;

public class TextHintView extends FrameLayout {
	// Views
	public TextView textViewHint;

	public TextHintView(Context context) {
		super(context);
		init();
	}

	public TextHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextHintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.text_hint_view, this);
		textViewHint = (TextView) view.findViewById(R.id.textViewHint);
	}

	public void setText(String text) {
		textViewHint.setText(text);
	}
}
