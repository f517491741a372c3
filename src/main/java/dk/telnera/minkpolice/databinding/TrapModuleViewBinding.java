/*
 * Holds typed references to the nine views of the trap_module_view layout, whose root is a
 * FrameLayout, so callers can read fields instead of searching by id. Both inflate overloads build
 * the layout and hand its root to bind. bind looks up each id in turn and constructs the instance
 * only when every view is found. bind can also be called directly on a root inflated elsewhere.
 * The fields are final, so they keep the views found at bind time.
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

/**
 * Each public field is set once in the private constructor and is never null, because bind throws
 * instead of constructing when a view is absent.
 */
public final class TrapModuleViewBinding implements ViewBinding {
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
  public final TextView textViewSimStatus;

  @NonNull
  public final TextView textViewTrapComment;

  @NonNull
  public final TextView textViewTrapDate;

  @NonNull
  public final TextView textViewTrapName;

  private TrapModuleViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonClickTrap, @NonNull ImageView imageTrapBattery,
      @NonNull ImageView imageTrapCommunication, @NonNull ImageView imageTrapComplete,
      @NonNull ImageView imageTrapDetails, @NonNull TextView textViewSimStatus,
      @NonNull TextView textViewTrapComment, @NonNull TextView textViewTrapDate,
      @NonNull TextView textViewTrapName) {
    this.rootView = rootView;
    this.buttonClickTrap = buttonClickTrap;
    this.imageTrapBattery = imageTrapBattery;
    this.imageTrapCommunication = imageTrapCommunication;
    this.imageTrapComplete = imageTrapComplete;
    this.imageTrapDetails = imageTrapDetails;
    this.textViewSimStatus = textViewSimStatus;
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
  public static TrapModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // the caller must add the returned view on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can create suitable
    // layout params for root, and attaching is done by the branch below.
    View root = inflater.inflate(R.layout.trap_module_view, parent, false);
    // A true flag with a null parent fails on this addView with a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapModuleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonClickTrap;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException here instead of yielding null.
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

      id = R.id.textViewSimStatus;
      TextView textViewSimStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewSimStatus == null) {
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

      // The cast assumes rootView is the FrameLayout root of trap_module_view. Any other root
      // class throws ClassCastException even when all nine children were found.
      return new TrapModuleViewBinding((FrameLayout) rootView, buttonClickTrap, imageTrapBattery,
          imageTrapCommunication, imageTrapComplete, imageTrapDetails, textViewSimStatus,
          textViewTrapComment, textViewTrapDate, textViewTrapName);
    }
    // The name has the form package:id/entry, for example
    // "dk.telnera.minkpolice:id/buttonClickTrap".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the id that failed. For example, if only
    // imageTrapBattery is absent, buttonClickTrap was found first, the remaining seven ids are
    // never searched, and the message ends with imageTrapBattery's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
