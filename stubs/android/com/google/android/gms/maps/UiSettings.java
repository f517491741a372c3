// Stand-in for the Maps SDK UiSettings: only the zoom buttons, which the stand-in map draws.
package com.google.android.gms.maps;

public final class UiSettings {
	boolean zoomControls;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}
}
