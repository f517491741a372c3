/*
 * Binds the vertical_slider layout: a RelativeLayout root holding a slider layout and four
 * sections named hybrid, road map, satellite and terrain, each paired by name with a text view.
 * inflate builds the tree and passes its root to bind. bind resolves nine ids in order and either
 * returns a complete binding or throws, naming the first missing id. Nothing in this code links a
 * section to its text view; their placement comes from the layout alone.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class VerticalSliderBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class, and getRoot returns the
   * same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sectionHybrid;

  @NonNull
  public final LinearLayout sectionRoadMap;

  @NonNull
  public final LinearLayout sectionSatellite;

  @NonNull
  public final LinearLayout sectionTerrain;

  /**
   * slider is searched like the sections, anywhere below the root, so bind does not require it to
   * be their direct parent.
   */
  @NonNull
  public final LinearLayout slider;

  @NonNull
  public final TextView textHybrid;

  @NonNull
  public final TextView textRoadMap;

  @NonNull
  public final TextView textSatellite;

  @NonNull
  public final TextView textTerrain;

  private VerticalSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout sectionHybrid, @NonNull LinearLayout sectionRoadMap,
      @NonNull LinearLayout sectionSatellite, @NonNull LinearLayout sectionTerrain,
      @NonNull LinearLayout slider, @NonNull TextView textHybrid, @NonNull TextView textRoadMap,
      @NonNull TextView textSatellite, @NonNull TextView textTerrain) {
    this.rootView = rootView;
    this.sectionHybrid = sectionHybrid;
    this.sectionRoadMap = sectionRoadMap;
    this.sectionSatellite = sectionSatellite;
    this.sectionTerrain = sectionTerrain;
    this.slider = slider;
    this.textHybrid = textHybrid;
    this.textRoadMap = textRoadMap;
    this.textSatellite = textSatellite;
    this.textTerrain = textTerrain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the RelativeLayout root suited to
    // parent's type, while attaching is left to the branch below.
    View root = inflater.inflate(R.layout.vertical_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, root is already in parent before bind runs. If bind then fails,
    // the view stays added but no binding is returned.
    return bind(root);
  }

  @NonNull
  public static VerticalSliderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Sections are searched before the text views. A layout missing both sectionHybrid and
      // textHybrid reports only sectionHybrid.
      id = R.id.sectionHybrid;
      LinearLayout sectionHybrid = ViewBindings.findChildViewById(rootView, id);
      if (sectionHybrid == null) {
        break missingId;
      }

      id = R.id.sectionRoadMap;
      LinearLayout sectionRoadMap = ViewBindings.findChildViewById(rootView, id);
      if (sectionRoadMap == null) {
        break missingId;
      }

      id = R.id.sectionSatellite;
      LinearLayout sectionSatellite = ViewBindings.findChildViewById(rootView, id);
      if (sectionSatellite == null) {
        break missingId;
      }

      id = R.id.sectionTerrain;
      LinearLayout sectionTerrain = ViewBindings.findChildViewById(rootView, id);
      if (sectionTerrain == null) {
        break missingId;
      }

      id = R.id.slider;
      LinearLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.textHybrid;
      TextView textHybrid = ViewBindings.findChildViewById(rootView, id);
      if (textHybrid == null) {
        break missingId;
      }

      id = R.id.textRoadMap;
      TextView textRoadMap = ViewBindings.findChildViewById(rootView, id);
      if (textRoadMap == null) {
        break missingId;
      }

      id = R.id.textSatellite;
      TextView textSatellite = ViewBindings.findChildViewById(rootView, id);
      if (textSatellite == null) {
        break missingId;
      }

      id = R.id.textTerrain;
      TextView textTerrain = ViewBindings.findChildViewById(rootView, id);
      if (textTerrain == null) {
        break missingId;
      }

      // Only nine successful lookups reach this line. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new VerticalSliderBinding((RelativeLayout) rootView, sectionHybrid, sectionRoadMap,
          sectionSatellite, sectionTerrain, slider, textHybrid, textRoadMap, textSatellite,
          textTerrain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a root whose layout lacks only textTerrain passes the eight earlier checks, so id
    // is R.id.textTerrain and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
