/*
 * Gives typed access to the map_screen layout, whose FrameLayout root also serves as background.
 * inflate creates the layout and hands its root to bind. bind casts the root and then requires
 * eight children by id in a fixed order, among them a VerticalSlider. If all are found it returns
 * the binding; otherwise the first missing id ends the search and is reported in a
 * NullPointerException.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.VerticalSlider;

public final class MapScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than looking up a child.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerMap;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageMapType;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Found under the id vertical_slider, so the field name and the layout id differ.
   */
  @NonNull
  public final VerticalSlider verticalSlider;

  private MapScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull LinearLayout container, @NonNull RelativeLayout containerMap,
      @NonNull ImageView imageBack, @NonNull ImageView imageMapType, @NonNull ListView listView,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar,
      @NonNull VerticalSlider verticalSlider) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.containerMap = containerMap;
    this.imageBack = imageBack;
    this.imageMapType = imageMapType;
    this.listView = listView;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
    this.verticalSlider = verticalSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. Attaching is left to addView below so
    // that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.map_screen, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root of any class other than FrameLayout throws ClassCastException here, before any
      // lookup.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.imageMapType;
      ImageView imageMapType = ViewBindings.findChildViewById(rootView, id);
      if (imageMapType == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      // The only id here not in camel case, so a missing slider is reported as
      // package:id/vertical_slider, not verticalSlider.
      id = R.id.vertical_slider;
      VerticalSlider verticalSlider = ViewBindings.findChildViewById(rootView, id);
      if (verticalSlider == null) {
        break missingId;
      }

      return new MapScreenBinding((FrameLayout) rootView, background, container, containerMap,
          imageBack, imageMapType, listView, textViewTitle, toolBar, verticalSlider);
    }
    // id holds the id whose lookup failed. For example, with listView absent, the lookups from
    // container through imageMapType pass and the block breaks at the fifth lookup. The message
    // then ends in a name of the form package:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
