/*
 * Binds the select_language_list_item_view layout: a RelativeLayout root and three views found by
 * id. bind checks buttonClick, imageDone and textViewData in that order and throws a
 * NullPointerException naming the first one missing. Both inflate overloads end in bind.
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

public final class SelectLanguageListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonClick;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView textViewData;

  private SelectLanguageListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonClick, @NonNull ImageView imageDone,
      @NonNull TextView textViewData) {
    this.rootView = rootView;
    this.buttonClick = buttonClick;
    this.imageDone = imageDone;
    this.textViewData = textViewData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated this way gets no LayoutParams from the layout's layout_* attributes, because
    // there is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLanguageListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated row, not parent, is returned and bound; parent is
    // used only to build LayoutParams unless attachToParent adds the row afterwards.
    View root = inflater.inflate(R.layout.select_language_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageListItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
      id = R.id.buttonClick;
      FrameLayout buttonClick = ViewBindings.findChildViewById(rootView, id);
      if (buttonClick == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.textViewData;
      TextView textViewData = ViewBindings.findChildViewById(rootView, id);
      if (textViewData == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all three lookups pass.
      return new SelectLanguageListItemViewBinding((RelativeLayout) rootView, buttonClick,
          imageDone, textViewData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
