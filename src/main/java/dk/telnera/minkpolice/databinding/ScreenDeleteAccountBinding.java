/*
 * Gives typed access to the views of the screen_delete_account layout, whose root ConstraintLayout
 * is also exposed as container. Both inflate overloads pass the new root to bind. bind looks up
 * thirteen children in a fixed order and builds an instance only when all are present; otherwise
 * it throws NullPointerException naming the first absent id. The progressBar child is held as a
 * nested ProgressBarViewBinding. The divider field is a Space and rightSpace a plain View, so the
 * layout elements with those ids must match.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ScreenDeleteAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; container is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FrameLayout buttonClickDeleteAccount;

  @NonNull
  public final RelativeLayout buttonDeleteContainer;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as Space, so the layout element with this id must be a Space or bind throws
   * ClassCastException at its lookup.
   */
  @NonNull
  public final Space divider;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final LinearLayout passwordContainer;

  /**
   * A nested binding built in bind from the found view, not the view itself.
   */
  @NonNull
  public final ProgressBarViewBinding progressBar;

  /**
   * Plain View type, so any widget class with this id passes bind.
   */
  @NonNull
  public final View rightSpace;

  @NonNull
  public final TextView textViewDeleteAccount;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewPasswordText;

  @NonNull
  public final TextView toolBarText;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so every instance comes from bind with all references already checked non-null.
   */
  private ScreenDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FrameLayout buttonClickDeleteAccount,
      @NonNull RelativeLayout buttonDeleteContainer, @NonNull ConstraintLayout container,
      @NonNull Space divider, @NonNull EditText editTextPassword,
      @NonNull LinearLayout passwordContainer, @NonNull ProgressBarViewBinding progressBar,
      @NonNull View rightSpace, @NonNull TextView textViewDeleteAccount,
      @NonNull TextView textViewHint, @NonNull TextView textViewPasswordText,
      @NonNull TextView toolBarText, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.back = back;
    this.buttonClickDeleteAccount = buttonClickDeleteAccount;
    this.buttonDeleteContainer = buttonDeleteContainer;
    this.container = container;
    this.divider = divider;
    this.editTextPassword = editTextPassword;
    this.passwordContainer = passwordContainer;
    this.progressBar = progressBar;
    this.rightSpace = rightSpace;
    this.textViewDeleteAccount = textViewDeleteAccount;
    this.textViewHint = textViewHint;
    this.textViewPasswordText = textViewPasswordText;
    this.toolBarText = toolBarText;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and its layout attributes are not applied
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.screen_delete_account, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDeleteAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Storing the id before each lookup lets the error path name the child that was not found.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonClickDeleteAccount;
      FrameLayout buttonClickDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickDeleteAccount == null) {
        break missingId;
      }

      id = R.id.buttonDeleteContainer;
      RelativeLayout buttonDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteContainer == null) {
        break missingId;
      }

      // The cast comes after three lookups. If back, buttonClickDeleteAccount or
      // buttonDeleteContainer is absent, the missing-view error is thrown before a wrong root type
      // could surface here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      Space divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up as a plain View; the null check must run before the nested binding is built from
      // it.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Created as soon as the view is found, and discarded if any later lookup breaks out.
      ProgressBarViewBinding binding_progressBar = ProgressBarViewBinding.bind(progressBar);

      id = R.id.rightSpace;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAccount;
      TextView textViewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteAccount == null) {
        break missingId;
      }

      // Example: if every child before textViewHint exists but textViewHint does not, id is
      // R.id.textViewHint at the break. The message ends with <package>:id/textViewHint, and the
      // progressBar binding built above is dropped.
      id = R.id.textViewHint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.textViewPasswordText;
      TextView textViewPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordText == null) {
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

      // Reached only when all thirteen lookups succeeded; the root is passed as both rootView and
      // container.
      return new ScreenDeleteAccountBinding((ConstraintLayout) rootView, back,
          buttonClickDeleteAccount, buttonDeleteContainer, container, divider, editTextPassword,
          passwordContainer, binding_progressBar, rightSpace, textViewDeleteAccount, textViewHint,
          textViewPasswordText, toolBarText, toolbarBackground);
    }
    // Converts the stored id to its package:type/entry resource name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
