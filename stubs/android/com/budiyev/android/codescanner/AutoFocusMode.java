// Stand-in for code-scanner's auto focus modes (there is no camera to focus).
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
	SAFE
}
