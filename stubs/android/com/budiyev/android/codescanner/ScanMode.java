// Stand-in for code-scanner's scan modes: SINGLE stops decoding after one code.
package com.budiyev.android.codescanner;

public enum ScanMode {
	SINGLE
}
