// Stand-in for the Maps SDK Projection: Web Mercator screen mapping of one camera and view size
// (256 dp world at zoom 0). Immutable, so a background thread may use it.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	private final double scale, cx, cy;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height, float density) {
		scale = 256 * density * Math.pow(2, camera.zoom);
		cx = x(camera.target.longitude);
		cy = y(camera.target.latitude);
		this.width = width;
		this.height = height;
	}

	static double x(double longitude) {
		return longitude / 360 + 0.5;
	}

	static double y(double latitude) {
		double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	static LatLng latLng(double x, double y) {
		return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), (x - 0.5) * 360);
	}

	public Point toScreenLocation(LatLng location) {
		double dx = x(location.longitude) - cx;
		dx -= Math.rint(dx);
		return new Point((int) Math.round(width / 2.0 + dx * scale),
				(int) Math.round(height / 2.0 + (y(location.latitude) - cy) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		return latLng(cx + (point.x - width / 2.0) / scale, cy + (point.y - height / 2.0) / scale);
	}

	public VisibleRegion getVisibleRegion() {
		LatLng nw = fromScreenLocation(new Point(0, 0));
		LatLng se = fromScreenLocation(new Point(width, height));
		// Only the bounds are filled in this stub, while the Maps SDK's VisibleRegion also gives
		// the four corner points nearLeft, nearRight, farLeft and farRight.
		return new VisibleRegion(new LatLngBounds(new LatLng(se.latitude, nw.longitude), new LatLng(nw.latitude, se.longitude)));
	}
}
