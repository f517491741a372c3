/*
 * Wraps an inflated screen layout whose root is a FrameLayout and gives typed, final references to
 * its child views. The static inflate methods build the view tree from
 * R.layout.register_catch_screen and hand it to bind. bind looks up each child by ID and passes
 * them all to the private constructor; it can also be called directly on a tree inflated
 * elsewhere. No lookup happens after construction, so each field is set once and never changes. A
 * missing child stops binding with a NullPointerException naming the resource ID, and a root or
 * child of the wrong widget type fails with a ClassCastException.
 */
package dk.telnera.minkpolice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DatePicker;
import dk.telnera.minkpolice.ui.view.DoubleCustomRadioButton;
import dk.telnera.minkpolice.ui.view.TimePicker;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

/**
 * Implements ViewBinding so callers can reach the tree through getRoot like any other binding;
 * instances come only from the static factories, because the constructor is private.
 */
public final class RegisterCatchScreenBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; it is the same object as background, since
   * bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by ID like the other fields: bind fills it with the root view itself, so background
   * and getRoot() refer to one object for every instance made by bind.
   */
  @NonNull
  public final FrameLayout background;

  /**
   * Each public view field is final and assigned once in the constructor from the matching lookup
   * in bind, which refuses to construct the object when a lookup returns null, so callers can use
   * these without null checks.
   */
  @NonNull
  public final RelativeLayout buttonAge;

  @NonNull
  public final RelativeLayout buttonAnimal;

  @NonNull
  public final RelativeLayout buttonAnimalName;

  @NonNull
  public final RelativeLayout buttonBait;

  @NonNull
  public final RelativeLayout buttonBatteryType;

  /**
   * Declared as TextView rather than RelativeLayout, unlike the neighbouring button fields; bind
   * casts the found view to this type, so changing the widget in the layout means changing this
   * declaration and the local in bind together.
   */
  @NonNull
  public final TextView buttonChangeLocation;

  @NonNull
  public final RelativeLayout buttonComment;

  @NonNull
  public final RelativeLayout buttonDate;

  @NonNull
  public final TextView buttonDeleteCatch;

  @NonNull
  public final RelativeLayout buttonRotatingStick;

  @NonNull
  public final RelativeLayout buttonRunThrough;

  @NonNull
  public final RelativeLayout buttonSex;

  @NonNull
  public final RelativeLayout buttonTime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerLatitude;

  @NonNull
  public final RelativeLayout containerLongitude;

  @NonNull
  public final RelativeLayout containerMap;

  /**
   * The declared type is the picker class from the project's ui.view package, not the platform's;
   * the view found under this ID must be an instance of it, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DatePicker datePicker;

  /**
   * The EditText fields hold the live input widgets, not their content, so reading their text
   * gives whatever is in the field at the moment of the call.
   */
  @NonNull
  public final EditText editTextAnimalName;

  @NonNull
  public final EditText editTextBait;

  @NonNull
  public final EditText editTextComment;

  @NonNull
  public final EditText editTextLatitude;

  @NonNull
  public final EditText editTextLongitude;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final DoubleCustomRadioButton rotatingStick;

  @NonNull
  public final DoubleCustomRadioButton runThrough;

  @NonNull
  public final RelativeLayout sectionDeleteCatch;

  /**
   * A custom view type from the ui.view package; as with the other custom types, bind's lookup
   * succeeds only if the layout declares this class or a subclass under this ID.
   */
  @NonNull
  public final TitleSectionView textSectionLocation;

  @NonNull
  public final TextView textViewAge;

  @NonNull
  public final TextView textViewAgeText;

  @NonNull
  public final TextView textViewAnimal;

  @NonNull
  public final TextView textViewAnimalName;

  @NonNull
  public final TextView textViewAnimalText;

  @NonNull
  public final TextView textViewBait;

  @NonNull
  public final TextView textViewBatteryType;

  @NonNull
  public final TextView textViewBatteryTypeText;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDateText;

  @NonNull
  public final TextView textViewLatitudeText;

  @NonNull
  public final TextView textViewLongitudeText;

  @NonNull
  public final TextView textViewSex;

  @NonNull
  public final TextView textViewSexText;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTimeText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Takes one argument per field, in declaration order. Several runs share a type, such as the
   * many TextView parameters, so swapping two of them still compiles but binds the wrong widgets;
   * the call in bind must list its arguments in exactly this order.
   */
  private RegisterCatchScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull RelativeLayout buttonAge,
      @NonNull RelativeLayout buttonAnimal, @NonNull RelativeLayout buttonAnimalName,
      @NonNull RelativeLayout buttonBait, @NonNull RelativeLayout buttonBatteryType,
      @NonNull TextView buttonChangeLocation, @NonNull RelativeLayout buttonComment,
      @NonNull RelativeLayout buttonDate, @NonNull TextView buttonDeleteCatch,
      @NonNull RelativeLayout buttonRotatingStick, @NonNull RelativeLayout buttonRunThrough,
      @NonNull RelativeLayout buttonSex, @NonNull RelativeLayout buttonTime,
      @NonNull LinearLayout container, @NonNull RelativeLayout containerLatitude,
      @NonNull RelativeLayout containerLongitude, @NonNull RelativeLayout containerMap,
      @NonNull DatePicker datePicker, @NonNull EditText editTextAnimalName,
      @NonNull EditText editTextBait, @NonNull EditText editTextComment,
      @NonNull EditText editTextLatitude, @NonNull EditText editTextLongitude,
      @NonNull ImageView imageBack, @NonNull ImageView imageDone,
      @NonNull DoubleCustomRadioButton rotatingStick, @NonNull DoubleCustomRadioButton runThrough,
      @NonNull RelativeLayout sectionDeleteCatch, @NonNull TitleSectionView textSectionLocation,
      @NonNull TextView textViewAge, @NonNull TextView textViewAgeText,
      @NonNull TextView textViewAnimal, @NonNull TextView textViewAnimalName,
      @NonNull TextView textViewAnimalText, @NonNull TextView textViewBait,
      @NonNull TextView textViewBatteryType, @NonNull TextView textViewBatteryTypeText,
      @NonNull TextView textViewComment, @NonNull TextView textViewDate,
      @NonNull TextView textViewDateText, @NonNull TextView textViewLatitudeText,
      @NonNull TextView textViewLongitudeText, @NonNull TextView textViewSex,
      @NonNull TextView textViewSexText, @NonNull TextView textViewTime,
      @NonNull TextView textViewTimeText, @NonNull TextView textViewTitle,
      @NonNull TimePicker timePicker, @NonNull RelativeLayout toolBar) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, which tests each
    // lookup before calling here.
    this.rootView = rootView;
    this.background = background;
    this.buttonAge = buttonAge;
    this.buttonAnimal = buttonAnimal;
    this.buttonAnimalName = buttonAnimalName;
    this.buttonBait = buttonBait;
    this.buttonBatteryType = buttonBatteryType;
    this.buttonChangeLocation = buttonChangeLocation;
    this.buttonComment = buttonComment;
    this.buttonDate = buttonDate;
    this.buttonDeleteCatch = buttonDeleteCatch;
    this.buttonRotatingStick = buttonRotatingStick;
    this.buttonRunThrough = buttonRunThrough;
    this.buttonSex = buttonSex;
    this.buttonTime = buttonTime;
    this.container = container;
    this.containerLatitude = containerLatitude;
    this.containerLongitude = containerLongitude;
    this.containerMap = containerMap;
    this.datePicker = datePicker;
    this.editTextAnimalName = editTextAnimalName;
    this.editTextBait = editTextBait;
    this.editTextComment = editTextComment;
    this.editTextLatitude = editTextLatitude;
    this.editTextLongitude = editTextLongitude;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.rotatingStick = rotatingStick;
    this.runThrough = runThrough;
    this.sectionDeleteCatch = sectionDeleteCatch;
    this.textSectionLocation = textSectionLocation;
    this.textViewAge = textViewAge;
    this.textViewAgeText = textViewAgeText;
    this.textViewAnimal = textViewAnimal;
    this.textViewAnimalName = textViewAnimalName;
    this.textViewAnimalText = textViewAnimalText;
    this.textViewBait = textViewBait;
    this.textViewBatteryType = textViewBatteryType;
    this.textViewBatteryTypeText = textViewBatteryTypeText;
    this.textViewComment = textViewComment;
    this.textViewDate = textViewDate;
    this.textViewDateText = textViewDateText;
    this.textViewLatitudeText = textViewLatitudeText;
    this.textViewLongitudeText = textViewLongitudeText;
    this.textViewSex = textViewSex;
    this.textViewSexText = textViewSexText;
    this.textViewTime = textViewTime;
    this.textViewTimeText = textViewTimeText;
    this.textViewTitle = textViewTitle;
    this.timePicker = timePicker;
    this.toolBar = toolBar;
  }

  /**
   * Returns the FrameLayout root, narrowing ViewBinding's View return type so callers can use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers without a container: it inflates with no parent and no attachment, so the
   * LayoutInflater gets no parent from which to build the root's layout parameters.
   */
  @NonNull
  public static RegisterCatchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and binds it; the returned binding refers
   * into the new tree whether or not it was attached.
   */
  @NonNull
  public static RegisterCatchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's layout parameters from parent
    // without attaching it, so the addView below is the only place attachment happens and the view
    // is never added twice.
    View root = inflater.inflate(R.layout.register_catch_screen, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws when the new view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Binds an already inflated tree, such as the one built by inflate above; rootView must be a
   * FrameLayout and must contain a view of the right type under every ID looked up here.
   */
  @NonNull
  public static RegisterCatchScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below, with id
    // still holding the ID that failed; on full success, the return inside the block is the only
    // way out.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a FrameLayout; this same
      // object later becomes both rootView and background.
      FrameLayout root = (FrameLayout) rootView;

      // Lookups run in the fixed order written here, so when several children are missing only the
      // first one in this sequence is reported; for example, with both buttonAge and toolBar
      // absent, the message names buttonAge.
      id = R.id.buttonAge;
      // findChildViewById is generic, and its result is cast to the local's type on assignment, so
      // a view that exists under this ID but has a different class throws ClassCastException
      // instead of yielding null.
      RelativeLayout buttonAge = ViewBindings.findChildViewById(rootView, id);
      if (buttonAge == null) {
        break missingId;
      }

      id = R.id.buttonAnimal;
      RelativeLayout buttonAnimal = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnimal == null) {
        break missingId;
      }

      id = R.id.buttonAnimalName;
      RelativeLayout buttonAnimalName = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnimalName == null) {
        break missingId;
      }

      id = R.id.buttonBait;
      RelativeLayout buttonBait = ViewBindings.findChildViewById(rootView, id);
      if (buttonBait == null) {
        break missingId;
      }

      id = R.id.buttonBatteryType;
      RelativeLayout buttonBatteryType = ViewBindings.findChildViewById(rootView, id);
      if (buttonBatteryType == null) {
        break missingId;
      }

      id = R.id.buttonChangeLocation;
      TextView buttonChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeLocation == null) {
        break missingId;
      }

      id = R.id.buttonComment;
      RelativeLayout buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonDate;
      RelativeLayout buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.buttonDeleteCatch;
      TextView buttonDeleteCatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteCatch == null) {
        break missingId;
      }

      id = R.id.buttonRotatingStick;
      RelativeLayout buttonRotatingStick = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotatingStick == null) {
        break missingId;
      }

      id = R.id.buttonRunThrough;
      RelativeLayout buttonRunThrough = ViewBindings.findChildViewById(rootView, id);
      if (buttonRunThrough == null) {
        break missingId;
      }

      id = R.id.buttonSex;
      RelativeLayout buttonSex = ViewBindings.findChildViewById(rootView, id);
      if (buttonSex == null) {
        break missingId;
      }

      id = R.id.buttonTime;
      RelativeLayout buttonTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonTime == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerLatitude;
      RelativeLayout containerLatitude = ViewBindings.findChildViewById(rootView, id);
      if (containerLatitude == null) {
        break missingId;
      }

      id = R.id.containerLongitude;
      RelativeLayout containerLongitude = ViewBindings.findChildViewById(rootView, id);
      if (containerLongitude == null) {
        break missingId;
      }

      id = R.id.containerMap;
      RelativeLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.editTextAnimalName;
      EditText editTextAnimalName = ViewBindings.findChildViewById(rootView, id);
      if (editTextAnimalName == null) {
        break missingId;
      }

      id = R.id.editTextBait;
      EditText editTextBait = ViewBindings.findChildViewById(rootView, id);
      if (editTextBait == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.editTextLatitude;
      EditText editTextLatitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextLatitude == null) {
        break missingId;
      }

      id = R.id.editTextLongitude;
      EditText editTextLongitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextLongitude == null) {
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

      id = R.id.rotatingStick;
      DoubleCustomRadioButton rotatingStick = ViewBindings.findChildViewById(rootView, id);
      if (rotatingStick == null) {
        break missingId;
      }

      id = R.id.runThrough;
      DoubleCustomRadioButton runThrough = ViewBindings.findChildViewById(rootView, id);
      if (runThrough == null) {
        break missingId;
      }

      id = R.id.sectionDeleteCatch;
      RelativeLayout sectionDeleteCatch = ViewBindings.findChildViewById(rootView, id);
      if (sectionDeleteCatch == null) {
        break missingId;
      }

      id = R.id.textSectionLocation;
      TitleSectionView textSectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (textSectionLocation == null) {
        break missingId;
      }

      id = R.id.textViewAge;
      TextView textViewAge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAge == null) {
        break missingId;
      }

      id = R.id.textViewAgeText;
      TextView textViewAgeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgeText == null) {
        break missingId;
      }

      id = R.id.textViewAnimal;
      TextView textViewAnimal = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnimal == null) {
        break missingId;
      }

      id = R.id.textViewAnimalName;
      TextView textViewAnimalName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnimalName == null) {
        break missingId;
      }

      id = R.id.textViewAnimalText;
      TextView textViewAnimalText = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnimalText == null) {
        break missingId;
      }

      id = R.id.textViewBait;
      TextView textViewBait = ViewBindings.findChildViewById(rootView, id);
      if (textViewBait == null) {
        break missingId;
      }

      id = R.id.textViewBatteryType;
      TextView textViewBatteryType = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryType == null) {
        break missingId;
      }

      id = R.id.textViewBatteryTypeText;
      TextView textViewBatteryTypeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryTypeText == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDateText;
      TextView textViewDateText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateText == null) {
        break missingId;
      }

      id = R.id.textViewLatitudeText;
      TextView textViewLatitudeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLatitudeText == null) {
        break missingId;
      }

      id = R.id.textViewLongitudeText;
      TextView textViewLongitudeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLongitudeText == null) {
        break missingId;
      }

      id = R.id.textViewSex;
      TextView textViewSex = ViewBindings.findChildViewById(rootView, id);
      if (textViewSex == null) {
        break missingId;
      }

      id = R.id.textViewSexText;
      TextView textViewSexText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSexText == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewTimeText;
      TextView textViewTimeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every child was found and no local holds
      // null.
      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The first two arguments are the same root object, filling rootView and background; the
      // rest follow the constructor's parameter order, which has to be kept in step with it by
      // hand.
      return new RegisterCatchScreenBinding((FrameLayout) rootView, root, buttonAge, buttonAnimal,
          buttonAnimalName, buttonBait, buttonBatteryType, buttonChangeLocation, buttonComment,
          buttonDate, buttonDeleteCatch, buttonRotatingStick, buttonRunThrough, buttonSex,
          buttonTime, container, containerLatitude, containerLongitude, containerMap, datePicker,
          editTextAnimalName, editTextBait, editTextComment, editTextLatitude, editTextLongitude,
          imageBack, imageDone, rotatingStick, runThrough, sectionDeleteCatch, textSectionLocation,
          textViewAge, textViewAgeText, textViewAnimal, textViewAnimalName, textViewAnimalText,
          textViewBait, textViewBatteryType, textViewBatteryTypeText, textViewComment,
          textViewDate, textViewDateText, textViewLatitudeText, textViewLongitudeText, textViewSex,
          textViewSexText, textViewTime, textViewTimeText, textViewTitle, timePicker, toolBar);
    }
    // Reached only through a break, so id is the last ID assigned before the failed lookup;
    // getResourceName turns the integer into the readable package:type/entry form, for instance
    // one ending in id/buttonAge.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers get either a binding with every field set or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
