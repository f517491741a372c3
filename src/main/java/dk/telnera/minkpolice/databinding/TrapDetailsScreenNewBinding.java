/*
 * Binds the views of the trap_details_screen_new layout, whose root is a ConstraintLayout, to
 * typed final fields. inflate loads the layout and passes its root to bind. bind looks up each
 * required child by id, wraps the nested progress layout in its own ProgressBarViewBinding, and
 * calls the private constructor. If a child is absent, bind instead throws a NullPointerException
 * naming the first missing id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class TrapDetailsScreenNewBinding implements ViewBinding {
  /**
   * Same object as container, because bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final ListView listViewEvent;

  /**
   * A nested binding over the child with id progress, not the view itself.
   */
  @NonNull
  public final ProgressBarViewBinding progress;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView textViewTrapName;

  @NonNull
  public final View toolbarBackground;

  private TrapDetailsScreenNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageBack,
      @NonNull AppCompatImageView ivMenu, @NonNull ListView listViewEvent,
      @NonNull ProgressBarViewBinding progress, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView textViewTrapName, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.container = container;
    this.imageBack = imageBack;
    this.ivMenu = ivMenu;
    this.listViewEvent = listViewEvent;
    this.progress = progress;
    this.swipeLayout = swipeLayout;
    this.textViewTrapName = textViewTrapName;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapDetailsScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapDetailsScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so parent only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.trap_details_screen_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapDetailsScreenNewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search, so after a break id names the first missing view and
    // the later lookups are skipped.
    missingId: {
      // container is the root itself, not a looked-up child; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.listViewEvent;
      ListView listViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (listViewEvent == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Runs only after the progress child was found; checks on the views inside it are left to
      // ProgressBarViewBinding.bind.
      ProgressBarViewBinding progressBinding = ProgressBarViewBinding.bind(progress);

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

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new TrapDetailsScreenNewBinding((ConstraintLayout) rootView, container, imageBack,
          ivMenu, listViewEvent, progressBinding, swipeLayout, textViewTrapName, toolbarBackground);
    }
    // Converts the numeric id into its resource name, so the message points at the layout entry
    // rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
