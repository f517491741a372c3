// Stand-in for the Maps SDK CameraUpdate: a new centre and/or zoom, or bounds to fit into a size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int width, height, padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
		this.padding = padding;
	}

	// NaN zoom keeps the current one; the map clamps the result.
	CameraPosition apply(CameraPosition current, float density) {
		if (bounds == null) {
			return new CameraPosition(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
		}
		if (width <= 2 * padding || height <= 2 * padding) {
			throw new IllegalStateException("View size is too small after padding is applied.");
		}
		double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
		if (x2 < x1) {
			x2 += 1;
		}
		double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
		double s = 256 * density;
		double z = Math.min((width - 2 * padding) / ((x2 - x1) * s), (height - 2 * padding) / ((y2 - y1) * s));
		return new CameraPosition(Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2), (float) (Math.log(z) / Math.log(2)));
	}
}
