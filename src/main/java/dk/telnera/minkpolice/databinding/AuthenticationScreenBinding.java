/*
 * Binds the authentication_screen layout: a FrameLayout root, also exposed as background, plus two
 * TextViews named as login and register buttons, a LinearLayout container and a TextView
 * txtWebSite. Both inflate methods end in bind, which looks up the four children in a fixed order.
 * It returns a fully populated binding or throws a NullPointerException naming the first missing
 * id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class AuthenticationScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * This field and buttonRegisterScreen are typed TextView, so any click handling is set on plain
   * TextViews.
   */
  @NonNull
  public final TextView buttonLoginScreen;

  @NonNull
  public final TextView buttonRegisterScreen;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView txtWebSite;

  private AuthenticationScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull TextView buttonLoginScreen,
      @NonNull TextView buttonRegisterScreen, @NonNull LinearLayout container,
      @NonNull TextView txtWebSite) {
    this.rootView = rootView;
    this.background = background;
    this.buttonLoginScreen = buttonLoginScreen;
    this.buttonRegisterScreen = buttonRegisterScreen;
    this.container = container;
    this.txtWebSite = txtWebSite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.authentication_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast below fails with a ClassCastException.
   */
  @NonNull
  public static AuthenticationScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup; when a lookup returns null the break leaves id pointing at
    // that view.
    missingId: {
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run in this order. Example: if container is missing, id stays R.id.container, and
      // txtWebSite is never looked up.
      id = R.id.buttonLoginScreen;
      TextView buttonLoginScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginScreen == null) {
        break missingId;
      }

      id = R.id.buttonRegisterScreen;
      TextView buttonRegisterScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterScreen == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtWebSite;
      TextView txtWebSite = ViewBindings.findChildViewById(rootView, id);
      if (txtWebSite == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new AuthenticationScreenBinding((FrameLayout) rootView, background,
          buttonLoginScreen, buttonRegisterScreen, container, txtWebSite);
    }
    // Resolves the failing id to its "package:id/name" form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
