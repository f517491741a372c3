/*
 * Binds the progress_bar_view layout, whose root RelativeLayout is the only view exposed; inflate
 * builds the tree and bind wraps its root without looking up any children.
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

public final class ProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as rootView, assigned from the root in bind.
   */
  @NonNull
  public final RelativeLayout progressBar;

  private ProgressBarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root even with a parent; attaching happens below,
    // so parent must be non-null then.
    View root = inflater.inflate(R.layout.progress_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarViewBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming it, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout progressBar = (RelativeLayout) rootView;

    return new ProgressBarViewBinding((RelativeLayout) rootView, progressBar);
  }
}
