/*
 * Binds the select_language_screen layout, whose FrameLayout root is also exposed as background,
 * together with four views found by id. bind casts the root first, then looks up imageBack,
 * listView, textViewTitle and toolBar in that order. The first missing id leaves the labelled
 * block and is reported in a NullPointerException. Both inflate overloads feed into bind.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;

public final class SelectLanguageScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object that getRoot returns, so changes made through either name affect one view.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout toolBar;

  private SelectLanguageScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull ImageView imageBack, @NonNull ListView listView,
      @NonNull TextView textViewTitle, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.imageBack = imageBack;
    this.listView = listView;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLanguageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not parent, is handed to bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.select_language_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
      // The root is cast in place of a lookup because findChildViewById searches only beneath
      // rootView. This runs before any id is assigned, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      FrameLayout background = (FrameLayout) rootView;
      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      return new SelectLanguageScreenBinding((FrameLayout) rootView, background, imageBack, listView,
          textViewTitle, toolBar);
    }
    // Reached only via a break; id then holds whichever of the four ids above returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
