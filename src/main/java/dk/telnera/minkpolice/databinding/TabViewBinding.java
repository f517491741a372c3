/*
 * Inflates or binds the tab bar layout, which has a RelativeLayout root, and exposes its map,
 * settings and traps buttons with their icons and labels as final fields. Both inflate overloads
 * give the new root to bind. bind looks up ten views by id in a fixed order and builds the
 * instance only when every one is present. The first absent id ends the lookup with an exception
 * naming it. The root is stored only as the private root field and is cast only after all lookups
 * succeed.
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

public final class TabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonMap;

  @NonNull
  public final FrameLayout buttonSettings;

  @NonNull
  public final FrameLayout buttonTraps;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageMap;

  @NonNull
  public final ImageView imageSettings;

  @NonNull
  public final ImageView imageTraps;

  @NonNull
  public final TextView textViewMaps;

  @NonNull
  public final TextView textViewSettings;

  @NonNull
  public final TextView textViewTraps;

  /**
   * Private, and bind is its only caller in this class, so every field is non-null once an
   * instance exists.
   */
  private TabViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout buttonMap,
      @NonNull FrameLayout buttonSettings, @NonNull FrameLayout buttonTraps,
      @NonNull LinearLayout container, @NonNull ImageView imageMap,
      @NonNull ImageView imageSettings, @NonNull ImageView imageTraps,
      @NonNull TextView textViewMaps, @NonNull TextView textViewSettings,
      @NonNull TextView textViewTraps) {
    this.rootView = rootView;
    this.buttonMap = buttonMap;
    this.buttonSettings = buttonSettings;
    this.buttonTraps = buttonTraps;
    this.container = container;
    this.imageMap = imageMap;
    this.imageSettings = imageSettings;
    this.imageTraps = imageTraps;
    this.textViewMaps = textViewMaps;
    this.textViewSettings = textViewSettings;
    this.textViewTraps = textViewTraps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the tab root and not the parent; parent
    // only contributes layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return, and id still holds the failing id for the
    // message: if buttonMap is found but buttonSettings is not, the error names buttonSettings.
    missingId: {
      id = R.id.buttonMap;
      FrameLayout buttonMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      FrameLayout buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.buttonTraps;
      FrameLayout buttonTraps = ViewBindings.findChildViewById(rootView, id);
      if (buttonTraps == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageMap;
      ImageView imageMap = ViewBindings.findChildViewById(rootView, id);
      if (imageMap == null) {
        break missingId;
      }

      id = R.id.imageSettings;
      ImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageSettings == null) {
        break missingId;
      }

      id = R.id.imageTraps;
      ImageView imageTraps = ViewBindings.findChildViewById(rootView, id);
      if (imageTraps == null) {
        break missingId;
      }

      id = R.id.textViewMaps;
      TextView textViewMaps = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaps == null) {
        break missingId;
      }

      id = R.id.textViewSettings;
      TextView textViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettings == null) {
        break missingId;
      }

      id = R.id.textViewTraps;
      TextView textViewTraps = ViewBindings.findChildViewById(rootView, id);
      if (textViewTraps == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException only after all ten ids have been found.
      return new TabViewBinding((RelativeLayout) rootView, buttonMap, buttonSettings, buttonTraps,
          container, imageMap, imageSettings, imageTraps, textViewMaps, textViewSettings,
          textViewTraps);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
