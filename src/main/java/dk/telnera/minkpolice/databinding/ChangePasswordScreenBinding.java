/*
 * Holds typed references to the views of the change_password_screen layout, so callers reach them
 * without their own id lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated root to bind, and both paths end in bind. Bind finds every
 * required child, throws if any is absent, and only then builds the instance. The fields are final
 * and set once, so a binding keeps pointing at the views of the one tree it was created from.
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

public final class ChangePasswordScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view itself, so background and getRoot() are
   * the same object.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * The three password inputs are only exposed here; this class never reads or compares their
   * text.
   */
  @NonNull
  public final EditText editTextCurrentPassword;

  @NonNull
  public final EditText editTextNewPassword;

  @NonNull
  public final EditText editTextRepeatNewPassword;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView textViewCurrentPasswordText;

  @NonNull
  public final TextView textViewNewPasswordText;

  @NonNull
  public final TextView textViewRepeatNewPasswordText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ChangePasswordScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull EditText editTextCurrentPassword,
      @NonNull EditText editTextNewPassword, @NonNull EditText editTextRepeatNewPassword,
      @NonNull ImageView imageBack, @NonNull ImageView imageDone,
      @NonNull TextView textViewCurrentPasswordText, @NonNull TextView textViewNewPasswordText,
      @NonNull TextView textViewRepeatNewPasswordText, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.editTextCurrentPassword = editTextCurrentPassword;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextRepeatNewPassword = editTextRepeatNewPassword;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.textViewCurrentPasswordText = textViewCurrentPasswordText;
    this.textViewNewPasswordText = textViewNewPasswordText;
    this.textViewRepeatNewPasswordText = textViewRepeatNewPasswordText;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, because inflating with attach set to true would
    // return the parent instead of the layout root, and bind needs the root. The parent is still
    // passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.change_password_screen, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload pairs its null
    // parent with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a FrameLayout, before any child
      // lookup runs.
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run in a fixed order, so when several views are absent only the first is reported:
      // with both editTextNewPassword and toolBar missing, the message names editTextNewPassword.
      id = R.id.editTextCurrentPassword;
      EditText editTextCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.editTextNewPassword;
      EditText editTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      id = R.id.editTextRepeatNewPassword;
      EditText editTextRepeatNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextRepeatNewPassword == null) {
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

      id = R.id.textViewCurrentPasswordText;
      TextView textViewCurrentPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentPasswordText == null) {
        break missingId;
      }

      id = R.id.textViewNewPasswordText;
      TextView textViewNewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewPasswordText == null) {
        break missingId;
      }

      id = R.id.textViewRepeatNewPasswordText;
      TextView textViewRepeatNewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepeatNewPasswordText == null) {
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

      // Reached only when all ten lookups returned views; rootView is cast again for the private
      // root field.
      return new ChangePasswordScreenBinding((FrameLayout) rootView, background,
          editTextCurrentPassword, editTextNewPassword, editTextRepeatNewPassword, imageBack,
          imageDone, textViewCurrentPasswordText, textViewNewPasswordText,
          textViewRepeatNewPasswordText, textViewTitle, toolBar);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
