// Stand-in for the Maps SDK BitmapDescriptor: a marker image, given as a bitmap or a resource id.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	// Used by the stand-in map to draw the image; a resource is decoded on first use.
	public Bitmap getBitmap(Resources res) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, resId);
		}
		return bitmap;
	}
}
