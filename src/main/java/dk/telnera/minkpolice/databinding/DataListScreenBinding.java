/*
 * Gives typed access to the data_list_screen layout: a FrameLayout root with a toolbar, a title,
 * back and add images, and a ListView. Either inflate overload funnels into bind. Bind checks five
 * children in turn and throws NullPointerException naming the first absent one, so a returned
 * binding never holds a null view. The root view is exposed twice, as getRoot() and as the
 * background field.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class DataListScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageBack;

  /**
   * Plain ListView reference; no adapter or items are set in this class.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  private DataListScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ImageView imageAdd, @NonNull ImageView imageBack, @NonNull ListView listView,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.imageAdd = imageAdd;
    this.imageBack = imageBack;
    this.listView = listView;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the layout root; it is attached below
    // only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.data_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataListScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Assigned before any lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view message.
      FrameLayout background = (FrameLayout) rootView;

      // Checked in the order add, back, list, title, toolbar; with imageBack and listView both
      // missing, the message names imageBack.
      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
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

      return new DataListScreenBinding((FrameLayout) rootView, background, imageAdd, imageBack,
          listView, textViewTitle, toolBar);
    }
    // id holds the failed lookup's id, which getResourceName expands into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
