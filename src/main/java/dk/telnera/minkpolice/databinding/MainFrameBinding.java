/*
 * Binds the main_frame layout, whose root FrameLayout is exposed both through getRoot and as
 * mainFrame. No child is looked up, so bind fails only on a null root or on a root of another
 * class.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.telnera.minkpolice.R;

public final class MainFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final FrameLayout mainFrame;

  private MainFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.mainFrame = mainFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFrameBinding bind(@NonNull View rootView) {
    // An explicit check is needed, as the casts below let null through and no lookup would catch
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainFrame is the root itself, not a child.
    FrameLayout mainFrame = (FrameLayout) rootView;

    return new MainFrameBinding((FrameLayout) rootView, mainFrame);
  }
}
