/*
 * Gives typed access to the views of the catches screen layout, so callers reach them without
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods
 * or passes an existing root view to bind. Both paths end in bind, which looks up each required
 * child by id and calls the private constructor only when every lookup succeeds. The root view is
 * exposed twice, through getRoot and as the background field, because bind casts the same view
 * into both. All view fields are final, so a binding stays tied to the one view tree it was made
 * from.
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

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.jackandphantom.customtogglebutton.CustomToggle;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DatePicker;
import dk.telnera.minkpolice.ui.view.PieChart;

/**
 * Instances come only from bind, since the constructor is private and bind is its only caller
 * here, so a caller never holds a binding with a null view field.
 */
public final class CatchesScreenBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for a
   * child with an id.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final RelativeLayout buttonEndDate;

  @NonNull
  public final RelativeLayout buttonStartDate;

  @NonNull
  public final CustomToggle chooseButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerEndDate;

  @NonNull
  public final RelativeLayout containerStartDate;

  @NonNull
  public final DatePicker endDatePicker;

  @NonNull
  public final HorizontalBarChart horizontalBarChat;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final PieChart pieBarChart;

  /**
   * Typed only as View, so code that needs a more specific widget API must cast this reference
   * itself.
   */
  @NonNull
  public final View rightButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final TextView textViewEndDate;

  @NonNull
  public final AppCompatTextView textViewEndDateText;

  @NonNull
  public final TextView textViewStartDate;

  @NonNull
  public final AppCompatTextView textViewStartDateText;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout viewFlipper;

  private CatchesScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull RelativeLayout buttonEndDate, @NonNull RelativeLayout buttonStartDate,
      @NonNull CustomToggle chooseButton, @NonNull LinearLayout container,
      @NonNull RelativeLayout containerEndDate, @NonNull RelativeLayout containerStartDate,
      @NonNull DatePicker endDatePicker, @NonNull HorizontalBarChart horizontalBarChat,
      @NonNull ImageView imageBack, @NonNull PieChart pieBarChart, @NonNull View rightButton,
      @NonNull ScrollView scrollView, @NonNull DatePicker startDatePicker,
      @NonNull TextView textViewEndDate, @NonNull AppCompatTextView textViewEndDateText,
      @NonNull TextView textViewStartDate, @NonNull AppCompatTextView textViewStartDateText,
      @NonNull LinearLayout toolBar, @NonNull TextView tvError, @NonNull LinearLayout viewFlipper) {
    this.rootView = rootView;
    this.background = background;
    this.buttonEndDate = buttonEndDate;
    this.buttonStartDate = buttonStartDate;
    this.chooseButton = chooseButton;
    this.container = container;
    this.containerEndDate = containerEndDate;
    this.containerStartDate = containerStartDate;
    this.endDatePicker = endDatePicker;
    this.horizontalBarChat = horizontalBarChat;
    this.imageBack = imageBack;
    this.pieBarChart = pieBarChart;
    this.rightButton = rightButton;
    this.scrollView = scrollView;
    this.startDatePicker = startDatePicker;
    this.textViewEndDate = textViewEndDate;
    this.textViewEndDateText = textViewEndDateText;
    this.textViewStartDate = textViewStartDate;
    this.textViewStartDateText = textViewStartDateText;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the top of the bound tree; with the one-argument inflate this view is detached, and
   * the caller must place it on screen.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters written on the XML root are not resolved
   * against any container, and the returned root is not added to any hierarchy.
   */
  @NonNull
  public static CatchesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true, so inflate returns the
    // layout's own root rather than the parent; a non-null parent is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.catches_screen, parent, false);
    // Attaching needs a non-null parent; adding the root after inflation keeps bind working on the
    // layout root and not on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, including one inflated elsewhere;
   * rootView must itself be a FrameLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static CatchesScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Each failed lookup jumps to the code after this block with id still naming the view that
    // failed. For example, if chooseButton is absent, the first two lookups pass, id becomes
    // R.id.chooseButton, the null check breaks out, and the message names that resource.
    missingId: {
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.buttonEndDate;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when no view has the id; a view with the right id but a different
      // class fails at this assignment with ClassCastException.
      RelativeLayout buttonEndDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndDate == null) {
        break missingId;
      }

      id = R.id.buttonStartDate;
      RelativeLayout buttonStartDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartDate == null) {
        break missingId;
      }

      id = R.id.chooseButton;
      CustomToggle chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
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

      id = R.id.horizontalBarChat;
      HorizontalBarChart horizontalBarChat = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarChat == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.pieBarChart;
      PieChart pieBarChart = ViewBindings.findChildViewById(rootView, id);
      if (pieBarChart == null) {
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

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      LinearLayout viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all twenty child lookups returned a view; rootView is passed twice, once
      // as the private root and once as background.
      return new CatchesScreenBinding((FrameLayout) rootView, background, buttonEndDate,
          buttonStartDate, chooseButton, container, containerEndDate, containerStartDate,
          endDatePicker, horizontalBarChat, imageBack, pieBarChart, rightButton, scrollView,
          startDatePicker, textViewEndDate, textViewEndDateText, textViewStartDate,
          textViewStartDateText, toolBar, tvError, viewFlipper);
    }
    // Turns the numeric id into its full resource name, so the message shows a layout id and not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first null, so only the first missing id is reported even when several
    // views are absent; the failure surfaces at binding time instead of when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
