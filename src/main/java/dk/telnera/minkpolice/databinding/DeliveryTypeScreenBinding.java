/*
 * Holds typed references to the views of the delivery_type_screen layout. There is a FrameLayout,
 * an ImageView and a TextView for each of four options named alarm, off, one status and two
 * status, plus toolbar views: back image, right button and title. Both inflate overloads hand the
 * new root to bind. Bind looks up sixteen children in a fixed order and throws
 * NullPointerException with the name of the first missing id; otherwise it passes them all to the
 * private constructor. No selection state is kept here; the class only hands out the views.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class DeliveryTypeScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled by bind with the root view itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * The four option frames are separate fields with no link between them in this class.
   */
  @NonNull
  public final FrameLayout buttonAlarm;

  @NonNull
  public final FrameLayout buttonOff;

  @NonNull
  public final FrameLayout buttonOneStatus;

  @NonNull
  public final FrameLayout buttonTwoStatus;

  @NonNull
  public final ImageView imageAlarm;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageOff;

  @NonNull
  public final ImageView imageOneStatus;

  @NonNull
  public final ImageView imageTwoStatus;

  /**
   * Found through the layout id right_button, the one id in this layout whose name differs from
   * its field name.
   */
  @NonNull
  public final RelativeLayout rightButton;

  @NonNull
  public final TextView textViewAlarm;

  @NonNull
  public final TextView textViewOff;

  @NonNull
  public final TextView textViewOneStatus;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTwoStatus;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Argument order must match the call in bind exactly; many parameters share a type, so swapping
   * two would still compile and bind the wrong view to a field.
   */
  private DeliveryTypeScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull FrameLayout buttonAlarm,
      @NonNull FrameLayout buttonOff, @NonNull FrameLayout buttonOneStatus,
      @NonNull FrameLayout buttonTwoStatus, @NonNull ImageView imageAlarm,
      @NonNull ImageView imageBack, @NonNull ImageView imageOff, @NonNull ImageView imageOneStatus,
      @NonNull ImageView imageTwoStatus, @NonNull RelativeLayout rightButton,
      @NonNull TextView textViewAlarm, @NonNull TextView textViewOff,
      @NonNull TextView textViewOneStatus, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTwoStatus, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.buttonAlarm = buttonAlarm;
    this.buttonOff = buttonOff;
    this.buttonOneStatus = buttonOneStatus;
    this.buttonTwoStatus = buttonTwoStatus;
    this.imageAlarm = imageAlarm;
    this.imageBack = imageBack;
    this.imageOff = imageOff;
    this.imageOneStatus = imageOneStatus;
    this.imageTwoStatus = imageTwoStatus;
    this.rightButton = rightButton;
    this.textViewAlarm = textViewAlarm;
    this.textViewOff = textViewOff;
    this.textViewOneStatus = textViewOneStatus;
    this.textViewTitle = textViewTitle;
    this.textViewTwoStatus = textViewTwoStatus;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryTypeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryTypeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent; the parent is
    // used only for the root's layout params.
    View root = inflater.inflate(R.layout.delivery_type_screen, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryTypeScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException first.
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run buttons first, then images, then right_button, then texts, then toolBar; with
      // imageOff and textViewOff both absent, the message names imageOff.
      id = R.id.buttonAlarm;
      FrameLayout buttonAlarm = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlarm == null) {
        break missingId;
      }

      id = R.id.buttonOff;
      FrameLayout buttonOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonOff == null) {
        break missingId;
      }

      id = R.id.buttonOneStatus;
      FrameLayout buttonOneStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonOneStatus == null) {
        break missingId;
      }

      id = R.id.buttonTwoStatus;
      FrameLayout buttonTwoStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwoStatus == null) {
        break missingId;
      }

      id = R.id.imageAlarm;
      ImageView imageAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imageAlarm == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageOff;
      ImageView imageOff = ViewBindings.findChildViewById(rootView, id);
      if (imageOff == null) {
        break missingId;
      }

      id = R.id.imageOneStatus;
      ImageView imageOneStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageOneStatus == null) {
        break missingId;
      }

      id = R.id.imageTwoStatus;
      ImageView imageTwoStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageTwoStatus == null) {
        break missingId;
      }

      // The id here is right_button while the local and field are rightButton; renaming one side
      // in the layout must be matched here.
      id = R.id.right_button;
      RelativeLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.textViewAlarm;
      TextView textViewAlarm = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlarm == null) {
        break missingId;
      }

      id = R.id.textViewOff;
      TextView textViewOff = ViewBindings.findChildViewById(rootView, id);
      if (textViewOff == null) {
        break missingId;
      }

      id = R.id.textViewOneStatus;
      TextView textViewOneStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewOneStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTwoStatus;
      TextView textViewTwoStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwoStatus == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views.
      return new DeliveryTypeScreenBinding((FrameLayout) rootView, background, buttonAlarm,
          buttonOff, buttonOneStatus, buttonTwoStatus, imageAlarm, imageBack, imageOff,
          imageOneStatus, imageTwoStatus, rightButton, textViewAlarm, textViewOff, textViewOneStatus,
          textViewTitle, textViewTwoStatus, toolBar);
    }
    // getResourceName expands the failed id into its full resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
