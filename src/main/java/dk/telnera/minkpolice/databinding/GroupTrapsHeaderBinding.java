/*
 * Binds the group_traps_header layout by inflating it straight into a required parent and then
 * treating that parent as the root, so the binding exposes the parent plus two views found inside
 * it.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class GroupTrapsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by its own id in bind, unlike the other bindings where background is the root; its type
   * is plain View, so any view class is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView textView;

  private GroupTrapsHeaderBinding(@NonNull View rootView, @NonNull View background,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.background = background;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the inflated content to parent, so there is no
   * attachToParent choice here, and the binding's getRoot is parent itself rather than a newly
   * inflated view.
   */
  @NonNull
  public static GroupTrapsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front with a NullPointerException naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.group_traps_header, parent);
    return bind(parent);
  }

  @NonNull
  public static GroupTrapsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Only two ids are checked; if both are missing, background is reported because it is looked
    // up first.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GroupTrapsHeaderBinding(rootView, background, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
