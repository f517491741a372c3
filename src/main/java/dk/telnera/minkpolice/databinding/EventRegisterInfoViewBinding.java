/*
 * Binds the event_register_info_view layout. inflate builds the tree with the layout's root kept
 * detached, optionally adds it to a parent, and hands it to bind. bind resolves nine child views
 * by id in a fixed order and passes them to the private constructor, along with the root cast to
 * FrameLayout. The first id not found stops it with a NullPointerException naming that id. The
 * result holds final, non-null references, and getRoot returns the layout's top view.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class EventRegisterInfoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonRegisterInfo;

  /**
   * A RelativeLayout here, while the event details binding reads its container id as a
   * LinearLayout. Each lookup runs only inside the root it is given, so the two resolve
   * separately.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout imageDetails;

  @NonNull
  public final TextView textViewAgeAndSex;

  @NonNull
  public final TextView textViewCaughtOn;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewLatitude;

  @NonNull
  public final TextView textViewLongitude;

  @NonNull
  public final TextView textViewName;

  /**
   * Private: instances come only from bind, after all nine lookups returned non-null views.
   */
  private EventRegisterInfoViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonRegisterInfo, @NonNull RelativeLayout container,
      @NonNull RelativeLayout imageDetails, @NonNull TextView textViewAgeAndSex,
      @NonNull TextView textViewCaughtOn, @NonNull TextView textViewComment,
      @NonNull TextView textViewLatitude, @NonNull TextView textViewLongitude,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.buttonRegisterInfo = buttonRegisterInfo;
    this.container = container;
    this.imageDetails = imageDetails;
    this.textViewAgeAndSex = textViewAgeAndSex;
    this.textViewCaughtOn = textViewCaughtOn;
    this.textViewComment = textViewComment;
    this.textViewLatitude = textViewLatitude;
    this.textViewLongitude = textViewLongitude;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRegisterInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRegisterInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is this layout's top view. A non-null parent only supplies
    // layout params unless attachToParent is true; then addView attaches it, and a null parent
    // would throw.
    View root = inflater.inflate(R.layout.event_register_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRegisterInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for reporting: with buttonRegisterInfo and textViewName both absent,
      // the first check breaks out and the message names buttonRegisterInfo.
      id = R.id.buttonRegisterInfo;
      FrameLayout buttonRegisterInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterInfo == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageDetails;
      RelativeLayout imageDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageDetails == null) {
        break missingId;
      }

      id = R.id.textViewAgeAndSex;
      TextView textViewAgeAndSex = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgeAndSex == null) {
        break missingId;
      }

      id = R.id.textViewCaughtOn;
      TextView textViewCaughtOn = ViewBindings.findChildViewById(rootView, id);
      if (textViewCaughtOn == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewLatitude;
      TextView textViewLatitude = ViewBindings.findChildViewById(rootView, id);
      if (textViewLatitude == null) {
        break missingId;
      }

      id = R.id.textViewLongitude;
      TextView textViewLongitude = ViewBindings.findChildViewById(rootView, id);
      if (textViewLongitude == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new EventRegisterInfoViewBinding((FrameLayout) rootView, buttonRegisterInfo, container,
          imageDetails, textViewAgeAndSex, textViewCaughtOn, textViewComment, textViewLatitude,
          textViewLongitude, textViewName);
    }
    // getResourceName converts the int id kept in id into a name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
