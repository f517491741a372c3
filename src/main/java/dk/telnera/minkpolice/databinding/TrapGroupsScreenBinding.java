/*
 * Binds the views of the trap_groups_screen layout, whose root is a LinearLayout, to typed final
 * fields. inflate loads the layout and forwards its root to bind. bind checks each required child
 * by id in a fixed order and uses the root itself for background. It then either builds the
 * instance through the private constructor or throws a NullPointerException naming the first
 * absent id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class TrapGroupsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Backed by the view with id add_trap; the field name differs from the id, so searching the
   * layout for addTrap will not find it.
   */
  @NonNull
  public final ImageView addTrap;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final RelativeLayout containerSearch;

  @NonNull
  public final EditText editTextSearch;

  /**
   * Typed as plain View, so any view class may carry this id.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final ListView listViewTraps;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView textViewSearch;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout toolBar;

  private TrapGroupsScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView addTrap,
      @NonNull LinearLayout background, @NonNull RelativeLayout containerSearch,
      @NonNull EditText editTextSearch, @NonNull View leftButton, @NonNull ListView listViewTraps,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView textViewSearch,
      @NonNull TextView textViewTitle, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.addTrap = addTrap;
    this.background = background;
    this.containerSearch = containerSearch;
    this.editTextSearch = editTextSearch;
    this.leftButton = leftButton;
    this.listViewTraps = listViewTraps;
    this.swipeLayout = swipeLayout;
    this.textViewSearch = textViewSearch;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapGroupsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapGroupsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the view is inflated detached and added by hand, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.trap_groups_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapGroupsScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs before the root cast below, so a root missing add_trap is reported as a
      // missing view even when the root is not a LinearLayout.
      id = R.id.add_trap;
      ImageView addTrap = ViewBindings.findChildViewById(rootView, id);
      if (addTrap == null) {
        break missingId;
      }

      // background is the root itself, not a looked-up child; a root of another class throws
      // ClassCastException here, once add_trap has been found.
      LinearLayout background = (LinearLayout) rootView;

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

      id = R.id.leftButton;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.listViewTraps;
      ListView listViewTraps = ViewBindings.findChildViewById(rootView, id);
      if (listViewTraps == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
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

      // This toolBar must be a LinearLayout, although the edit screen's toolBar is a
      // RelativeLayout; a RelativeLayout under this id would fail the cast.
      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Both rootView and background receive the same LinearLayout, so getRoot and background
      // return one object.
      return new TrapGroupsScreenBinding((LinearLayout) rootView, addTrap, background,
          containerSearch, editTextSearch, leftButton, listViewTraps, swipeLayout, textViewSearch,
          textViewTitle, toolBar);
    }
    // Converts the last id written before the break into its resource name; for a missing add_trap
    // the message names add_trap, not addTrap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
