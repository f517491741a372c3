/*
 * Wraps a view_item_choose hierarchy and gives direct references to its five child views, so
 * callers skip repeated ID lookups. inflate adds the layout's views straight into a given parent
 * and then binds that parent as the root. bind alone can wrap a hierarchy that is already
 * inflated. bind checks the children in a fixed order and stops at the first missing one, so a
 * binding is built only when every field can be set.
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

public final class ViewItemChooseBinding implements ViewBinding {
  /**
   * The view the children were found under. After inflate this is the caller's parent, not a new
   * layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView choose;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBackground;

  private ViewItemChooseBinding(@NonNull View rootView, @NonNull TextView choose,
      @NonNull TextView description, @NonNull ImageView imageNext, @NonNull TextView title,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.choose = choose;
    this.description = description;
    this.imageNext = imageNext;
    this.title = title;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemChooseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the parameter name instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to parent, which is why
    // parent is what gets bound next.
    inflater.inflate(R.layout.view_item_choose, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this block, id
    // still holds the missing view's ID for the error below. The constructor is reached only when
    // all five views are found.
    missingId: {
      id = R.id.choose;
      TextView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageNext;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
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

      return new ViewItemChooseBinding(rootView, choose, description, imageNext, title,
          viewBackground);
    }
    // Turns the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
