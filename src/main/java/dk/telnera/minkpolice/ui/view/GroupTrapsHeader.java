package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;

/**
 * List header that shows a banner while the "only alerts" filter is on and collapses otherwise.
 */
public class GroupTrapsHeader extends ConstraintLayout {
	private View background;
	private TextView textView;

	public GroupTrapsHeader(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.group_traps_header, this);
		background = findViewById(R.id.background);
		textView = findViewById(R.id.textView);
		setActive(false);
	}

	/**
	 * The children are hidden rather than this view, since a list keeps room for a hidden header.
	 */
	public void setActive(boolean active) {
		textView.setText(Localizer.getInstance(getContext()).getLocalizedString("Filter: Only Alerts"));
		background.setVisibility(active ? VISIBLE : GONE);
		textView.setVisibility(active ? VISIBLE : GONE);
	}
}
