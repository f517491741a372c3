/*
 * Inflates its layout and relays switch changes to a single OnCheckChangeListener. User taps reach
 * the listener through the switch's own callback. setCheck clears the listener field for the
 * length of its call, so changes made from code stay silent. Description text and visibility
 * always go through updateDescription.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import dk.telnera.minkpolice.R;

/**
 * Settings row with a title, an optional description and a switch.
 */
public class ItemSwitchView extends ConstraintLayout {
	private TextView title;
	private TextView description;
	private SwitchCompat switchView;
	private OnCheckChangeListener listener;

	public ItemSwitchView(Context context) {
		super(context);
		init();
	}

	public ItemSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_switch, this);
		title = findViewById(R.id.title);
		description = findViewById(R.id.description);
		switchView = findViewById(R.id.switchView);
		// The callback reads the listener field at call time, not at registration, which is what
		// lets setCheck silence it by nulling the field.
		switchView.setOnCheckedChangeListener((button, checked) -> {
			if (listener != null)
				listener.onCheckChange(checked);
		});
		// The row starts with the description hidden.
		updateDescription(null);
	}

	/**
	 * Clears the description.
	 */
	public void updateLocalization(String title) {
		updateLocalization(title, null);
	}

	public void updateLocalization(String title, String description) {
		this.title.setText(title);
		updateDescription(description);
	}

	/**
	 * An empty description hides its line.
	 */
	public void updateDescription(String description) {
		this.description.setText(description);
		this.description.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
	}

	/**
	 * Sets the switch from code without notifying the listener; only user taps do.
	 */
	public void setCheck(boolean checked) {
		OnCheckChangeListener current = listener;
		// With the field null, the switch callback finds no listener; restoring it afterwards
		// keeps it for later taps. If the state does not change, the switch fires no callback at
		// all.
		listener = null;
		switchView.setChecked(checked);
		listener = current;
	}

	/**
	 * A later call replaces the earlier listener, and null stops forwarding.
	 */
	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.listener = listener;
	}

	public interface OnCheckChangeListener {
		void onCheckChange(boolean checked);
	}
}
