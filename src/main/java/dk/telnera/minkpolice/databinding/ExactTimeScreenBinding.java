/*
 * Binds the exact_time_screen layout to typed fields so callers reach its views without looking
 * each one up again. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind works through
 * a fixed list of thirty-four ids, stops at the first one it cannot find and throws, and otherwise
 * hands every view to the private constructor in a single call. Every view field is final and set
 * only there, and getRoot returns the same FrameLayout object that background holds.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DoubleCustomRadioButton;
import dk.telnera.minkpolice.ui.view.TimePicker;

/**
 * Instances come only from bind because the constructor is private; each public field except
 * background holds the view found under the R.id of the same name.
 */
public final class ExactTimeScreenBinding implements ViewBinding {
  /**
   * The inflated or supplied root, already cast to FrameLayout in bind; it is reached from outside
   * only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both constructor parameters instead of
   * looking up an id for it, so anything done to background is done to the root itself.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * The five RelativeLayout fields from here through buttonWeeklyTime are each resolved by their
   * own R.id in bind and cannot be null, since a failed lookup throws before construction.
   */
  @NonNull
  public final RelativeLayout buttonEvery;

  @NonNull
  public final RelativeLayout buttonPeriod;

  @NonNull
  public final RelativeLayout buttonTimeOne;

  @NonNull
  public final RelativeLayout buttonTimeTwo;

  @NonNull
  public final RelativeLayout buttonWeeklyTime;

  /**
   * The three LinearLayout containers are found the same way as the buttons; background is the
   * only field with no id lookup of its own.
   */
  @NonNull
  public final LinearLayout containerExactTime;

  @NonNull
  public final LinearLayout containerPeriod;

  @NonNull
  public final LinearLayout containerWeekly;

  /**
   * Project view class from ui.view rather than a platform widget, so the view under
   * R.id.doubleButton must be an instance of it for the assignment in bind to succeed.
   */
  @NonNull
  public final DoubleCustomRadioButton doubleButton;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  /**
   * SwitchCompat comes from AndroidX appcompat; the view under each switch id must be that class
   * or a subclass or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchWakeUpOne;

  @NonNull
  public final SwitchCompat switchWakeUpTwo;

  /**
   * The sixteen TextView fields from here through textViewWeeklyTimeText each come from a separate
   * lookup and a separate null check in bind.
   */
  @NonNull
  public final TextView textViewEvery;

  @NonNull
  public final TextView textViewEveryText;

  @NonNull
  public final TextView textViewHintEvery;

  @NonNull
  public final TextView textViewHintExactTime;

  @NonNull
  public final TextView textViewHintPeriod;

  @NonNull
  public final TextView textViewPeriod;

  @NonNull
  public final TextView textViewPeriodText;

  @NonNull
  public final TextView textViewTimeOne;

  @NonNull
  public final TextView textViewTimeOneText;

  @NonNull
  public final TextView textViewTimeTwo;

  @NonNull
  public final TextView textViewTimeTwoText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewWakeUpOne;

  @NonNull
  public final TextView textViewWakeUpTwo;

  @NonNull
  public final TextView textViewWeeklyTime;

  @NonNull
  public final TextView textViewWeeklyTimeText;

  /**
   * timePicker1, timePicker2 and timePickerWeekly use the project's own TimePicker from ui.view,
   * not android.widget.TimePicker, so the view under each of these ids must be that class.
   */
  @NonNull
  public final TimePicker timePicker1;

  @NonNull
  public final TimePicker timePicker2;

