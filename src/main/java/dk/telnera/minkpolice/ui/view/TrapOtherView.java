/*
 * Shows a TrapOther as its name plus one line stating its type. init inflates the layout and
 * caches the StringStore and Localizer singletons that showTrap later uses to build that line.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.model.TrapOther;

public class TrapOtherView extends FrameLayout {
	// Views
	private View view;
	private TextView textViewName;
	private TextView textViewTrapComment;

	// Augments
	private StringStore stringStore;
	private Localizer localizer;

	public TrapOtherView(Context context) {
		super(context);
		init();
	}

	public TrapOtherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TrapOtherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.trap_other_view, this);
		textViewName = (TextView) view.findViewById(R.id.textViewTrapName);
		textViewTrapComment = (TextView) view.findViewById(R.id.textViewTrapComment);

		stringStore = StringStore.getInstance(getContext());
		localizer = Localizer.getInstance(getContext());
	}

	/**
	 * Unlike TrapModuleView.showTrap there is no null check here, so trapOther must be non-null.
	 */
	public void showTrap(TrapOther trapOther) {
		textViewName.setText(trapOther.getName());
		// The line is built from the localized word for Type, a colon and space, then the label
		// that StringStore's trap-type map holds for this trap's type key; for a type whose map
		// label is Box it reads as Type: Box.
		textViewTrapComment.setText(localizer.getLocalizedString("Type") + ": "
				+ stringStore.getMapTrapType().get(trapOther.getType()));
	}
}
