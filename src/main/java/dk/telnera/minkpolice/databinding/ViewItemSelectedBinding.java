/*
 * Gives typed access to the four child views of view_item_selected: two texts, an image and a
 * background view. inflate puts the layout's views into an existing parent and binds that parent;
 * bind can also be called on a hierarchy inflated elsewhere. Lookups run in a fixed order, and the
 * first view not found ends binding with an exception naming it, so no half-filled binding is
 * returned.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ViewItemSelectedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBackground;

  private ViewItemSelectedBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull ImageView selected, @NonNull TextView title, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.description = description;
    this.selected = selected;
    this.title = title;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the runtime case the @NonNull annotation cannot, failing early with the parameter
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the binding's root is parent itself and getRoot
    // returns the caller's view group.
    inflater.inflate(R.layout.view_item_selected, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id, so breaking out on a null result leaves the missing
    // ID available below. Example: if description and selected are found but title is not, id
    // holds R.id.title when the block exits.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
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

      return new ViewItemSelectedBinding(rootView, description, selected, title, viewBackground);
    }
    // Only reached after a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
