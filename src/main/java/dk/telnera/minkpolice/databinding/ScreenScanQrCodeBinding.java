/*
 * Binds the screen_scan_qr_code layout: it holds eleven references under a ConstraintLayout root,
 * ten of them found by id. bind builds an instance only when all ten lookups succeed; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id. Two fields
 * differ from plain lookups. container is the root itself. progressBar is a nested
 * ProgressBarViewBinding built from the view found under R.id.progressBar. Both inflate overloads
 * route through bind.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;

import dk.telnera.minkpolice.R;

public final class ScreenScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView buttonSkip;

  /**
   * The same object that getRoot returns, so this is a second name for one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerSkip;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final View mainBackground;

  /**
   * Holds a binding object rather than a View; the views inside that part of the layout are
   * reached through it.
   */
  @NonNull
  public final ProgressBarViewBinding progressBar;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final Space spaceToolbarRight;

  @NonNull
  public final TextView toolBarText;

  @NonNull
  public final View toolbarBackground;

  private ScreenScanQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView buttonSkip,
      @NonNull ConstraintLayout container, @NonNull FrameLayout containerSkip,
      @NonNull TextView errorMessage, @NonNull View mainBackground,
      @NonNull ProgressBarViewBinding progressBar, @NonNull CodeScannerView scannerView,
      @NonNull Space spaceToolbarRight, @NonNull TextView toolBarText,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.back = back;
    this.buttonSkip = buttonSkip;
    this.container = container;
    this.containerSkip = containerSkip;
    this.errorMessage = errorMessage;
    this.mainBackground = mainBackground;
    this.progressBar = progressBar;
    this.scannerView = scannerView;
    this.spaceToolbarRight = spaceToolbarRight;
    this.toolBarText = toolBarText;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not parent, comes back for bind; a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.screen_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenScanQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      // The root is cast in place of a lookup because findChildViewById searches only beneath
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run. No id is assigned for this step, so it is never the id reported on
      // failure.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.containerSkip;
      FrameLayout containerSkip = ViewBindings.findChildViewById(rootView, id);
      if (containerSkip == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.mainBackground;
      View mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The found view is passed to ProgressBarViewBinding.bind, and anything that call throws
      // passes straight out of this method, since nothing here catches it.
      ProgressBarViewBinding binding_progressBar = ProgressBarViewBinding.bind(progressBar);

      // The id is R.id.scanner_view while the field is scannerView, so renaming one does not
      // rename the other.
      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.spaceToolbarRight;
      Space spaceToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceToolbarRight == null) {
        break missingId;
      }

      id = R.id.toolBarText;
      TextView toolBarText = ViewBindings.findChildViewById(rootView, id);
      if (toolBarText == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new ScreenScanQrCodeBinding((ConstraintLayout) rootView, back, buttonSkip, container,
          containerSkip, errorMessage, mainBackground, binding_progressBar, scannerView,
          spaceToolbarRight, toolBarText, toolbarBackground);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
