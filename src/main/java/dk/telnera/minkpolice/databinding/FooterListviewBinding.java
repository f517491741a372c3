/*
 * Wraps the footer_listview layout, whose RelativeLayout root is the only view kept: no child
 * views are looked up, and bind simply casts the root and stores it twice, as rootView for getRoot
 * and as background.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.telnera.minkpolice.R;

public final class FooterListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, with no id lookup behind it.
   */
  @NonNull
  public final RelativeLayout background;

  private FooterListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FooterListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterListviewBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast below is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new FooterListviewBinding((RelativeLayout) rootView, rootView_);
  }
}
