/*
 * Binds five views of the trap_other_view layout under a FrameLayout root: a frame, two images and
 * two text views. It has no battery, communication, date or SIM views, which the module bindings
 * hold. inflate creates the layout and delegates to bind, which resolves the ids in order and
 * constructs the binding only when every one is present.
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

public final class TrapOtherViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonClickTrap;

  @NonNull
  public final ImageView imageTrapComplete;

  @NonNull
  public final ImageView imageTrapDetails;

  @NonNull
  public final TextView textViewTrapComment;

  @NonNull
  public final TextView textViewTrapName;

  /**
   * Private, so instances come only from bind, which never passes a null argument.
   */
  private TrapOtherViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonClickTrap, @NonNull ImageView imageTrapComplete,
      @NonNull ImageView imageTrapDetails, @NonNull TextView textViewTrapComment,
      @NonNull TextView textViewTrapName) {
    this.rootView = rootView;
    this.buttonClickTrap = buttonClickTrap;
    this.imageTrapComplete = imageTrapComplete;
    this.imageTrapDetails = imageTrapDetails;
    this.textViewTrapComment = textViewTrapComment;
    this.textViewTrapName = textViewTrapName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapOtherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapOtherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only shapes the root's layout params here. Whether the root is added
    // to parent is decided by attachToParent below.
    View root = inflater.inflate(R.layout.trap_other_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapOtherViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonClickTrap;
      // Each lookup overwrites id before searching, so at a break id names exactly the view that
      // was just missed.
      FrameLayout buttonClickTrap = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickTrap == null) {
        break missingId;
      }

      id = R.id.imageTrapComplete;
      ImageView imageTrapComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapComplete == null) {
        break missingId;
      }

      id = R.id.imageTrapDetails;
      ImageView imageTrapDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapDetails == null) {
        break missingId;
      }

      id = R.id.textViewTrapComment;
      TextView textViewTrapComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapComment == null) {
        break missingId;
      }

      id = R.id.textViewTrapName;
      TextView textViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapName == null) {
        break missingId;
      }

      // rootView must be the FrameLayout at the top of trap_other_view. Passing a child or another
      // layout's root fails either in a lookup or in this cast.
      return new TrapOtherViewBinding((FrameLayout) rootView, buttonClickTrap, imageTrapComplete,
          imageTrapDetails, textViewTrapComment, textViewTrapName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, with imageTrapDetails absent the message is the fixed prefix followed by that
    // view's resource name, and textViewTrapComment and textViewTrapName are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
