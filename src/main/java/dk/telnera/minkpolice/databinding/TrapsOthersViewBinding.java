/*
 * Binds two views of the traps_others_view layout, a name text view and a details image, under a
 * FrameLayout root. inflate builds the layout and passes the root to bind, which throws on the
 * first id it cannot find.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class TrapsOthersViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field keeps the capitalised name of its id, R.id.TextViewTrapName. Resource ids are
   * case-sensitive, so this is a different id from the textViewTrapName used by the other trap
   * bindings.
   */
  @NonNull
  public final TextView TextViewTrapName;

  @NonNull
  public final ImageView imageTrapDetails;

  private TrapsOthersViewBinding(@NonNull FrameLayout rootView, @NonNull TextView TextViewTrapName,
      @NonNull ImageView imageTrapDetails) {
    this.rootView = rootView;
    this.TextViewTrapName = TextViewTrapName;
    this.imageTrapDetails = imageTrapDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapsOthersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapsOthersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches root itself. Attaching happens only in the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.traps_others_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapsOthersViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.TextViewTrapName;
      TextView TextViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTrapName == null) {
        break missingId;
      }

      id = R.id.imageTrapDetails;
      ImageView imageTrapDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapDetails == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView must be a FrameLayout or this cast
      // throws.
      return new TrapsOthersViewBinding((FrameLayout) rootView, TextViewTrapName, imageTrapDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
