/*
 * Binds the screen_confirm_change_password layout into one object of typed view references. The
 * root ConstraintLayout doubles as the container field. The child with id progressBar is wrapped
 * in a nested ProgressBarViewBinding, so callers reach it through that binding rather than as a
 * plain View. Both inflate overloads go through bind. bind checks twelve children in a fixed order
 * and throws NullPointerException naming the first absent id, so every field of a returned
 * instance is non-null.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ScreenConfirmChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; container refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView done;

  @NonNull
  public final EditText editTextNewPassword;

  @NonNull
  public final EditText editTextRepeatNewPassword;

  @NonNull
  public final LinearLayout passwordContainer;

  /**
   * Holds a nested binding instead of the view itself; bind creates it only after the progressBar
   * view was found.
   */
  @NonNull
  public final ProgressBarViewBinding progressBar;

  @NonNull
  public final LinearLayout repeatPasswordContainer;

  @NonNull
  public final TextView textViewNewPasswordText;

  @NonNull
  public final TextView textViewRepeatNewPasswordText;

  @NonNull
  public final TextView toolBarText;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so instances come only from bind once every lookup has returned non-null.
   */
  private ScreenConfirmChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull ImageView done, @NonNull EditText editTextNewPassword,
      @NonNull EditText editTextRepeatNewPassword, @NonNull LinearLayout passwordContainer,
      @NonNull ProgressBarViewBinding progressBar, @NonNull LinearLayout repeatPasswordContainer,
      @NonNull TextView textViewNewPasswordText, @NonNull TextView textViewRepeatNewPasswordText,
      @NonNull TextView toolBarText, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.divider = divider;
    this.done = done;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextRepeatNewPassword = editTextRepeatNewPassword;
    this.passwordContainer = passwordContainer;
    this.progressBar = progressBar;
    this.repeatPasswordContainer = repeatPasswordContainer;
    this.textViewNewPasswordText = textViewNewPasswordText;
    this.textViewRepeatNewPasswordText = textViewRepeatNewPasswordText;
    this.toolBarText = toolBarText;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenConfirmChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is not attached anywhere and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenConfirmChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.screen_confirm_change_password, parent, false);
    // A true flag with a null parent fails at addView, because parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenConfirmChangePasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Each lookup first stores its id, so the error path can report which child was missing.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // No lookup is needed because container is the root itself, so id is left unchanged. If back
      // was found but the root is not a ConstraintLayout, this cast throws ClassCastException
      // rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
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

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Found as a plain View first; the null check has to come before ProgressBarViewBinding.bind
      // so that call never receives null.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Built as soon as the child is found. If a later child such as toolBarText is absent, this
      // nested binding is discarded when the exception is thrown.
      ProgressBarViewBinding binding_progressBar = ProgressBarViewBinding.bind(progressBar);

      id = R.id.repeatPasswordContainer;
      LinearLayout repeatPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordContainer == null) {
        break missingId;
      }

      id = R.id.textViewNewPasswordText;
      TextView textViewNewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewPasswordText == null) {
        break missingId;
      }

      // Example: if every child up to textViewNewPasswordText exists but
      // textViewRepeatNewPasswordText does not, id holds R.id.textViewRepeatNewPasswordText when
      // the block is left. The message then ends with <package>:id/textViewRepeatNewPasswordText.
      id = R.id.textViewRepeatNewPasswordText;
      TextView textViewRepeatNewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepeatNewPasswordText == null) {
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

      // Reached only after all twelve lookups succeed; the root appears twice, as rootView and as
      // container.
      return new ScreenConfirmChangePasswordBinding((ConstraintLayout) rootView, back, container,
          divider, done, editTextNewPassword, editTextRepeatNewPassword, passwordContainer,
          binding_progressBar, repeatPasswordContainer, textViewNewPasswordText,
          textViewRepeatNewPasswordText, toolBarText, toolbarBackground);
    }
    // getResourceName maps the stored id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
