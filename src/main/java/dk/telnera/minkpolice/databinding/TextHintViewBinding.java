/*
 * Wraps the hint layout, a FrameLayout root holding one required TextView. inflate hands the new
 * root to bind, which returns a binding only when that TextView is found and otherwise throws an
 * exception naming its id.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class TextHintViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewHint;

  private TextHintViewBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewHint) {
    this.rootView = rootView;
    this.textViewHint = textViewHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the result is the hint root itself; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.text_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHintViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewHint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that holds the hint but is not a
      // FrameLayout fails with ClassCastException.
      return new TextHintViewBinding((FrameLayout) rootView, textViewHint);
    }
    // With a single lookup, this message can only ever name textViewHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
