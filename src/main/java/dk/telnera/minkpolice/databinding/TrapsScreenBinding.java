/*
 * Binds the traps_screen layout: a LinearLayout root holding a toolbar, search controls, two image
 * views, two plain views, a title, a ViewFlipper and a TrapsGroupsScreen view from this app's ui
 * package. inflate creates the tree and passes its root to bind. bind looks up the eleven ids in
 * order and returns a binding only when all are found. Some ids use underscores (add_trap,
 * change_screen, group_screen) while the fields use camel case, so a field name does not always
 * match its id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.screen.TrapsGroupsScreen;

public final class TrapsScreenBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, unlike the FrameLayout roots of the trap bindings, so getRoot
   * returns LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addTrap;

  @NonNull
  public final ImageView changeScreen;

  @NonNull
  public final RelativeLayout containerSearch;

  @NonNull
  public final EditText editTextSearch;

  /**
   * Typed as the app's own TrapsGroupsScreen, so the view under group_screen must be that class or
   * a subclass. Otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final TrapsGroupsScreen groupScreen;

  /**
   * Declared only as View, so callers must cast it themselves to use any widget-specific methods.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final View leftButton2;

  @NonNull
  public final TextView textViewSearch;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  private TrapsScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView addTrap,
      @NonNull ImageView changeScreen, @NonNull RelativeLayout containerSearch,
      @NonNull EditText editTextSearch, @NonNull TrapsGroupsScreen groupScreen,
      @NonNull View leftButton, @NonNull View leftButton2, @NonNull TextView textViewSearch,
      @NonNull TextView textViewTitle, @NonNull LinearLayout toolBar,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.addTrap = addTrap;
    this.changeScreen = changeScreen;
    this.containerSearch = containerSearch;
    this.editTextSearch = editTextSearch;
    this.groupScreen = groupScreen;
    this.leftButton = leftButton;
    this.leftButton2 = leftButton2;
    this.textViewSearch = textViewSearch;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the LinearLayout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.traps_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapsScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Looked up by the layout id add_trap and stored in the camel-case field addTrap.
      id = R.id.add_trap;
      ImageView addTrap = ViewBindings.findChildViewById(rootView, id);
      if (addTrap == null) {
        break missingId;
      }

      id = R.id.change_screen;
      ImageView changeScreen = ViewBindings.findChildViewById(rootView, id);
      if (changeScreen == null) {
        break missingId;
      }

      id = R.id.containerSearch;
      RelativeLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      // group_screen is checked fifth. If it is missing, the six later ids are never searched,
      // because each call reports only one missing id.
      id = R.id.group_screen;
      TrapsGroupsScreen groupScreen = ViewBindings.findChildViewById(rootView, id);
      if (groupScreen == null) {
        break missingId;
      }

      id = R.id.leftButton;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.leftButton2;
      View leftButton2 = ViewBindings.findChildViewById(rootView, id);
      if (leftButton2 == null) {
        break missingId;
      }

      id = R.id.textViewSearch;
      TextView textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast requires the root of traps_screen to be a LinearLayout, matching the type of the
      // private rootView field.
      return new TrapsScreenBinding((LinearLayout) rootView, addTrap, changeScreen, containerSearch,
          editTextSearch, groupScreen, leftButton, leftButton2, textViewSearch, textViewTitle,
          toolBar, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if viewFlipper is the only missing view, all ten earlier lookups succeed and the
    // message names the viewFlipper id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
