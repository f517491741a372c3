/*
 * Binds the event_view layout and exposes eight of its child views plus its root as final fields.
 * inflate creates the tree without attaching it during inflation, attaches it itself when asked,
 * and passes the root to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class EventViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same id as in EventOtherViewBinding, but each binding searches only under the root it is
   * given, so each resolves it within that tree.
   */
  @NonNull
  public final FrameLayout buttonClickEvent;

  @NonNull
  public final ImageView imageEventBattery;

  @NonNull
  public final ImageView imageEventCommunication;

  @NonNull
  public final ImageView imageEventComplete;

  @NonNull
  public final ImageView imageEventDetails;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewEventTime;

  @NonNull
  public final TextView textViewSubtitle;

  private EventViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonClickEvent,
      @NonNull ImageView imageEventBattery, @NonNull ImageView imageEventCommunication,
      @NonNull ImageView imageEventComplete, @NonNull ImageView imageEventDetails,
      @NonNull TextView textViewEventName, @NonNull TextView textViewEventTime,
      @NonNull TextView textViewSubtitle) {
    this.rootView = rootView;
    this.buttonClickEvent = buttonClickEvent;
    this.imageEventBattery = imageEventBattery;
    this.imageEventCommunication = imageEventCommunication;
    this.imageEventComplete = imageEventComplete;
    this.imageEventDetails = imageEventDetails;
    this.textViewEventName = textViewEventName;
    this.textViewEventTime = textViewEventTime;
    this.textViewSubtitle = textViewSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view for bind's
    // FrameLayout cast; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.event_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById returns null when no view below rootView has this id; a view with the id
      // but another type fails the assignment's cast with ClassCastException.
      id = R.id.buttonClickEvent;
      FrameLayout buttonClickEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickEvent == null) {
        break missingId;
      }

      id = R.id.imageEventBattery;
      ImageView imageEventBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageEventBattery == null) {
        break missingId;
      }

      id = R.id.imageEventCommunication;
      ImageView imageEventCommunication = ViewBindings.findChildViewById(rootView, id);
      if (imageEventCommunication == null) {
        break missingId;
      }

      id = R.id.imageEventComplete;
      ImageView imageEventComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageEventComplete == null) {
        break missingId;
      }

      id = R.id.imageEventDetails;
      ImageView imageEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageEventDetails == null) {
        break missingId;
      }

      id = R.id.textViewEventName;
      TextView textViewEventName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventName == null) {
        break missingId;
      }

      id = R.id.textViewEventTime;
      TextView textViewEventTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventTime == null) {
        break missingId;
      }

      // textViewSubtitle is the last lookup, so it is named only when every earlier view was
      // found.
      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a FrameLayout for this cast
      // to pass.
      return new EventViewBinding((FrameLayout) rootView, buttonClickEvent, imageEventBattery,
          imageEventCommunication, imageEventComplete, imageEventDetails, textViewEventName,
          textViewEventTime, textViewSubtitle);
    }
    // If imageEventBattery were missing, id would still hold its id here and the message would end
    // in id/imageEventBattery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
