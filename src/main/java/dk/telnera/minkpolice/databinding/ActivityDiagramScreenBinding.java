/*
 * Wraps the inflated activity_diagram_screen layout and gives typed access to its top-level
 * FrameLayout and 18 child views. Callers get an instance from one of the inflate methods or from
 * bind; both inflate paths end in bind, which looks up every child by id in a fixed order. Either
 * every field is filled or construction fails with a NullPointerException naming the first id that
 * was not found, so code holding an instance never needs null checks on these fields. Each field
 * is final and set once, by the private constructor.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DatePicker;
import dk.telnera.minkpolice.ui.view.StatsAlarmsHeaderView;
import dk.telnera.minkpolice.ui.view.StatsAlarmsView;

public final class ActivityDiagramScreenBinding implements ViewBinding {
  /**
   * Holds the same object as background, because bind passes the inflated root for both, so
   * getRoot() and background refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final RelativeLayout buttonEndDate;

  @NonNull
  public final RelativeLayout buttonStartDate;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerEndDate;

  @NonNull
  public final RelativeLayout containerStartDate;

  /**
   * This field and startDatePicker use the app's own DatePicker class from the ui.view package,
   * not android.widget.DatePicker.
   */
  @NonNull
  public final DatePicker endDatePicker;

  @NonNull
  public final ImageView imageBack;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this id;
   * reaching anything beyond View methods needs a cast.
   */
  @NonNull
  public final View rightButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final StatsAlarmsHeaderView statsAlarmsHeaderView;

  @NonNull
  public final StatsAlarmsView statsAlarmsView;

  @NonNull
  public final TextView textViewEndDate;

  @NonNull
  public final AppCompatTextView textViewEndDateText;

  @NonNull
  public final TextView textViewStartDate;

  @NonNull
  public final AppCompatTextView textViewStartDateText;

  @NonNull
  public final TextView textViewTrapName;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument for
   * null first.
   */
  private ActivityDiagramScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull RelativeLayout buttonEndDate,
      @NonNull RelativeLayout buttonStartDate, @NonNull LinearLayout container,
      @NonNull RelativeLayout containerEndDate, @NonNull RelativeLayout containerStartDate,
      @NonNull DatePicker endDatePicker, @NonNull ImageView imageBack, @NonNull View rightButton,
      @NonNull ScrollView scrollView, @NonNull DatePicker startDatePicker,
      @NonNull StatsAlarmsHeaderView statsAlarmsHeaderView,
      @NonNull StatsAlarmsView statsAlarmsView, @NonNull TextView textViewEndDate,
      @NonNull AppCompatTextView textViewEndDateText, @NonNull TextView textViewStartDate,
      @NonNull AppCompatTextView textViewStartDateText, @NonNull TextView textViewTrapName,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.background = background;
    this.buttonEndDate = buttonEndDate;
    this.buttonStartDate = buttonStartDate;
    this.container = container;
    this.containerEndDate = containerEndDate;
    this.containerStartDate = containerStartDate;
    this.endDatePicker = endDatePicker;
    this.imageBack = imageBack;
    this.rightButton = rightButton;
    this.scrollView = scrollView;
    this.startDatePicker = startDatePicker;
    this.statsAlarmsHeaderView = statsAlarmsHeaderView;
    this.statsAlarmsView = statsAlarmsView;
    this.textViewEndDate = textViewEndDate;
    this.textViewEndDateText = textViewEndDateText;
    this.textViewStartDate = textViewStartDate;
    this.textViewStartDateText = textViewStartDateText;
    this.textViewTrapName = textViewTrapName;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityDiagramScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagramScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching is done
    // separately below, because inflate with attach set to true returns the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_diagram_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast inside fails with a ClassCastException. Only
   * descendants of rootView are searched, so passing a view from some other layout fails on the
   * first id.
   */
  @NonNull
  public static ActivityDiagramScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: id is set before each lookup, so when a lookup returns null the break leaves
    // id naming exactly that view, and the code after the block turns it into an error.
    missingId: {
      // The root itself is the background view, so it needs no lookup and cannot be missing.
      FrameLayout background = (FrameLayout) rootView;

      // Lookups run in this order, and only the first missing view is reported. Example: if
      // buttonEndDate is found but buttonStartDate is not, id stays R.id.buttonStartDate and the
      // later ids are never checked.
      id = R.id.buttonEndDate;
      RelativeLayout buttonEndDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndDate == null) {
        break missingId;
      }

      id = R.id.buttonStartDate;
      RelativeLayout buttonStartDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartDate == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerEndDate;
      RelativeLayout containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }

      id = R.id.containerStartDate;
      RelativeLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      id = R.id.endDatePicker;
      DatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.rightButton;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startDatePicker;
      DatePicker startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = R.id.statsAlarmsHeaderView;
      StatsAlarmsHeaderView statsAlarmsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (statsAlarmsHeaderView == null) {
        break missingId;
      }

      id = R.id.statsAlarmsView;
      StatsAlarmsView statsAlarmsView = ViewBindings.findChildViewById(rootView, id);
      if (statsAlarmsView == null) {
        break missingId;
      }

      id = R.id.textViewEndDate;
      TextView textViewEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewEndDate == null) {
        break missingId;
      }

      id = R.id.textViewEndDateText;
      AppCompatTextView textViewEndDateText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEndDateText == null) {
        break missingId;
      }

      id = R.id.textViewStartDate;
      TextView textViewStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartDate == null) {
        break missingId;
      }

      id = R.id.textViewStartDateText;
      AppCompatTextView textViewStartDateText = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartDateText == null) {
        break missingId;
      }

      id = R.id.textViewTrapName;
      TextView textViewTrapName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapName == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned non-null views; rootView is cast again for the
      // private root field.
      return new ActivityDiagramScreenBinding((FrameLayout) rootView, background, buttonEndDate,
          buttonStartDate, container, containerEndDate, containerStartDate, endDatePicker,
          imageBack, rightButton, scrollView, startDatePicker, statsAlarmsHeaderView,
          statsAlarmsView, textViewEndDate, textViewEndDateText, textViewStartDate,
          textViewStartDateText, textViewTrapName, toolBar);
    }
    // getResourceName returns the full "package:id/name" form, so the message ends with something
    // like ":id/buttonStartDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
