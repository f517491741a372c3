/*
 * Gives typed access to the login_screen layout: a FrameLayout root, also used as background,
 * holding four button fields typed as TextView, two EditText fields and two TextView labels.
 * inflate creates the layout and hands its root to bind, which casts the root and then requires
 * eight children by id in a fixed order. If any is absent, it throws a NullPointerException naming
 * the first missing id. Otherwise it returns a binding holding all of them.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class LoginScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by cast rather than by id lookup.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * The four button fields are TextViews, so findChildViewById accepts any TextView subclass with
   * these ids. Any other view class fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView buttonForgotPassword;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final TextView buttonWebSite;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPassword;

  private LoginScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull TextView buttonForgotPassword, @NonNull TextView buttonLogin,
      @NonNull TextView buttonRegister, @NonNull TextView buttonWebSite,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUserName,
      @NonNull TextView textViewName, @NonNull TextView textViewPassword) {
    this.rootView = rootView;
    this.background = background;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.buttonWebSite = buttonWebSite;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.textViewName = textViewName;
    this.textViewPassword = textViewPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. Attaching is deferred to addView so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A non-FrameLayout root fails here with ClassCastException before any lookup.
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run in this order and stop at the first null, so later ids are not checked.
      id = R.id.buttonForgotPassword;
      TextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.buttonWebSite;
      TextView buttonWebSite = ViewBindings.findChildViewById(rootView, id);
      if (buttonWebSite == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      EditText editTextUserName = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserName == null) {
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

      return new LoginScreenBinding((FrameLayout) rootView, background, buttonForgotPassword,
          buttonLogin, buttonRegister, buttonWebSite, editTextPassword, editTextUserName,
          textViewName, textViewPassword);
    }
    // For example, with editTextUserName absent, the first five lookups pass and the sixth breaks.
    // The message is then Missing required view with ID: followed by a name of the form
    // package:id/editTextUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
