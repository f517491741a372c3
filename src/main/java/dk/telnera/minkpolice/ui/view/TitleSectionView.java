/*
 * Shows a section title in a FrameLayout, taking its text from the XML text attribute or from
 * code; setText upper-cases what it is given, while setTextWithoutRegister shows it unchanged.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.R;

public class TitleSectionView extends FrameLayout {
	public TextView textViewTitle;

	public TitleSectionView(Context context) {
		super(context);
		init();
	}

	public TitleSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		handleAttributes(context, attrs);
	}

	public TitleSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void handleAttributes(Context context, AttributeSet attrs) {
		// Only the two-argument constructor calls this, after init, because it writes into
		// textViewTitle; looping over getIndexCount visits just the attributes actually set in
		// XML.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleSectionView);
		for (int i = 0; i < typedArray.getIndexCount(); i++) {
			if (typedArray.getIndex(i) == R.styleable.TitleSectionView_text)
				textViewTitle.setText(typedArray.getText(i));
		}
		// Returns the TypedArray to the framework for reuse, so it must not be read after this
		// point.
		typedArray.recycle();
	}

	public void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.title_section_view, this);
		textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
	}

	public void setText(String text) {
		textViewTitle.setText(text.toUpperCase());
	}

	public void setTextWithoutRegister(String text) {
		textViewTitle.setText(text);
	}
}
