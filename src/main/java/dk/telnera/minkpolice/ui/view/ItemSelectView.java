/*
 * Inflates its layout, keeps the title, description and check-mark views, and starts unchecked.
 * The row holds no selection state of its own, so unchecking the other rows of a choice is up to
 * the caller through setCheck.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dk.telnera.minkpolice.R;

/**
 * Radio-like row: title, description and a check mark shown while selected.
 */
public class ItemSelectView extends ConstraintLayout {
	private TextView title;
	private TextView description;
	private ImageView selected;

	public ItemSelectView(Context context) {
		super(context);
		init();
	}

	public ItemSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_selected, this);
		title = findViewById(R.id.title);
		description = findViewById(R.id.description);
		selected = findViewById(R.id.selected);
		setCheck(false);
	}

	public void updateLocalization(String title, String description) {
		this.title.setText(title);
		// Unlike the other setting rows, an empty description is not hidden here, so its line
		// keeps its space.
		this.description.setText(description);
	}

	public void setCheck(boolean checked) {
		// INVISIBLE rather than GONE keeps the mark's space, so the row does not reflow when the
		// selection moves.
		selected.setVisibility(checked ? VISIBLE : INVISIBLE);
	}
}
