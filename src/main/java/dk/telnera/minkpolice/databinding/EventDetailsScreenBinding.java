/*
 * Wraps the view tree inflated from the event_details_screen layout and holds a typed reference to
 * each named view in it, so callers read fields instead of looking views up themselves. Either
 * inflate overload creates the tree and hands its root to bind. bind looks each view up by id in a
 * fixed order, then either builds the instance through the private constructor or throws on the
 * first id it cannot find. The root is both the private rootView returned by getRoot and the
 * public background field. All fields are final and set once, so a binding keeps referring to the
 * same views.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class EventDetailsScreenBinding implements ViewBinding {
  /**
   * The layout's top view. bind stores the passed root here after casting it to FrameLayout, and
   * getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind passes the root view itself, so background and getRoot() are the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final TextView buttonDeleteCatch;

  @NonNull
  public final LinearLayout buttonLike;

  @NonNull
  public final TextView buttonRegisterCatch;

  @NonNull
  public final TextView buttonShareEvent;

  @NonNull
  public final TextView buttonTakeCare;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout containerDelete;

  @NonNull
  public final FrameLayout containerRegister;

  @NonNull
  public final FrameLayout containerShare;

  @NonNull
  public final FrameLayout containerTakeCare;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageView imageCommunication;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout likeContainer;

  @NonNull
  public final RelativeLayout rightButton;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLikeText;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTemperature;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private EventDetailsScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull TextView buttonDeleteCatch, @NonNull LinearLayout buttonLike,
      @NonNull TextView buttonRegisterCatch, @NonNull TextView buttonShareEvent,
      @NonNull TextView buttonTakeCare, @NonNull LinearLayout container,
      @NonNull FrameLayout containerDelete, @NonNull FrameLayout containerRegister,
      @NonNull FrameLayout containerShare, @NonNull FrameLayout containerTakeCare,
      @NonNull ImageView imageBack, @NonNull ImageView imageBattery,
      @NonNull ImageView imageCommunication, @NonNull LinearLayout infoContainer,
      @NonNull RelativeLayout likeContainer, @NonNull RelativeLayout rightButton,
      @NonNull TextView textViewComment, @NonNull TextView textViewDate,
      @NonNull TextView textViewLikeText, @NonNull TextView textViewName,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTemperature,
      @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.buttonDeleteCatch = buttonDeleteCatch;
    this.buttonLike = buttonLike;
    this.buttonRegisterCatch = buttonRegisterCatch;
    this.buttonShareEvent = buttonShareEvent;
    this.buttonTakeCare = buttonTakeCare;
    this.container = container;
    this.containerDelete = containerDelete;
    this.containerRegister = containerRegister;
    this.containerShare = containerShare;
    this.containerTakeCare = containerTakeCare;
    this.imageBack = imageBack;
    this.imageBattery = imageBattery;
    this.imageCommunication = imageCommunication;
    this.infoContainer = infoContainer;
    this.likeContainer = likeContainer;
    this.rightButton = rightButton;
    this.textViewComment = textViewComment;
    this.textViewDate = textViewDate;
    this.textViewLikeText = textViewLikeText;
    this.textViewName = textViewName;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTemperature = textViewTemperature;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. This makes the call return the
    // layout's own root, which bind casts to FrameLayout, rather than the parent. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.event_details_screen, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException before any lookup runs.
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one. For example, if both buttonLike and toolBar are missing, id still holds
      // buttonLike's id when the block is left.
      id = R.id.buttonDeleteCatch;
      // findChildViewById searches the views below rootView and returns null when none matches.
      // The result type comes from the assignment, so a view with this id but another class fails
      // with ClassCastException rather than giving null.
      TextView buttonDeleteCatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteCatch == null) {
        break missingId;
      }

      id = R.id.buttonLike;
      LinearLayout buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonRegisterCatch;
      TextView buttonRegisterCatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterCatch == null) {
        break missingId;
      }

      id = R.id.buttonShareEvent;
      TextView buttonShareEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareEvent == null) {
        break missingId;
      }

      id = R.id.buttonTakeCare;
      TextView buttonTakeCare = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakeCare == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerDelete;
      FrameLayout containerDelete = ViewBindings.findChildViewById(rootView, id);
      if (containerDelete == null) {
        break missingId;
      }

      id = R.id.containerRegister;
      FrameLayout containerRegister = ViewBindings.findChildViewById(rootView, id);
      if (containerRegister == null) {
        break missingId;
      }

      id = R.id.containerShare;
      FrameLayout containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      id = R.id.containerTakeCare;
      FrameLayout containerTakeCare = ViewBindings.findChildViewById(rootView, id);
      if (containerTakeCare == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageBattery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.imageCommunication;
      ImageView imageCommunication = ViewBindings.findChildViewById(rootView, id);
      if (imageCommunication == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      RelativeLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      // The layout id right_button is stored in the field rightButton.
      id = R.id.right_button;
      RelativeLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewLikeText;
      TextView textViewLikeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLikeText == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTemperature;
      TextView textViewTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemperature == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast once more because the
      // constructor takes a FrameLayout.
      return new EventDetailsScreenBinding((FrameLayout) rootView, background, buttonDeleteCatch,
          buttonLike, buttonRegisterCatch, buttonShareEvent, buttonTakeCare, container,
          containerDelete, containerRegister, containerShare, containerTakeCare, imageBack,
          imageBattery, imageCommunication, infoContainer, likeContainer, rightButton,
          textViewComment, textViewDate, textViewLikeText, textViewName, textViewSubtitle,
          textViewTemperature, toolBar);
    }
    // id holds the id of the view that ended the block, and getResourceName turns it into a
    // readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing toolBar the message ends with a name like ...:id/toolBar. A layout that lacks
    // a required id therefore fails at bind time rather than later, when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
