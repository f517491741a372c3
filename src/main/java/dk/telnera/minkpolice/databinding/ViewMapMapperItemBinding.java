/*
 * Binds the view_map_mapper_item layout, whose root must be a RelativeLayout, to its image and
 * name text views. Unlike a merge-style binding, inflate creates a standalone root that the caller
 * may add to a parent. The root is always inflated unattached and added only when asked, and bind
 * then checks both children before building the binding.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ViewMapMapperItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageTrapComplete;

  @NonNull
  public final TextView tvName;

  private ViewMapMapperItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageTrapComplete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageTrapComplete = imageTrapComplete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMapperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters the layout declares for its root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMapperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent supply layout parameters for
    // the root without adding it. It is added on the next line only if attachToParent is true.
    View root = inflater.inflate(R.layout.view_map_mapper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMapperItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imageTrapComplete;
      ImageView imageTrapComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapComplete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // bind needs a RelativeLayout root. Any other root type fails here with ClassCastException
      // after both children were found.
      return new ViewMapMapperItemBinding((RelativeLayout) rootView, imageTrapComplete, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
