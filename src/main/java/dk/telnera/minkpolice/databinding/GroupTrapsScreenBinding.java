/*
 * Gives typed access to the views of the group_traps_screen layout, whose root is a LinearLayout.
 * Both inflate overloads create the layout and pass its root to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only once all nine are found. If one is
 * absent, it throws a NullPointerException naming the first missing id. Every view field is final
 * and set once in the private constructor, so a binding keeps referring to the views found in that
 * one bind call.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class GroupTrapsScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in background as well.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root itself to LinearLayout, so this is the very object
   * held in rootView.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final RelativeLayout containerSearch;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final AppCompatImageView ivMenu;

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

  /**
   * Private, so instances come only from bind, after each child has been checked non-null.
   */
  private GroupTrapsScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull RelativeLayout containerSearch,
      @NonNull EditText editTextSearch, @NonNull ImageView imageBack,
      @NonNull AppCompatImageView ivMenu, @NonNull ListView listViewTraps,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView textViewSearch,
      @NonNull TextView textViewTitle, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.containerSearch = containerSearch;
    this.editTextSearch = editTextSearch;
    this.imageBack = imageBack;
    this.ivMenu = ivMenu;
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
  public static GroupTrapsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTrapsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit it.
    // Attaching is done below rather than here because inflating with attach true would return the
    // parent, not the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.group_traps_screen, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTrapsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child is
      // searched for.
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

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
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

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new GroupTrapsScreenBinding((LinearLayout) rootView, background, containerSearch,
          editTextSearch, imageBack, ivMenu, listViewTraps, swipeLayout, textViewSearch,
          textViewTitle, toolBar);
    }
    // id still holds the last id tried, which is the one that failed. For example, if
    // listViewTraps is absent, the lookups from containerSearch through ivMenu pass and the block
    // breaks there, so the later ids are never checked. The message then ends in a resource name
    // of the form package:id/listViewTraps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
