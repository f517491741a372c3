/*
 * Binds the double_custom_radio_button layout, a LinearLayout root with two TextViews, to typed
 * fields. No checked state is kept here: the class only finds the two views, through inflate or
 * bind. If either view is absent it fails with NullPointerException naming the missing id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class DoubleCustomRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tv0 and tv1 are independent references; nothing here links them or marks one as chosen.
   */
  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  private DoubleCustomRadioButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tv0,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.tv0 = tv0;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching happens only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.double_custom_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleCustomRadioButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // tv0 is checked before tv1, so it is reported when both are missing.
      id = R.id.tv0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new DoubleCustomRadioButtonBinding((LinearLayout) rootView, tv0, tv1);
    }
    // id holds the failed lookup, and getResourceName expands it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
