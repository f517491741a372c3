/*
 * Gives typed access to the group_view layout: a FrameLayout root with a FrameLayout, an image and
 * three text views under it. inflate creates the layout and hands the root to bind. bind requires
 * all five children by id, in order, and throws a NullPointerException naming the first one
 * absent.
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

public final class GroupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A separate view found by id under the root, not the root itself.
   */
  @NonNull
  public final FrameLayout buttonClickTrap;

  @NonNull
  public final ImageView imageTrapDetails;

  @NonNull
  public final TextView textViewActiveCount;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final TextView textViewTrapName;

  private GroupViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonClickTrap,
      @NonNull ImageView imageTrapDetails, @NonNull TextView textViewActiveCount,
      @NonNull TextView textViewTotalCount, @NonNull TextView textViewTrapName) {
    this.rootView = rootView;
    this.buttonClickTrap = buttonClickTrap;
    this.imageTrapDetails = imageTrapDetails;
    this.textViewActiveCount = textViewActiveCount;
    this.textViewTotalCount = textViewTotalCount;
    this.textViewTrapName = textViewTrapName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while keeping it
    // detached until the addView below, so bind receives the layout root.
    View root = inflater.inflate(R.layout.group_view, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The first lookup that returns null leaves the block with id set to that view's id.
      id = R.id.buttonClickTrap;
      FrameLayout buttonClickTrap = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickTrap == null) {
        break missingId;
      }

      id = R.id.imageTrapDetails;
      ImageView imageTrapDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapDetails == null) {
        break missingId;
      }

      id = R.id.textViewActiveCount;
      TextView textViewActiveCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewActiveCount == null) {
        break missingId;
      }

      id = R.id.textViewTotalCount;
      TextView textViewTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalCount == null) {
        break missingId;
      }

      id = R.id.textViewTrapName;
      TextView textViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapName == null) {
        break missingId;
      }

      // Here the root is cast only after every lookup, so a non-FrameLayout root with all children
      // present fails with ClassCastException at this point.
      return new GroupViewBinding((FrameLayout) rootView, buttonClickTrap, imageTrapDetails,
          textViewActiveCount, textViewTotalCount, textViewTrapName);
    }
    // For example, with textViewTotalCount missing, three lookups pass and the fourth breaks. The
    // message then reads Missing required view with ID: followed by a name of the form
    // package:id/textViewTotalCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
