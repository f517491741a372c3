// Stand-in for the CustomToggle two-sided toggle: a horizontal LinearLayout whose first two child
// views (given in the layout) are the left and right sides. Tapping a side selects it (selected,
// full opacity; the other side dimmed) and tells the listener that this side is enabled.
package com.jackandphantom.customtogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomToggle extends LinearLayout {
	private OnToggleClickListener listener;

	public CustomToggle(Context context) {
		this(context, null);
	}

	public CustomToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < 2 && i < getChildCount(); i++) {
			final boolean left = i == 0;
			getChildAt(i).setOnClickListener(view -> choose(left));
		}
		select(true);
	}

	public void setOnToggleClickListener(OnToggleClickListener listener) {
		this.listener = listener;
	}

	private void choose(boolean left) {
		select(left);
		if (listener != null) {
			if (left)
				listener.onLefToggleEnabled(true);
			else
				listener.onRightToggleEnabled(true);
		}
	}

	private void select(boolean left) {
		for (int i = 0; i < 2 && i < getChildCount(); i++) {
			View side = getChildAt(i);
			side.setSelected(left == (i == 0));
			side.setAlpha(side.isSelected() ? 1f : 0.4f);
		}
	}

	public interface OnToggleClickListener {
		void onLefToggleEnabled(boolean isEnabled);

		void onRightToggleEnabled(boolean isEnabled);
	}
}
