/*
 * Binds the screen_confirm_user layout: the root ConstraintLayout, stored as both rootView and
 * container, plus the progressBar child wrapped in a ProgressBarViewBinding. Both inflate
 * overloads inflate the layout and pass its root to bind. bind returns an instance only if
 * progressBar is found and otherwise throws NullPointerException naming that id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class ScreenConfirmUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBarViewBinding progressBar;

  private ScreenConfirmUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBarViewBinding progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenConfirmUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenConfirmUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Attaching is done afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_confirm_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenConfirmUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as container; a root that is not a ConstraintLayout fails this cast
      // before progressBar is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Reached only with a non-null view, so ProgressBarViewBinding.bind is never given null.
      ProgressBarViewBinding binding_progressBar = ProgressBarViewBinding.bind(progressBar);

      return new ScreenConfirmUserBinding((ConstraintLayout) rootView, container,
          binding_progressBar);
    }
    // id can only hold R.id.progressBar here, so the message always names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
