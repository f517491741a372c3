/*
 * Wraps the title-section layout, a FrameLayout root with one required title TextView exposed as a
 * final field. inflate defers to bind, which finds the title by id and builds the instance, or
 * throws an exception with the id's resource name when the title is absent.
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

public final class TitleSectionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  private TitleSectionViewBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the FrameLayout root; the parent only lends layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.title_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only after the title is found, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new TitleSectionViewBinding((FrameLayout) rootView, textViewTitle);
    }
    // Since textViewTitle is the only lookup, it is the only name this message can contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
