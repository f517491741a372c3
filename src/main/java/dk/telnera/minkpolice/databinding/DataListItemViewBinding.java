/*
 * Binds the data_list_item_view layout, a RelativeLayout root with a FrameLayout and a TextView
 * below it, to typed fields. Both inflate overloads end in bind, which requires both children and
 * throws, naming the first one that is missing.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class DataListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the screen bindings in this package, the root has no public alias field here and is
   * reached only through getRoot.
   */
  @NonNull
  public final FrameLayout buttonClick;

  @NonNull
  public final TextView textViewData;

  private DataListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonClick, @NonNull TextView textViewData) {
    this.rootView = rootView;
    this.buttonClick = buttonClick;
    this.textViewData = textViewData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflating so that bind receives the layout root, not the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.data_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // buttonClick is checked first, so it is the one reported if both children are absent.
      id = R.id.buttonClick;
      FrameLayout buttonClick = ViewBindings.findChildViewById(rootView, id);
      if (buttonClick == null) {
        break missingId;
      }

      id = R.id.textViewData;
      TextView textViewData = ViewBindings.findChildViewById(rootView, id);
      if (textViewData == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed; a root of another type
      // throws ClassCastException here instead of the missing-view message.
      return new DataListItemViewBinding((RelativeLayout) rootView, buttonClick, textViewData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
