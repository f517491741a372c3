/*
 * Gives typed access to the views of the trap_details_header_listview layout, a LinearLayout whose
 * section containers and text views are resolved once by ID. inflate builds the tree from that
 * layout and passes the root to bind, and bind can also be called directly on a tree inflated by
 * other code. bind looks up each required child in a fixed order and throws a NullPointerException
 * naming the first absent ID, so any binding it returns has every field set.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

public final class TrapDetailsHeaderListviewBinding implements ViewBinding {
  /**
   * Unlike the FrameLayout-rooted bindings, there is no separate public field aliasing the root;
   * it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sectionNote;

  @NonNull
  public final RelativeLayout sectionSerialNumber;

  @NonNull
  public final RelativeLayout sectionSimState;

  @NonNull
  public final RelativeLayout sectionStatus;

  @NonNull
  public final RelativeLayout sectionSubscriptionExpiry;

  /**
   * A project view type; a view of another class under this ID fails with ClassCastException at
   * the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final TitleSectionView textSectionTitle;

  @NonNull
  public final TextView textViewNote;

  @NonNull
  public final TextView textViewSerialNumber;

  @NonNull
  public final TextView textViewSerialNumberText;

  @NonNull
  public final TextView textViewSimState;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewStatusText;

  @NonNull
  public final TextView textViewSubscriptionExpiry;

  @NonNull
  public final TextView textViewSubscriptionExpiryText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private TrapDetailsHeaderListviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout sectionNote, @NonNull RelativeLayout sectionSerialNumber,
      @NonNull RelativeLayout sectionSimState, @NonNull RelativeLayout sectionStatus,
      @NonNull RelativeLayout sectionSubscriptionExpiry,
      @NonNull TitleSectionView textSectionTitle, @NonNull TextView textViewNote,
      @NonNull TextView textViewSerialNumber, @NonNull TextView textViewSerialNumberText,
      @NonNull TextView textViewSimState, @NonNull TextView textViewStatus,
      @NonNull TextView textViewStatusText, @NonNull TextView textViewSubscriptionExpiry,
      @NonNull TextView textViewSubscriptionExpiryText) {
    this.rootView = rootView;
    this.sectionNote = sectionNote;
    this.sectionSerialNumber = sectionSerialNumber;
    this.sectionSimState = sectionSimState;
    this.sectionStatus = sectionStatus;
    this.sectionSubscriptionExpiry = sectionSubscriptionExpiry;
    this.textSectionTitle = textSectionTitle;
    this.textViewNote = textViewNote;
    this.textViewSerialNumber = textViewSerialNumber;
    this.textViewSerialNumberText = textViewSerialNumberText;
    this.textViewSimState = textViewSimState;
    this.textViewStatus = textViewStatus;
    this.textViewStatusText = textViewStatusText;
    this.textViewSubscriptionExpiry = textViewSubscriptionExpiry;
    this.textViewSubscriptionExpiryText = textViewSubscriptionExpiryText;
  }

  /**
   * Narrows the return type to LinearLayout so callers can use the root as that type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the tree unattached and without parent layout parameters; the caller attaches getRoot()
   * later.
   */
  @NonNull
  public static TrapDetailsHeaderListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapDetailsHeaderListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: false keeps the returned view as the layout's root, and
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.trap_details_header_listview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapDetailsHeaderListviewBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, so when a break leaves the block it names the missing
    // view for the message below.
    int id;
    // A break from this labeled block skips the constructor call and falls to the throw; IDs after
    // the failing one are not looked up.
    missingId: {
      id = R.id.sectionNote;
      RelativeLayout sectionNote = ViewBindings.findChildViewById(rootView, id);
      if (sectionNote == null) {
        break missingId;
      }

      id = R.id.sectionSerialNumber;
      RelativeLayout sectionSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (sectionSerialNumber == null) {
        break missingId;
      }

      id = R.id.sectionSimState;
      RelativeLayout sectionSimState = ViewBindings.findChildViewById(rootView, id);
      if (sectionSimState == null) {
        break missingId;
      }

      id = R.id.sectionStatus;
      RelativeLayout sectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sectionStatus == null) {
        break missingId;
      }

      id = R.id.sectionSubscriptionExpiry;
      RelativeLayout sectionSubscriptionExpiry = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubscriptionExpiry == null) {
        break missingId;
      }

      id = R.id.textSectionTitle;
      TitleSectionView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      id = R.id.textViewNote;
      TextView textViewNote = ViewBindings.findChildViewById(rootView, id);
      if (textViewNote == null) {
        break missingId;
      }

      id = R.id.textViewSerialNumber;
      TextView textViewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewSerialNumber == null) {
        break missingId;
      }

      id = R.id.textViewSerialNumberText;
      TextView textViewSerialNumberText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSerialNumberText == null) {
        break missingId;
      }

      id = R.id.textViewSimState;
      TextView textViewSimState = ViewBindings.findChildViewById(rootView, id);
      if (textViewSimState == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewStatusText;
      TextView textViewStatusText = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatusText == null) {
        break missingId;
      }

      id = R.id.textViewSubscriptionExpiry;
      TextView textViewSubscriptionExpiry = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscriptionExpiry == null) {
        break missingId;
      }

      id = R.id.textViewSubscriptionExpiryText;
      TextView textViewSubscriptionExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscriptionExpiryText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a LinearLayout therefore
      // passes every lookup and then fails with ClassCastException, unlike the FrameLayout
      // bindings, which cast first.
      return new TrapDetailsHeaderListviewBinding((LinearLayout) rootView, sectionNote,
          sectionSerialNumber, sectionSimState, sectionStatus, sectionSubscriptionExpiry,
          textSectionTitle, textViewNote, textViewSerialNumber, textViewSerialNumberText,
          textViewSimState, textViewStatus, textViewStatusText, textViewSubscriptionExpiry,
          textViewSubscriptionExpiryText);
    }
    // Looks up the name of the last ID tried, for example dk.telnera.minkpolice:id/sectionStatus
    // when that section is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
