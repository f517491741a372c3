/*
 * Binds the activity_scan_bar_code layout, whose LinearLayout root is also exposed as
 * activityScanBarCode, and the one FrameLayout child with id cameraPreview. The inflate methods
 * end in bind, which either returns a complete binding or throws a NullPointerException if
 * cameraPreview is missing.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ActivityScanBarCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, because bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout activityScanBarCode;

  @NonNull
  public final FrameLayout cameraPreview;

  private ActivityScanBarCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityScanBarCode, @NonNull FrameLayout cameraPreview) {
    this.rootView = rootView;
    this.activityScanBarCode = activityScanBarCode;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_scan_bar_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBarCodeBinding bind(@NonNull View rootView) {
    // Fails with a ClassCastException if the root is not a LinearLayout.
    LinearLayout activityScanBarCode = (LinearLayout) rootView;

    // With only one required child, the check throws directly instead of breaking out of a labeled
    // block.
    int id = R.id.cameraPreview;
    FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
    if (cameraPreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityScanBarCodeBinding((LinearLayout) rootView, activityScanBarCode,
        cameraPreview);
  }
}
