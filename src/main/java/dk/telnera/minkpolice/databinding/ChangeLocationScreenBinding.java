/*
 * Binds the views of the change location layout into final typed fields, covering the map
 * container, the coordinate texts, the slider and the toolbar controls. Both inflate methods build
 * the view tree and pass its root to bind. Bind looks up fifteen children by id in field order,
 * builds the holder only if none is missing, and otherwise throws an exception naming the first
 * absent id. The root FrameLayout is also stored as the background field.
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
import dk.telnera.minkpolice.ui.view.VerticalSlider;

/**
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view that was found in the bound tree.
 */
public final class ChangeLocationScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  /**
   * Declared as a FrameLayout, so the layout must use that class for this id, or bind fails on the
   * cast.
   */
  @NonNull
  public final FrameLayout buttonClick;

  @NonNull
  public final TextView buttonUseMyLocation;

  @NonNull
  public final RelativeLayout containerMap;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final ImageView imageMapType;

  @NonNull
  public final RelativeLayout sectionMyLocation;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewLatitude;

  @NonNull
  public final TextView textViewLatitudeText;

  @NonNull
  public final TextView textViewLongitude;

  @NonNull
  public final TextView textViewLongitudeText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Bound from the resource id vertical_slider, whose spelling differs from this field's name, so
   * renaming either one means updating the lookup in bind.
   */
  @NonNull
  public final VerticalSlider verticalSlider;

  private ChangeLocationScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull FrameLayout buttonClick,
      @NonNull TextView buttonUseMyLocation, @NonNull RelativeLayout containerMap,
      @NonNull ImageView imageBack, @NonNull ImageView imageDone, @NonNull ImageView imageMapType,
      @NonNull RelativeLayout sectionMyLocation, @NonNull TextView textViewHint,
      @NonNull TextView textViewLatitude, @NonNull TextView textViewLatitudeText,
      @NonNull TextView textViewLongitude, @NonNull TextView textViewLongitudeText,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar,
      @NonNull VerticalSlider verticalSlider) {
    this.rootView = rootView;
    this.background = background;
    this.buttonClick = buttonClick;
    this.buttonUseMyLocation = buttonUseMyLocation;
    this.containerMap = containerMap;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.imageMapType = imageMapType;
    this.sectionMyLocation = sectionMyLocation;
    this.textViewHint = textViewHint;
    this.textViewLatitude = textViewLatitude;
    this.textViewLatitudeText = textViewLatitudeText;
    this.textViewLongitude = textViewLongitude;
    this.textViewLongitudeText = textViewLongitudeText;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
    this.verticalSlider = verticalSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that background holds, since bind uses the one view for both.
    return rootView;
  }

  @NonNull
  public static ChangeLocationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout parameters from the XML are dropped and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLocationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when a parent is given it still
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.change_location_screen, parent, false);
    // Attachment needs a non-null parent, and adding the root only after inflation means bind
    // receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds these ids; a root that is not a FrameLayout throws
   * ClassCastException at the first cast.
   */
  @NonNull
  public static ChangeLocationScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the view that failed. For
    // example, if containerMap is missing, buttonClick and buttonUseMyLocation pass, id becomes
    // R.id.containerMap, and the error names that resource.
    missingId: {
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.buttonClick;
      // Searches only the root's descendants and returns null when nothing matches, which sends
      // control to the error below; a match of a different view class fails with
      // ClassCastException.
      FrameLayout buttonClick = ViewBindings.findChildViewById(rootView, id);
      if (buttonClick == null) {
        break missingId;
      }

      id = R.id.buttonUseMyLocation;
      TextView buttonUseMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseMyLocation == null) {
        break missingId;
      }

      id = R.id.containerMap;
      RelativeLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.imageMapType;
      ImageView imageMapType = ViewBindings.findChildViewById(rootView, id);
      if (imageMapType == null) {
        break missingId;
      }

      id = R.id.sectionMyLocation;
      RelativeLayout sectionMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (sectionMyLocation == null) {
        break missingId;
      }

      id = R.id.textViewHint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.textViewLatitude;
      TextView textViewLatitude = ViewBindings.findChildViewById(rootView, id);
      if (textViewLatitude == null) {
        break missingId;
      }

      id = R.id.textViewLatitudeText;
      TextView textViewLatitudeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLatitudeText == null) {
        break missingId;
      }

      id = R.id.textViewLongitude;
      TextView textViewLongitude = ViewBindings.findChildViewById(rootView, id);
      if (textViewLongitude == null) {
        break missingId;
      }

      id = R.id.textViewLongitudeText;
      TextView textViewLongitudeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLongitudeText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This lookup uses the resource id vertical_slider, not the field name, so the id in the
      // layout must keep this spelling.
      id = R.id.vertical_slider;
      VerticalSlider verticalSlider = ViewBindings.findChildViewById(rootView, id);
      if (verticalSlider == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups found their view; rootView fills both the private
      // root and the background field.
      return new ChangeLocationScreenBinding((FrameLayout) rootView, background, buttonClick,
          buttonUseMyLocation, containerMap, imageBack, imageDone, imageMapType, sectionMyLocation,
          textViewHint, textViewLatitude, textViewLatitudeText, textViewLongitude,
          textViewLongitudeText, textViewTitle, toolBar, verticalSlider);
    }
    // Maps the failed numeric id to its resource name, so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the first null and never
    // check the views after it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
