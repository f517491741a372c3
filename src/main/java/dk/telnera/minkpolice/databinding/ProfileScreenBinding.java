/*
 * Binds the views of the profile_screen layout to typed final fields, so screen code can reach
 * each child without its own lookups. Callers either use an inflate method, which builds the tree
 * from R.layout.profile_screen and passes its root to bind, or call bind on a root they already
 * have. bind looks up fourteen child IDs in a fixed order and returns a binding only if all are
 * found. If any is absent, it throws instead. Because the constructor is private, every instance
 * holds a non-null reference for each field.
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

public final class ProfileScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, because bind casts the root itself into this field
   * instead of finding a child.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final FrameLayout buttonClickChangeEmail;

  @NonNull
  public final FrameLayout buttonClickChangePassword;

  @NonNull
  public final FrameLayout buttonClickDeleteAccount;

  @NonNull
  public final FrameLayout buttonClickLogOut;

  @NonNull
  public final RelativeLayout containerEmail;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageEmailDetails;

  @NonNull
  public final TextView textViewChangePassword;

  @NonNull
  public final TextView textViewDeleteAccount;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewEmailText;

  @NonNull
  public final TextView textViewLogOut;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private ProfileScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull FrameLayout buttonClickChangeEmail, @NonNull FrameLayout buttonClickChangePassword,
      @NonNull FrameLayout buttonClickDeleteAccount, @NonNull FrameLayout buttonClickLogOut,
      @NonNull RelativeLayout containerEmail, @NonNull ImageView imageBack,
      @NonNull ImageView imageEmailDetails, @NonNull TextView textViewChangePassword,
      @NonNull TextView textViewDeleteAccount, @NonNull TextView textViewEmail,
      @NonNull TextView textViewEmailText, @NonNull TextView textViewLogOut,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.buttonClickChangeEmail = buttonClickChangeEmail;
    this.buttonClickChangePassword = buttonClickChangePassword;
    this.buttonClickDeleteAccount = buttonClickDeleteAccount;
    this.buttonClickLogOut = buttonClickLogOut;
    this.containerEmail = containerEmail;
    this.imageBack = imageBack;
    this.imageEmailDetails = imageEmailDetails;
    this.textViewChangePassword = textViewChangePassword;
    this.textViewDeleteAccount = textViewDeleteAccount;
    this.textViewEmail = textViewEmail;
    this.textViewEmailText = textViewEmailText;
    this.textViewLogOut = textViewLogOut;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree, the same as calling the three-argument inflate with no parent and
   * attachToParent false.
   */
  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then used for addView.
   */
  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching, so the returned view is always the layout's own root and never the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.profile_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Leaving this block by break skips the return, so control reaches the exception below with id
    // still holding the ID whose lookup failed.
    missingId: {
      // Throws ClassCastException if the root is not a FrameLayout, before any child is checked.
      FrameLayout background = (FrameLayout) rootView;

      // id is set before each lookup so that it names the failing view at a break; for example, if
      // imageBack is absent, the five earlier lookups pass and id equals R.id.imageBack when the
      // block ends.
      id = R.id.buttonClickChangeEmail;
      FrameLayout buttonClickChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickChangeEmail == null) {
        break missingId;
      }

      id = R.id.buttonClickChangePassword;
      FrameLayout buttonClickChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickChangePassword == null) {
        break missingId;
      }

      id = R.id.buttonClickDeleteAccount;
      FrameLayout buttonClickDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickDeleteAccount == null) {
        break missingId;
      }

      id = R.id.buttonClickLogOut;
      FrameLayout buttonClickLogOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickLogOut == null) {
        break missingId;
      }

      id = R.id.containerEmail;
      RelativeLayout containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageEmailDetails;
      ImageView imageEmailDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageEmailDetails == null) {
        break missingId;
      }

      id = R.id.textViewChangePassword;
      TextView textViewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangePassword == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAccount;
      TextView textViewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewEmailText;
      TextView textViewEmailText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailText == null) {
        break missingId;
      }

      id = R.id.textViewLogOut;
      TextView textViewLogOut = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogOut == null) {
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

      // Reached only when all fourteen lookups returned views; the root is passed twice, once as
      // rootView and once as background.
      return new ProfileScreenBinding((FrameLayout) rootView, background,
          buttonClickChangeEmail, buttonClickChangePassword, buttonClickDeleteAccount,
          buttonClickLogOut, containerEmail, imageBack, imageEmailDetails, textViewChangePassword,
          textViewDeleteAccount, textViewEmail, textViewEmailText, textViewLogOut, textViewTitle,
          toolBar);
    }
    // getResourceName gives the full name, so a missing toolbar yields "Missing required view with
    // ID: dk.telnera.minkpolice:id/toolBar".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking one of the IDs therefore fails here at bind time instead of leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
