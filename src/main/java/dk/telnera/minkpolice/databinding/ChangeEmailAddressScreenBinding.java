/*
 * Binds the views of the change email address layout into final typed fields. The inflate methods
 * build the tree and hand it to bind, which resolves eight child ids in field order before it
 * creates the holder through the private constructor. The root FrameLayout also fills the
 * background field, and a missing child stops binding with an exception that names the resource.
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

public final class ChangeEmailAddressScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final EditText editTextNewEmail;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView textViewNewEmail;

  @NonNull
  public final TextView textViewPasswordText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Does no lookups or checks; bind is its only caller and has already confirmed every argument is
   * non-null.
   */
  private ChangeEmailAddressScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull EditText editTextNewEmail,
      @NonNull EditText editTextPassword, @NonNull ImageView imageBack, @NonNull ImageView imageDone,
      @NonNull TextView textViewNewEmail, @NonNull TextView textViewPasswordText,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.editTextNewEmail = editTextNewEmail;
    this.editTextPassword = editTextPassword;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.textViewNewEmail = textViewNewEmail;
    this.textViewPasswordText = textViewPasswordText;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEmailAddressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEmailAddressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attachment so the returned view is the layout root; attachment is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.change_email_address_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast into both the root and the background
   * field.
   */
  @NonNull
  public static ChangeEmailAddressScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in field order. If editTextPassword is missing, id already holds
    // R.id.editTextPassword when the break fires, so the message names the password view and the
    // six later views are never checked.
    missingId: {
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.editTextNewEmail;
      // Returns null when no descendant has this id, which triggers the break; a match of another
      // view class fails here with ClassCastException.
      EditText editTextNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewEmail == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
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

      id = R.id.textViewNewEmail;
      TextView textViewNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewEmail == null) {
        break missingId;
      }

      id = R.id.textViewPasswordText;
      TextView textViewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordText == null) {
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

      // Reached only after all eight lookups succeed, with rootView passed again as background.
      return new ChangeEmailAddressScreenBinding((FrameLayout) rootView, background,
          editTextNewEmail, editTextPassword, imageBack, imageDone, textViewNewEmail,
          textViewPasswordText, textViewTitle, toolBar);
    }
    // Converts the failed id to its resource name, so the exception text points at the layout
    // entry and not at a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
