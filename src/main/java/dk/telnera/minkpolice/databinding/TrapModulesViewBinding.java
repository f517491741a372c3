/*
 * Binds the eight views of the trap_modules_view layout together with its FrameLayout root. It
 * uses the same ids as trap_module_view except textViewSimStatus, which this binding neither looks
 * up nor requires. inflate builds the tree and passes its root to bind. bind checks the ids in
 * declaration order and either returns a fully populated binding or throws, never a partial one.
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

public final class TrapModulesViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonClickTrap;

  @NonNull
  public final ImageView imageTrapBattery;

  @NonNull
  public final ImageView imageTrapCommunication;

  @NonNull
  public final ImageView imageTrapComplete;

  @NonNull
  public final ImageView imageTrapDetails;

  @NonNull
  public final TextView textViewTrapComment;

  @NonNull
  public final TextView textViewTrapDate;

  @NonNull
  public final TextView textViewTrapName;

  private TrapModulesViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonClickTrap, @NonNull ImageView imageTrapBattery,
      @NonNull ImageView imageTrapCommunication, @NonNull ImageView imageTrapComplete,
      @NonNull ImageView imageTrapDetails, @NonNull TextView textViewTrapComment,
      @NonNull TextView textViewTrapDate, @NonNull TextView textViewTrapName) {
    this.rootView = rootView;
    this.buttonClickTrap = buttonClickTrap;
    this.imageTrapBattery = imageTrapBattery;
    this.imageTrapCommunication = imageTrapCommunication;
    this.imageTrapComplete = imageTrapComplete;
    this.imageTrapDetails = imageTrapDetails;
    this.textViewTrapComment = textViewTrapComment;
    this.textViewTrapDate = textViewTrapDate;
    this.textViewTrapName = textViewTrapName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapModulesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // For a caller that places the returned root into a container itself, since nothing here
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapModulesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root. With true it would
    // return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.trap_modules_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a child is missing the root is already in parent by the
    // time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TrapModulesViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonClickTrap;
      // R.id constants are shared by every layout that declares the same id, so this constant also
      // identifies a view in trap_module_view. Only the root passed in decides which layout is
      // searched.
      FrameLayout buttonClickTrap = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickTrap == null) {
        break missingId;
      }

      id = R.id.imageTrapBattery;
      ImageView imageTrapBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapBattery == null) {
        break missingId;
      }

      id = R.id.imageTrapCommunication;
      ImageView imageTrapCommunication = ViewBindings.findChildViewById(rootView, id);
      if (imageTrapCommunication == null) {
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

      id = R.id.textViewTrapDate;
      TextView textViewTrapDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapDate == null) {
        break missingId;
      }

      id = R.id.textViewTrapName;
      TextView textViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapName == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned non-null, which is what the @NonNull
      // fields promise.
      return new TrapModulesViewBinding((FrameLayout) rootView, buttonClickTrap, imageTrapBattery,
          imageTrapCommunication, imageTrapComplete, imageTrapDetails, textViewTrapComment,
          textViewTrapDate, textViewTrapName);
    }
    // Example: with only textViewTrapDate absent, the six earlier lookups succeed, id equals
    // R.id.textViewTrapDate, and textViewTrapName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