  @NonNull
  public final TimePicker timePickerWeekly;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Last id checked in bind, so it is reported as missing only when all thirty-three earlier
   * lookups succeeded.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, and only after every lookup has returned non-null; rootView and
   * background receive the same object.
   */
  private ExactTimeScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull RelativeLayout buttonEvery, @NonNull RelativeLayout buttonPeriod,
      @NonNull RelativeLayout buttonTimeOne, @NonNull RelativeLayout buttonTimeTwo,
      @NonNull RelativeLayout buttonWeeklyTime, @NonNull LinearLayout containerExactTime,
      @NonNull LinearLayout containerPeriod, @NonNull LinearLayout containerWeekly,
      @NonNull DoubleCustomRadioButton doubleButton, @NonNull ImageView imageBack,
      @NonNull ImageView imageDone, @NonNull SwitchCompat switchWakeUpOne,
      @NonNull SwitchCompat switchWakeUpTwo, @NonNull TextView textViewEvery,
      @NonNull TextView textViewEveryText, @NonNull TextView textViewHintEvery,
      @NonNull TextView textViewHintExactTime, @NonNull TextView textViewHintPeriod,
      @NonNull TextView textViewPeriod, @NonNull TextView textViewPeriodText,
      @NonNull TextView textViewTimeOne, @NonNull TextView textViewTimeOneText,
      @NonNull TextView textViewTimeTwo, @NonNull TextView textViewTimeTwoText,
      @NonNull TextView textViewTitle, @NonNull TextView textViewWakeUpOne,
      @NonNull TextView textViewWakeUpTwo, @NonNull TextView textViewWeeklyTime,
      @NonNull TextView textViewWeeklyTimeText, @NonNull TimePicker timePicker1,
      @NonNull TimePicker timePicker2, @NonNull TimePicker timePickerWeekly,
      @NonNull RelativeLayout toolBar, @NonNull ViewFlipper viewFlipper) {
    // Plain assignments with no further checks, so the non-null guarantee of every field rests on
    // the null checks in bind.
    this.rootView = rootView;
    this.background = background;
    this.buttonEvery = buttonEvery;
    this.buttonPeriod = buttonPeriod;
    this.buttonTimeOne = buttonTimeOne;
    this.buttonTimeTwo = buttonTimeTwo;
    this.buttonWeeklyTime = buttonWeeklyTime;
    this.containerExactTime = containerExactTime;
    this.containerPeriod = containerPeriod;
    this.containerWeekly = containerWeekly;
    this.doubleButton = doubleButton;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.switchWakeUpOne = switchWakeUpOne;
    this.switchWakeUpTwo = switchWakeUpTwo;
    this.textViewEvery = textViewEvery;
    this.textViewEveryText = textViewEveryText;
    this.textViewHintEvery = textViewHintEvery;
    this.textViewHintExactTime = textViewHintExactTime;
    this.textViewHintPeriod = textViewHintPeriod;
    this.textViewPeriod = textViewPeriod;
    this.textViewPeriodText = textViewPeriodText;
    this.textViewTimeOne = textViewTimeOne;
    this.textViewTimeOneText = textViewTimeOneText;
    this.textViewTimeTwo = textViewTimeTwo;
    this.textViewTimeTwoText = textViewTimeTwoText;
    this.textViewTitle = textViewTitle;
    this.textViewWakeUpOne = textViewWakeUpOne;
    this.textViewWakeUpTwo = textViewWakeUpTwo;
    this.textViewWeeklyTime = textViewWeeklyTime;
    this.textViewWeeklyTimeText = textViewWeeklyTimeText;
    this.timePicker1 = timePicker1;
    this.timePicker2 = timePicker2;
    this.timePickerWeekly = timePickerWeekly;
    this.toolBar = toolBar;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the root given to bind, whichever inflate path produced it; the cast in bind is what
   * makes the FrameLayout return type hold.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root have no container to apply
   * to and nothing is attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ExactTimeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and true,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ExactTimeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams of the
    // parent's kind without attaching, so the explicit addView below decides attachment and the
    // returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.exact_time_screen, parent, false);
    // The one-argument inflate passes false here, so that path never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout: the cast on the first line of the block throws
   * ClassCastException otherwise, before any id is looked up.
   */
  @NonNull
  public static ExactTimeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if buttonEvery is found but buttonPeriod is not, id holds R.id.buttonPeriod when
    // control leaves the block, and no later id is tried even if it is also missing.
    missingId: {
      FrameLayout rootView_ = (FrameLayout) rootView;

      // The order of these checks decides which id is reported when several are missing; with both
      // imageBack and toolBar absent, the message names imageBack because it is checked earlier.
      id = R.id.buttonEvery;
      // findChildViewById looks among the root's child views, and its result is cast to the
      // declared local type at this assignment.
      RelativeLayout buttonEvery = ViewBindings.findChildViewById(rootView, id);
      if (buttonEvery == null) {
        break missingId;
      }

      id = R.id.buttonPeriod;
      RelativeLayout buttonPeriod = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeriod == null) {
        break missingId;
      }

      id = R.id.buttonTimeOne;
      RelativeLayout buttonTimeOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeOne == null) {
        break missingId;
      }

      id = R.id.buttonTimeTwo;
      RelativeLayout buttonTimeTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeTwo == null) {
        break missingId;
      }

      id = R.id.buttonWeeklyTime;
      RelativeLayout buttonWeeklyTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonWeeklyTime == null) {
        break missingId;
      }

      id = R.id.containerExactTime;
      LinearLayout containerExactTime = ViewBindings.findChildViewById(rootView, id);
      if (containerExactTime == null) {
        break missingId;
      }

      id = R.id.containerPeriod;
      LinearLayout containerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (containerPeriod == null) {
        break missingId;
      }

      id = R.id.containerWeekly;
      LinearLayout containerWeekly = ViewBindings.findChildViewById(rootView, id);
      if (containerWeekly == null) {
        break missingId;
      }

      // A view of the wrong class under this id fails here with ClassCastException rather than the
      // NullPointerException below, because only null results take the break.
      id = R.id.doubleButton;
      DoubleCustomRadioButton doubleButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleButton == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.switchWakeUpOne;
      SwitchCompat switchWakeUpOne = ViewBindings.findChildViewById(rootView, id);
      if (switchWakeUpOne == null) {
        break missingId;
      }

      id = R.id.switchWakeUpTwo;
      SwitchCompat switchWakeUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchWakeUpTwo == null) {
        break missingId;
      }

      id = R.id.textViewEvery;
      TextView textViewEvery = ViewBindings.findChildViewById(rootView, id);
      if (textViewEvery == null) {
        break missingId;
      }

      id = R.id.textViewEveryText;
      TextView textViewEveryText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEveryText == null) {
        break missingId;
      }

      id = R.id.textViewHintEvery;
      TextView textViewHintEvery = ViewBindings.findChildViewById(rootView, id);
      if (textViewHintEvery == null) {
        break missingId;
      }

      id = R.id.textViewHintExactTime;
      TextView textViewHintExactTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewHintExactTime == null) {
        break missingId;
      }

      id = R.id.textViewHintPeriod;
      TextView textViewHintPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewHintPeriod == null) {
        break missingId;
      }

      id = R.id.textViewPeriod;
      TextView textViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriod == null) {
        break missingId;
      }

      id = R.id.textViewPeriodText;
      TextView textViewPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriodText == null) {
        break missingId;
      }

      id = R.id.textViewTimeOne;
      TextView textViewTimeOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeOne == null) {
        break missingId;
      }

      id = R.id.textViewTimeOneText;
      TextView textViewTimeOneText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeOneText == null) {
        break missingId;
      }

      id = R.id.textViewTimeTwo;
      TextView textViewTimeTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTwo == null) {
        break missingId;
      }

      id = R.id.textViewTimeTwoText;
      TextView textViewTimeTwoText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTwoText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewWakeUpOne;
      TextView textViewWakeUpOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewWakeUpOne == null) {
        break missingId;
      }

      id = R.id.textViewWakeUpTwo;
      TextView textViewWakeUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewWakeUpTwo == null) {
        break missingId;
      }

      id = R.id.textViewWeeklyTime;
      TextView textViewWeeklyTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeeklyTime == null) {
        break missingId;
      }

      id = R.id.textViewWeeklyTimeText;
      TextView textViewWeeklyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeeklyTimeText == null) {
        break missingId;
      }

      id = R.id.timePicker1;
      TimePicker timePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (timePicker1 == null) {
        break missingId;
      }

      id = R.id.timePicker2;
      TimePicker timePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (timePicker2 == null) {
        break missingId;
      }

      id = R.id.timePickerWeekly;
      TimePicker timePickerWeekly = ViewBindings.findChildViewById(rootView, id);
      if (timePickerWeekly == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null; the root is cast again for
      // the rootView parameter, and rootView_ fills background.
      return new ExactTimeScreenBinding((FrameLayout) rootView, rootView_, buttonEvery, buttonPeriod,
          buttonTimeOne, buttonTimeTwo, buttonWeeklyTime, containerExactTime, containerPeriod,
          containerWeekly, doubleButton, imageBack, imageDone, switchWakeUpOne, switchWakeUpTwo,
          textViewEvery, textViewEveryText, textViewHintEvery, textViewHintExactTime,
          textViewHintPeriod, textViewPeriod, textViewPeriodText, textViewTimeOne, textViewTimeOneText,
          textViewTimeTwo, textViewTimeTwoText, textViewTitle, textViewWakeUpOne, textViewWakeUpTwo,
          textViewWeeklyTime, textViewWeeklyTimeText, timePicker1, timePicker2, timePickerWeekly,
          toolBar, viewFlipper);
    }
    // Runs only after a break, when id still holds the last id assigned, which is the one whose
    // lookup returned null; getResourceName turns that number into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception from both inflate methods as well as from bind, because both
    // inflate methods end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
