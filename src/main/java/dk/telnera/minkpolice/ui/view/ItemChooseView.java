/*
 * Inflates the row layout into itself and keeps its three text views. Title and description are
 * set together through updateLocalization, and the shown value separately through updateChoose.
 * Both constructors run init, so every row starts with an empty title and no description line.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dk.telnera.minkpolice.R;

/**
 * Settings row with a title, an optional description, the chosen value and a disclosure arrow.
 */
public class ItemChooseView extends ConstraintLayout {
	private TextView title;
	private TextView description;
	private TextView choose;

	public ItemChooseView(Context context) {
		super(context);
		init();
	}

	public ItemChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_choose, this);
		title = findViewById(R.id.title);
		description = findViewById(R.id.description);
		choose = findViewById(R.id.choose);
		// Passing null for both leaves the title empty and hides the description line until a
		// caller sets text.
		updateLocalization(null, null);
	}

	/**
	 * Clears the description.
	 */
	public void updateLocalization(String title) {
		updateLocalization(title, null);
	}

	/**
	 * An empty description hides its line.
	 */
	public void updateLocalization(String title, String description) {
		this.title.setText(title);
		this.description.setText(description);
		// TextUtils.isEmpty is true for both null and "", so either one hides the line; a later
		// non-empty text shows it again.
		this.description.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
	}

	public void updateChoose(String choose) {
		this.choose.setText(choose);
	}
}
