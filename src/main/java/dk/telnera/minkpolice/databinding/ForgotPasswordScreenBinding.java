/*
 * Binds the forgot_password_screen layout. The inflate methods create the FrameLayout root and
 * pass it to bind, which looks up seven child views by id in a fixed order and throws, naming the
 * first one it cannot find. On success the private constructor stores those views, plus the root
 * twice as rootView and background, in final fields that getRoot and callers read.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ForgotPasswordScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root itself, not a looked-up child.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * editTextEmail through toolBar each come from a lookup in bind and are never null once
   * constructed, because a null lookup throws before the constructor runs.
   */
  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView textViewEmailHint;

  @NonNull
  public final TextView textViewEmailText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  private ForgotPasswordScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull EditText editTextEmail, @NonNull ImageView imageBack, @NonNull ImageView imageDone,
      @NonNull TextView textViewEmailHint, @NonNull TextView textViewEmailText,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.editTextEmail = editTextEmail;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.textViewEmailHint = textViewEmailHint;
    this.textViewEmailText = textViewEmailText;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to inflate even without attaching, so the root gets LayoutParams of the
   * parent's kind; with attachToParent true it must not be null, because addView is then called on
   * it.
   */
  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forgot_password_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before bind, so a layout missing one of the seven ids is already in
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout fails the first cast in the block with ClassCastException
   * before any lookup runs.
   */
  @NonNull
  public static ForgotPasswordScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout rootView_ = (FrameLayout) rootView;

      // The check order sets which id is reported: with imageDone and toolBar both missing,
      // control leaves the block at imageDone and toolBar is never looked up.
      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.textViewEmailHint;
      TextView textViewEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailHint == null) {
        break missingId;
      }

      id = R.id.textViewEmailText;
      TextView textViewEmailText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailText == null) {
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

      // Reached only when all seven lookups succeeded; the root is passed twice, once cast and
      // once as rootView_.
      return new ForgotPasswordScreenBinding((FrameLayout) rootView, rootView_, editTextEmail,
          imageBack, imageDone, textViewEmailHint, textViewEmailText, textViewTitle, toolBar);
    }
    // id still holds the lookup that returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
