/*
 * Binds the view_item_switch layout to fields for its title, description, switch and background
 * views. inflate adds the layout into a required parent and binds that parent as the root, while
 * bind wraps an existing hierarchy. Children are found by ID in a fixed order, and the first
 * missing one raises an exception with its resource name, so a returned binding always has all
 * four fields set.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ViewItemSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  /**
   * bind stores whatever view has this ID in a SwitchCompat variable. If the layout used another
   * view type for it, that assignment would fail with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBackground;

  private ViewItemSwitchBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull SwitchCompat switchView, @NonNull TextView title, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.description = description;
    this.switchView = switchView;
    this.title = title;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at runtime, since @NonNull is only an annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent, so parent is both the lookup scope and the root
    // returned by getRoot.
    inflater.inflate(R.layout.view_item_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID of the lookup in progress. A break therefore carries the missing
    // view's ID out of this block, and only a full set of four views reaches the constructor.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new ViewItemSwitchBinding(rootView, description, switchView, title, viewBackground);
    }
    // Uses the resource name, not the number, so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
