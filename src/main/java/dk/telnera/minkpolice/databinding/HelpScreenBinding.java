/*
 * Gives typed access to the help_screen layout, whose root FrameLayout doubles as the background
 * field. inflate creates the layout and passes the root to bind. bind casts the root, then looks
 * up seven children by id in a fixed order. It either builds the binding from all of them or
 * throws a NullPointerException naming the first id not found. Among those children are a
 * VideoEnabledWebView and two RelativeLayouts, videoLayout and nonVideoLayout.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.VideoEnabledWebView;

public final class HelpScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root to FrameLayout rather than searching for a child.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final RelativeLayout containerRight;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * findChildViewById is generic, so a view with id webView of any other class would not return
   * null. Instead it would fail with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final VideoEnabledWebView webView;

  private HelpScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull RelativeLayout containerRight, @NonNull ImageView imageBack,
      @NonNull RelativeLayout nonVideoLayout, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout toolBar, @NonNull RelativeLayout videoLayout,
      @NonNull VideoEnabledWebView webView) {
    this.rootView = rootView;
    this.background = background;
    this.containerRight = containerRight;
    this.imageBack = imageBack;
    this.nonVideoLayout = nonVideoLayout;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below so that bind gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.help_screen, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A non-FrameLayout root throws ClassCastException here, before any lookup.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.containerRight;
      RelativeLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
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

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      VideoEnabledWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new HelpScreenBinding((FrameLayout) rootView, background, containerRight, imageBack,
          nonVideoLayout, textViewTitle, toolBar, videoLayout, webView);
    }
    // id is the id whose lookup broke out of the block. For example, if videoLayout is absent, the
    // six earlier lookups passed and webView is never checked. The message then ends in a name of
    // the form package:id/videoLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
