/*
 * Holds typed references to the views of the register_screen layout, so callers do not look each
 * one up by id. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * the required children in a fixed order and returns one instance only when all twelve are
 * present; otherwise it throws a NullPointerException naming the first absent id. The root
 * FrameLayout is stored both as rootView and as background, so the layout's top element must be a
 * FrameLayout.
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

public final class RegisterScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; the background field holds this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPasswordConfirm;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPassword;

  @NonNull
  public final TextView textViewRepeatPassword;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private RegisterScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull EditText editTextEmail, @NonNull EditText editTextName,
      @NonNull EditText editTextPassword, @NonNull EditText editTextPasswordConfirm,
      @NonNull ImageView imageBack, @NonNull ImageView imageDone, @NonNull TextView textViewEmail,
      @NonNull TextView textViewName, @NonNull TextView textViewPassword,
      @NonNull TextView textViewRepeatPassword, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.editTextEmail = editTextEmail;
    this.editTextName = editTextName;
    this.editTextPassword = editTextPassword;
    this.editTextPasswordConfirm = editTextPasswordConfirm;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.textViewEmail = textViewEmail;
    this.textViewName = textViewName;
    this.textViewPassword = textViewPassword;
    this.textViewRepeatPassword = textViewRepeatPassword;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use frame methods without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout attributes until the view is placed in
   * a container.
   */
  @NonNull
  public static RegisterScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent; passing parent still lets the inflater build matching layout params for that root.
    View root = inflater.inflate(R.layout.register_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // This cast needs no lookup because the background is the root itself. A root of another
      // type throws ClassCastException here, before any missing-view check runs.
      FrameLayout background = (FrameLayout) rootView;

      // id is set before each lookup, so after a break it names exactly the view that was absent.
      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      // Example: if editTextEmail is found but editTextName is not, the block exits here with id
      // equal to R.id.editTextName. The message then reads "Missing required view with ID: "
      // followed by <package>:id/editTextName.
      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextPasswordConfirm;
      EditText editTextPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordConfirm == null) {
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

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewPassword;
      TextView textViewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewPassword == null) {
        break missingId;
      }

      id = R.id.textViewRepeatPassword;
      TextView textViewRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepeatPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The returned type is inferred from the variable. A child with this id that is not a
      // RelativeLayout causes a ClassCastException at this assignment, not the missing-view error.
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, as rootView and
      // as background.
      return new RegisterScreenBinding((FrameLayout) rootView, background, editTextEmail,
          editTextName, editTextPassword, editTextPasswordConfirm, imageBack, imageDone,
          textViewEmail, textViewName, textViewPassword, textViewRepeatPassword, textViewTitle,
          toolBar);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the error shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
