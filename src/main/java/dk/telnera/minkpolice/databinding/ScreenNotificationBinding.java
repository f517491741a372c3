/*
 * Inflates or wraps the screen_notification layout and holds typed references to twenty-nine views
 * found by id, plus the root ConstraintLayout. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance has had every one of those views
 * found. bind looks each id up in a fixed order inside a labelled block. At the first id it cannot
 * find, it leaves the block and throws a NullPointerException naming that id. All fields are final
 * and set once, so a binding stays tied to the single view tree it was built from.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.ItemChooseView;
import dk.telnera.minkpolice.ui.view.ItemSwitchView;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

/**
 * Callers can use it generically through ViewBinding.getRoot, and they read the public fields
 * directly in place of calling findViewById.
 */
public final class ScreenNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemChooseView additionalInfo;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView disableHint;

  @NonNull
  public final ImageView done;

  @NonNull
  public final TextView emailTab;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View notificationContainer;

  /**
   * The own* and share* fields form two parallel sets of the same view types, each a switch, a
   * chooser and a title section with its own plain View divider. Every one is looked up
   * separately, so dropping any single one from the layout makes bind throw.
   */
  @NonNull
  public final ItemSwitchView ownAlarm;

  @NonNull
  public final View ownAlarmDivider;

  @NonNull
  public final ItemChooseView ownAlarmSound;

  @NonNull
  public final View ownAlarmSoundDivider;

  @NonNull
  public final ItemSwitchView ownStatus;

  @NonNull
  public final View ownStatusDivider;

  @NonNull
  public final TitleSectionView ownTrapsSection;

  @NonNull
  public final View ownTrapsSectionDivider;

  @NonNull
  public final TextView pushTab;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemSwitchView shareAlarm;

  @NonNull
  public final View shareAlarmDivider;

  @NonNull
  public final ItemChooseView shareAlarmSound;

  @NonNull
  public final View shareAlarmSoundDivider;

  @NonNull
  public final ItemSwitchView shareStatus;

  @NonNull
  public final View shareStatusDivider;

  @NonNull
  public final TitleSectionView shareTrapsSection;

  @NonNull
  public final View shareTrapsSectionDivider;

  @NonNull
  public final TextView smsTab;

  @NonNull
  public final Space spaceAppSettings;

  @NonNull
  public final TextView toolBarText;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so bind is the only way to build an instance. It only stores what it receives and
   * checks nothing itself, relying on bind having rejected nulls. Many parameters share the type
   * View or TextView, so a swapped argument in bind's call would still compile and bind the wrong
   * views.
   */
  private ScreenNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemChooseView additionalInfo, @NonNull AppCompatImageView back,
      @NonNull TextView disableHint, @NonNull ImageView done, @NonNull TextView emailTab,
      @NonNull TextView hint, @NonNull View notificationContainer, @NonNull ItemSwitchView ownAlarm,
      @NonNull View ownAlarmDivider, @NonNull ItemChooseView ownAlarmSound,
      @NonNull View ownAlarmSoundDivider, @NonNull ItemSwitchView ownStatus,
      @NonNull View ownStatusDivider, @NonNull TitleSectionView ownTrapsSection,
      @NonNull View ownTrapsSectionDivider, @NonNull TextView pushTab,
      @NonNull ScrollView scrollView, @NonNull ItemSwitchView shareAlarm,
      @NonNull View shareAlarmDivider, @NonNull ItemChooseView shareAlarmSound,
      @NonNull View shareAlarmSoundDivider, @NonNull ItemSwitchView shareStatus,
      @NonNull View shareStatusDivider, @NonNull TitleSectionView shareTrapsSection,
      @NonNull View shareTrapsSectionDivider, @NonNull TextView smsTab,
      @NonNull Space spaceAppSettings, @NonNull TextView toolBarText,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.back = back;
    this.disableHint = disableHint;
    this.done = done;
    this.emailTab = emailTab;
    this.hint = hint;
    this.notificationContainer = notificationContainer;
    this.ownAlarm = ownAlarm;
    this.ownAlarmDivider = ownAlarmDivider;
    this.ownAlarmSound = ownAlarmSound;
    this.ownAlarmSoundDivider = ownAlarmSoundDivider;
    this.ownStatus = ownStatus;
    this.ownStatusDivider = ownStatusDivider;
    this.ownTrapsSection = ownTrapsSection;
    this.ownTrapsSectionDivider = ownTrapsSectionDivider;
    this.pushTab = pushTab;
    this.scrollView = scrollView;
    this.shareAlarm = shareAlarm;
    this.shareAlarmDivider = shareAlarmDivider;
    this.shareAlarmSound = shareAlarmSound;
    this.shareAlarmSoundDivider = shareAlarmSoundDivider;
    this.shareStatus = shareStatus;
    this.shareStatusDivider = shareStatusDivider;
    this.shareTrapsSection = shareTrapsSection;
    this.shareTrapsSectionDivider = shareTrapsSectionDivider;
    this.smsTab = smsTab;
    this.spaceAppSettings = spaceAppSettings;
    this.toolBarText = toolBarText;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, not a copy, so this is the view to attach or display.
    return rootView;
  }

  @NonNull
  public static ScreenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to build LayoutParams from, so
    // they take no effect until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because with true LayoutInflater
    // would return parent instead of the inflated view and bind would search the wrong tree.
    // Passing parent still lets the inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.screen_notification, parent, false);
    // A true attachToParent needs a non-null parent; with parent null this call throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a bound id, and when attachToParent is true the
    // root has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ScreenNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and control breaks out of this
    // block, id still holds the id that failed. Lookups run in the order below and the first
    // missing one is reported: if both back and hint are absent, the message names back. Only
    // reaching the return skips the throw.
    missingId:
    {
      id = R.id.additionalInfo;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a null
      // result means no descendant carries this id.
      ItemChooseView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.disableHint;
      TextView disableHint = ViewBindings.findChildViewById(rootView, id);
      if (disableHint == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.emailTab;
      TextView emailTab = ViewBindings.findChildViewById(rootView, id);
      if (emailTab == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      // Typed as plain View, so any view class in the layout passes this lookup, but callers see
      // only View methods without a cast.
      View notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.ownAlarm;
      ItemSwitchView ownAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ownAlarm == null) {
        break missingId;
      }

      id = R.id.ownAlarmDivider;
      View ownAlarmDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownAlarmDivider == null) {
        break missingId;
      }

      id = R.id.ownAlarmSound;
      ItemChooseView ownAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (ownAlarmSound == null) {
        break missingId;
      }

      id = R.id.ownAlarmSoundDivider;
      View ownAlarmSoundDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownAlarmSoundDivider == null) {
        break missingId;
      }

      id = R.id.ownStatus;
      ItemSwitchView ownStatus = ViewBindings.findChildViewById(rootView, id);
      if (ownStatus == null) {
        break missingId;
      }

      id = R.id.ownStatusDivider;
      View ownStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownStatusDivider == null) {
        break missingId;
      }

      id = R.id.ownTrapsSection;
      TitleSectionView ownTrapsSection = ViewBindings.findChildViewById(rootView, id);
      if (ownTrapsSection == null) {
        break missingId;
      }

      id = R.id.ownTrapsSectionDivider;
      View ownTrapsSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownTrapsSectionDivider == null) {
        break missingId;
      }

      id = R.id.pushTab;
      TextView pushTab = ViewBindings.findChildViewById(rootView, id);
      if (pushTab == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareAlarm;
      ItemSwitchView shareAlarm = ViewBindings.findChildViewById(rootView, id);
      if (shareAlarm == null) {
        break missingId;
      }

      id = R.id.shareAlarmDivider;
      View shareAlarmDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareAlarmDivider == null) {
        break missingId;
      }

      id = R.id.shareAlarmSound;
      ItemChooseView shareAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (shareAlarmSound == null) {
        break missingId;
      }

      id = R.id.shareAlarmSoundDivider;
      View shareAlarmSoundDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareAlarmSoundDivider == null) {
        break missingId;
      }

      id = R.id.shareStatus;
      ItemSwitchView shareStatus = ViewBindings.findChildViewById(rootView, id);
      if (shareStatus == null) {
        break missingId;
      }

      id = R.id.shareStatusDivider;
      View shareStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareStatusDivider == null) {
        break missingId;
      }

      id = R.id.shareTrapsSection;
      TitleSectionView shareTrapsSection = ViewBindings.findChildViewById(rootView, id);
      if (shareTrapsSection == null) {
        break missingId;
      }

      id = R.id.shareTrapsSectionDivider;
      View shareTrapsSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareTrapsSectionDivider == null) {
        break missingId;
      }

      id = R.id.smsTab;
      TextView smsTab = ViewBindings.findChildViewById(rootView, id);
      if (smsTab == null) {
        break missingId;
      }

      id = R.id.spaceAppSettings;
      Space spaceAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (spaceAppSettings == null) {
        break missingId;
      }

      id = R.id.toolBarText;
      TextView toolBarText = ViewBindings.findChildViewById(rootView, id);
      if (toolBarText == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ScreenNotificationBinding((ConstraintLayout) rootView, additionalInfo, back,
          disableHint, done, emailTab, hint, notificationContainer, ownAlarm, ownAlarmDivider,
          ownAlarmSound, ownAlarmSoundDivider, ownStatus, ownStatusDivider, ownTrapsSection,
          ownTrapsSectionDivider, pushTab, scrollView, shareAlarm, shareAlarmDivider,
          shareAlarmSound, shareAlarmSoundDivider, shareStatus, shareStatusDivider,
          shareTrapsSection, shareTrapsSectionDivider, smsTab, spaceAppSettings, toolBarText,
          toolbarBackground);
    }
    // getResourceName turns the numeric id into package:type/name form, for example
    // dk.telnera.minkpolice:id/ownStatus, which stays readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need no try/catch, and the failure
    // propagates out of whichever inflate or bind call started it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
