/*
 * Turns the settings layout into one object whose final public fields point straight at its views,
 * so screen code can use them without searching the hierarchy each time. Both inflate overloads
 * hand the new root to bind, and bind can also wrap a hierarchy that already exists. bind looks up
 * every required child by id in a fixed order and calls the private constructor only when all of
 * them are found. The first absent id ends the lookup with an exception naming that id, so a
 * returned binding never holds a null field. The root must be a FrameLayout, and it fills both the
 * private root and the background field.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

/**
 * Holds one reference per view in the settings layout; instances come only from bind, because the
 * constructor is private.
 */
public final class SettingsScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as background, because bind passes the root view
   * for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * No click listeners are set in this class, so callers attach them to these containers after
   * bind returns.
   */
  @NonNull
  public final FrameLayout buttonClickDeliveryType;

  @NonNull
  public final FrameLayout buttonClickExactTime;

  @NonNull
  public final FrameLayout buttonClickHelp;

  @NonNull
  public final FrameLayout buttonClickLanguage;

  @NonNull
  public final FrameLayout buttonClickProfile;

  @NonNull
  public final FrameLayout buttonClickVersion;

  @NonNull
  public final ImageView imageDeliveryTypeDetails;

  @NonNull
  public final ImageView imageExactTimeDetails;

  @NonNull
  public final ImageView imageLanguageDetails;

  @NonNull
  public final ImageView imageProfileDetails;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout sectionBuzzers;

  @NonNull
  public final LinearLayout sectionNotification;

  @NonNull
  public final LinearLayout sectionWakeUp;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final SwitchCompat switchModuleBuzzers;

  /**
   * Typed as the app's own TitleSectionView; bind only checks that a view with this id exists, and
   * the assignment casts it to this type.
   */
  @NonNull
  public final TitleSectionView textSectionNotification;

  @NonNull
  public final TitleSectionView textSectionProfile;

  @NonNull
  public final TitleSectionView textSectionWakeUp;

  @NonNull
  public final TextView textViewDeliveryTypeText;

  @NonNull
  public final TextView textViewExactTime;

  @NonNull
  public final TextView textViewExactTimeText;

  @NonNull
  public final TextView textViewHelp;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final TextView textViewLanguageText;

  @NonNull
  public final TextView textViewModuleBuzzers;

  @NonNull
  public final TextView textViewProfile;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView textViewVersionText;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Stores the references exactly as bind found them and checks nothing itself; the non-null
   * guarantee depends on bind being its only caller.
   */
  private SettingsScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull FrameLayout buttonClickDeliveryType, @NonNull FrameLayout buttonClickExactTime,
      @NonNull FrameLayout buttonClickHelp, @NonNull FrameLayout buttonClickLanguage,
      @NonNull FrameLayout buttonClickProfile, @NonNull FrameLayout buttonClickVersion,
      @NonNull ImageView imageDeliveryTypeDetails, @NonNull ImageView imageExactTimeDetails,
      @NonNull ImageView imageLanguageDetails, @NonNull ImageView imageProfileDetails,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout sectionBuzzers,
      @NonNull LinearLayout sectionNotification, @NonNull LinearLayout sectionWakeUp,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull SwitchCompat switchModuleBuzzers,
      @NonNull TitleSectionView textSectionNotification,
      @NonNull TitleSectionView textSectionProfile, @NonNull TitleSectionView textSectionWakeUp,
      @NonNull TextView textViewDeliveryTypeText, @NonNull TextView textViewExactTime,
      @NonNull TextView textViewExactTimeText, @NonNull TextView textViewHelp,
      @NonNull TextView textViewLanguage, @NonNull TextView textViewLanguageText,
      @NonNull TextView textViewModuleBuzzers, @NonNull TextView textViewProfile,
      @NonNull TextView textViewTitle, @NonNull TextView textViewVersion,
      @NonNull TextView textViewVersionText, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.buttonClickDeliveryType = buttonClickDeliveryType;
    this.buttonClickExactTime = buttonClickExactTime;
    this.buttonClickHelp = buttonClickHelp;
    this.buttonClickLanguage = buttonClickLanguage;
    this.buttonClickProfile = buttonClickProfile;
    this.buttonClickVersion = buttonClickVersion;
    this.imageDeliveryTypeDetails = imageDeliveryTypeDetails;
    this.imageExactTimeDetails = imageExactTimeDetails;
    this.imageLanguageDetails = imageLanguageDetails;
    this.imageProfileDetails = imageProfileDetails;
    this.scrollView = scrollView;
    this.sectionBuzzers = sectionBuzzers;
    this.sectionNotification = sectionNotification;
    this.sectionWakeUp = sectionWakeUp;
    this.swipeLayout = swipeLayout;
    this.switchModuleBuzzers = switchModuleBuzzers;
    this.textSectionNotification = textSectionNotification;
    this.textSectionProfile = textSectionProfile;
    this.textSectionWakeUp = textSectionWakeUp;
    this.textViewDeliveryTypeText = textViewDeliveryTypeText;
    this.textViewExactTime = textViewExactTime;
    this.textViewExactTimeText = textViewExactTimeText;
    this.textViewHelp = textViewHelp;
    this.textViewLanguage = textViewLanguage;
    this.textViewLanguageText = textViewLanguageText;
    this.textViewModuleBuzzers = textViewModuleBuzzers;
    this.textViewProfile = textViewProfile;
    this.textViewTitle = textViewTitle;
    this.textViewVersion = textViewVersion;
    this.textViewVersionText = textViewVersionText;
    this.toolBar = toolBar;
  }

  /**
   * Fulfils ViewBinding; returns the FrameLayout that bind received, whether inflate created it or
   * it came from an existing hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container, and it stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate would return the
    // parent and bind would then search and cast the wrong view; the parent only supplies layout
    // params here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the missing view, and
    // the error message below reports it.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return and lands on
    // the throw. Only the first missing view in lookup order is reported: if
    // buttonClickDeliveryType is found and buttonClickExactTime is not, the message names
    // buttonClickExactTime and no later id is checked.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.buttonClickDeliveryType;
      // findChildViewById returns null when no view below the root carries the id. The assignment
      // casts the result to the declared type, so a view with the right id but the wrong class
      // throws ClassCastException rather than taking the break.
      FrameLayout buttonClickDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickDeliveryType == null) {
        break missingId;
      }

      id = R.id.buttonClickExactTime;
      FrameLayout buttonClickExactTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickExactTime == null) {
        break missingId;
      }

      id = R.id.buttonClickHelp;
      FrameLayout buttonClickHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickHelp == null) {
        break missingId;
      }

      id = R.id.buttonClickLanguage;
      FrameLayout buttonClickLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickLanguage == null) {
        break missingId;
      }

      id = R.id.buttonClickProfile;
      FrameLayout buttonClickProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickProfile == null) {
        break missingId;
      }

      id = R.id.buttonClickVersion;
      FrameLayout buttonClickVersion = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickVersion == null) {
        break missingId;
      }

      id = R.id.imageDeliveryTypeDetails;
      ImageView imageDeliveryTypeDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageDeliveryTypeDetails == null) {
        break missingId;
      }

      id = R.id.imageExactTimeDetails;
      ImageView imageExactTimeDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageExactTimeDetails == null) {
        break missingId;
      }

      id = R.id.imageLanguageDetails;
      ImageView imageLanguageDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageLanguageDetails == null) {
        break missingId;
      }

      id = R.id.imageProfileDetails;
      ImageView imageProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileDetails == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionBuzzers;
      RelativeLayout sectionBuzzers = ViewBindings.findChildViewById(rootView, id);
      if (sectionBuzzers == null) {
        break missingId;
      }

      id = R.id.sectionNotification;
      LinearLayout sectionNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionNotification == null) {
        break missingId;
      }

      id = R.id.sectionWakeUp;
      LinearLayout sectionWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (sectionWakeUp == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.switchModuleBuzzers;
      SwitchCompat switchModuleBuzzers = ViewBindings.findChildViewById(rootView, id);
      if (switchModuleBuzzers == null) {
        break missingId;
      }

      id = R.id.textSectionNotification;
      TitleSectionView textSectionNotification = ViewBindings.findChildViewById(rootView, id);
      if (textSectionNotification == null) {
        break missingId;
      }

      id = R.id.textSectionProfile;
      TitleSectionView textSectionProfile = ViewBindings.findChildViewById(rootView, id);
      if (textSectionProfile == null) {
        break missingId;
      }

      id = R.id.textSectionWakeUp;
      TitleSectionView textSectionWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (textSectionWakeUp == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryTypeText;
      TextView textViewDeliveryTypeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryTypeText == null) {
        break missingId;
      }

      id = R.id.textViewExactTime;
      TextView textViewExactTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewExactTime == null) {
        break missingId;
      }

      id = R.id.textViewExactTimeText;
      TextView textViewExactTimeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewExactTimeText == null) {
        break missingId;
      }

      id = R.id.textViewHelp;
      TextView textViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (textViewHelp == null) {
        break missingId;
      }

      id = R.id.textViewLanguage;
      TextView textViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguage == null) {
        break missingId;
      }

      id = R.id.textViewLanguageText;
      TextView textViewLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguageText == null) {
        break missingId;
      }

      id = R.id.textViewModuleBuzzers;
      TextView textViewModuleBuzzers = ViewBindings.findChildViewById(rootView, id);
      if (textViewModuleBuzzers == null) {
        break missingId;
      }

      id = R.id.textViewProfile;
      TextView textViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfile == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.textViewVersionText;
      TextView textViewVersionText = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersionText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all 32 lookups have succeeded; the root is cast again for the private
      // field, so getRoot and background return the same FrameLayout.
      return new SettingsScreenBinding((FrameLayout) rootView, background, buttonClickDeliveryType,
          buttonClickExactTime, buttonClickHelp, buttonClickLanguage, buttonClickProfile,
          buttonClickVersion, imageDeliveryTypeDetails, imageExactTimeDetails, imageLanguageDetails,
          imageProfileDetails, scrollView, sectionBuzzers, sectionNotification, sectionWakeUp,
          swipeLayout, switchModuleBuzzers, textSectionNotification, textSectionProfile,
          textSectionWakeUp, textViewDeliveryTypeText, textViewExactTime, textViewExactTimeText,
          textViewHelp, textViewLanguage, textViewLanguageText, textViewModuleBuzzers,
          textViewProfile, textViewTitle, textViewVersion, textViewVersionText, toolBar);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing toolbar yields
    // a name ending in id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException although nothing was dereferenced, so a handler for that type
    // also catches a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
