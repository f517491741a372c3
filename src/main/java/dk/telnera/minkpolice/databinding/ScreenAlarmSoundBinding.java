/*
 * Gives typed access to the views of the screen_alarm_sound layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the view tree and hand its root to bind. bind
 * looks up ten children in a fixed order and builds an instance only if all are present; otherwise
 * it throws a NullPointerException naming the first absent id. Two children are ItemSelectView
 * instances and three are typed only as View, so the class each layout element must have varies by
 * field.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.ItemSelectView;

public final class ScreenAlarmSoundBinding implements ViewBinding {
  /**
   * Cast from the bound view only after every lookup has succeeded, so a missing child is reported
   * before a wrong root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ItemSelectView defaultSound;

  /**
   * Typed as plain View, so an element of any widget class with this id satisfies bind.
   */
  @NonNull
  public final View defaultSoundDivider;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ItemSelectView predatorDead;

  @NonNull
  public final View predatorDeadDivider;

  /**
   * A Space; an element with this id of another class makes bind fail with ClassCastException at
   * the assignment.
   */
  @NonNull
  public final Space spaceToolbarBottom;

  @NonNull
  public final Space spaceToolbarRight;

  @NonNull
  public final TextView toolBarText;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ScreenAlarmSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ItemSelectView defaultSound,
      @NonNull View defaultSoundDivider, @NonNull TextView hint,
      @NonNull ItemSelectView predatorDead, @NonNull View predatorDeadDivider,
      @NonNull Space spaceToolbarBottom, @NonNull Space spaceToolbarRight,
      @NonNull TextView toolBarText, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.back = back;
    this.defaultSound = defaultSound;
    this.defaultSoundDivider = defaultSoundDivider;
    this.hint = hint;
    this.predatorDead = predatorDead;
    this.predatorDeadDivider = predatorDeadDivider;
    this.spaceToolbarBottom = spaceToolbarBottom;
    this.spaceToolbarRight = spaceToolbarRight;
    this.toolBarText = toolBarText;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's root.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.screen_alarm_sound, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAlarmSoundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup so the error path below can name the view that was not
      // found.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.defaultSound;
      // The result is cast to ItemSelectView on assignment, so an element of another class with
      // this id throws ClassCastException instead of breaking out.
      ItemSelectView defaultSound = ViewBindings.findChildViewById(rootView, id);
      if (defaultSound == null) {
        break missingId;
      }

      id = R.id.defaultSoundDivider;
      View defaultSoundDivider = ViewBindings.findChildViewById(rootView, id);
      if (defaultSoundDivider == null) {
        break missingId;
      }

      // Example: if back, defaultSound and defaultSoundDivider are present but hint is absent, id
      // stays R.id.hint. The error then names id/hint even if later children are also absent.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.predatorDead;
      ItemSelectView predatorDead = ViewBindings.findChildViewById(rootView, id);
      if (predatorDead == null) {
        break missingId;
      }

      id = R.id.predatorDeadDivider;
      View predatorDeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (predatorDeadDivider == null) {
        break missingId;
      }

      id = R.id.spaceToolbarBottom;
      Space spaceToolbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceToolbarBottom == null) {
        break missingId;
      }

      id = R.id.spaceToolbarRight;
      Space spaceToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceToolbarRight == null) {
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

      // The root is cast here, only after all ten children were found.
      return new ScreenAlarmSoundBinding((ConstraintLayout) rootView, back, defaultSound,
          defaultSoundDivider, hint, predatorDead, predatorDeadDivider, spaceToolbarBottom,
          spaceToolbarRight, toolBarText, toolbarBackground);
    }
    // Resolves the remembered id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
