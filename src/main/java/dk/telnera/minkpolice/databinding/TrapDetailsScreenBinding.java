/*
 * Binds the views of the trap_details_screen layout, whose root FrameLayout contains, among
 * others, a SwipeRefreshLayout and a ListView, into final typed fields. inflate creates the tree
 * and passes its root to bind. bind resolves each required child by ID and either returns a
 * complete binding or throws, naming the first absent ID.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class TrapDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of the root, taken from the cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView filterTrap;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageEdit;

  /**
   * Typed only as View, so any view class under this ID is accepted; callers needing a specific
   * type must cast.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final ListView listViewEvent;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView textViewTrapName;

  /**
   * Shares the toolBar ID with TrapAddNewBinding but is a LinearLayout here; each binding assigns
   * the view to its own layout's type.
   */
  @NonNull
  public final LinearLayout toolBar;

  private TrapDetailsScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ImageView filterTrap, @NonNull ImageView imageBack, @NonNull ImageView imageEdit,
      @NonNull View leftButton, @NonNull ListView listViewEvent,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView textViewTrapName,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.filterTrap = filterTrap;
    this.imageBack = imageBack;
    this.imageEdit = imageEdit;
    this.leftButton = leftButton;
    this.listViewEvent = listViewEvent;
    this.swipeLayout = swipeLayout;
    this.textViewTrapName = textViewTrapName;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapDetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching, when requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.trap_details_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapDetailsScreenBinding bind(@NonNull View rootView) {
    // Cast first, so a root that is not a FrameLayout throws ClassCastException before any lookup.
    FrameLayout background = (FrameLayout) rootView;

    int id;
    missingId: {
      // The resource ID is filter_trap while the field is filterTrap; renaming the ID in the
      // layout means changing this line.
      id = R.id.filter_trap;
      ImageView filterTrap = ViewBindings.findChildViewById(rootView, id);
      if (filterTrap == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageEdit;
      ImageView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.leftButton;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.listViewEvent;
      ListView listViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (listViewEvent == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.textViewTrapName;
      TextView textViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapName == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as background, so both refer to one
      // object.
      return new TrapDetailsScreenBinding((FrameLayout) rootView, background, filterTrap, imageBack,
          imageEdit, leftButton, listViewEvent, swipeLayout, textViewTrapName, toolBar);
    }
    // Names the last ID tried, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
