/*
 * Wraps the inflated activity_main layout and gives typed access to its RelativeLayout root and
 * six child views, most of them the app's own screen and tab classes. Both inflate methods end in
 * bind, which looks up each child by id in a fixed order. It either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.screen.LoginScreen;
import dk.telnera.minkpolice.ui.screen.MapScreen;
import dk.telnera.minkpolice.ui.screen.SettingsScreen;
import dk.telnera.minkpolice.ui.screen.TrapsGroupsScreen;
import dk.telnera.minkpolice.ui.view.TabView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is not exposed as a public field; it can be reached only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoginScreen loginScreen;

  @NonNull
  public final MapScreen mapScreen;

  @NonNull
  public final SettingsScreen settingsScreen;

  @NonNull
  public final TabView tabView;

  /**
   * The field name trapsScreen does not match its resource id, which is traps_screen; the same
   * applies to mapScreen and settingsScreen.
   */
  @NonNull
  public final TrapsGroupsScreen trapsScreen;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LoginScreen loginScreen,
      @NonNull MapScreen mapScreen, @NonNull SettingsScreen settingsScreen,
      @NonNull TabView tabView, @NonNull TrapsGroupsScreen trapsScreen,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.loginScreen = loginScreen;
    this.mapScreen = mapScreen;
    this.settingsScreen = settingsScreen;
    this.tabView = tabView;
    this.trapsScreen = trapsScreen;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens afterwards so that bind receives
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the final cast fails with a ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.loginScreen;
      LoginScreen loginScreen = ViewBindings.findChildViewById(rootView, id);
      if (loginScreen == null) {
        break missingId;
      }

      id = R.id.map_screen;
      MapScreen mapScreen = ViewBindings.findChildViewById(rootView, id);
      if (mapScreen == null) {
        break missingId;
      }

      id = R.id.settings_screen;
      SettingsScreen settingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreen == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.traps_screen;
      TrapsGroupsScreen trapsScreen = ViewBindings.findChildViewById(rootView, id);
      if (trapsScreen == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new ActivityMainBinding((RelativeLayout) rootView, loginScreen, mapScreen,
          settingsScreen, tabView, trapsScreen, viewFlipper);
    }
    // Builds the error message from the resource name of the failing id, for example one ending in
    // ":id/map_screen".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
