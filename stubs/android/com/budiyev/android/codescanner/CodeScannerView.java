// Stand-in for code-scanner's preview view. There is no camera: decode(text) is what the camera
// would deliver, a code seen by the scanner attached to this view.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
	CodeScanner scanner;

	public CodeScannerView(Context context) {
		this(context, null);
	}

	public CodeScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void decode(String text) {
		if (scanner != null)
			scanner.decode(text);
	}
}
