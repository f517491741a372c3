/*
 * Binds the event_other_view layout. inflate creates the view tree and passes its root to bind,
 * which finds each of five child views by id and stores them in final fields beside the root. A
 * missing id ends construction with a NullPointerException naming that id, so a returned binding
 * holds every view.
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

public final class EventOtherViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonClickEvent;

  @NonNull
  public final ImageView imageEventComplete;

  @NonNull
  public final ImageView imageEventDetails;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewEventTime;

  private EventOtherViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonClickEvent, @NonNull ImageView imageEventComplete,
      @NonNull ImageView imageEventDetails, @NonNull TextView textViewEventName,
      @NonNull TextView textViewEventTime) {
    this.rootView = rootView;
    this.buttonClickEvent = buttonClickEvent;
    this.imageEventComplete = imageEventComplete;
    this.imageEventDetails = imageEventDetails;
    this.textViewEventName = textViewEventName;
    this.textViewEventTime = textViewEventTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventOtherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventOtherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, the one bind casts to
    // FrameLayout. addView below does the attaching when asked, and it throws if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(R.layout.event_other_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventOtherViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // Each found view is kept in a local and only reaches a field through the constructor call
      // below, so no partly built binding exists.
      id = R.id.buttonClickEvent;
      FrameLayout buttonClickEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickEvent == null) {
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

      // The cast needs the layout's root to be a FrameLayout; another root type throws
      // ClassCastException here, after all lookups have passed.
      return new EventOtherViewBinding((FrameLayout) rootView, buttonClickEvent, imageEventComplete,
          imageEventDetails, textViewEventName, textViewEventTime);
    }
    // If imageEventDetails is the first one missing, id holds its id and the message names it,
    // ending in id/imageEventDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
