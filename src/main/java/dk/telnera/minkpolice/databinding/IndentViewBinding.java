/*
 * Binds the indent_view layout, whose root FrameLayout is the only view it exposes. bind searches
 * no children, so it can fail only on a null root or on a root of another class.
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

public final class IndentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IndentViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndentViewBinding bind(@NonNull View rootView) {
    // Needed because nothing touches rootView before the cast below. Casting null would succeed
    // and leave a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IndentViewBinding((FrameLayout) rootView);
  }
}
