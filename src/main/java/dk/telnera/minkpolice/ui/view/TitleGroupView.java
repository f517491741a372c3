/*
 * Shows one title string inside a FrameLayout built from an inflated layout; all three
 * constructors call init, so textViewTitle exists before setText is used.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.R;

public class TitleGroupView extends FrameLayout {
	private TextView textViewTitle;

	public TitleGroupView(Context context) {
		super(context);
		init();
	}

	public TitleGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout as a child and returns this, so the
		// lookup below searches this view's own tree.
		View view = inflater.inflate(R.layout.title_section_event_view, this);
		textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
	}

	public void setText(String text) {
		textViewTitle.setText(text);
	}
}
