/*
 * Gives typed access to the views of the trap_edit_screen layout, whose root is a FrameLayout. The
 * two inflate variants load the layout and pass its root to bind, and bind can also be called
 * directly on a view inflated elsewhere. bind walks thirty-six required children in a fixed order
 * and stops at the first absent one, throwing a NullPointerException that names it. Otherwise it
 * hands every view to the private constructor, which only stores them. The fields are final and
 * public, so the binding holds no other state and is read directly by whoever owns the screen.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

public final class TrapEditScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root for this and for background, so both refer
   * to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the other fields, this is not looked up by id: it is the root view itself.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final RelativeLayout buttonBatteryType;

  /**
   * A TextView, not a Button; it is found and stored like any other child, and bind attaches no
   * click handling.
   */
  @NonNull
  public final TextView buttonDeleteTrap;

  @NonNull
  public final TextView buttonSetOnMap;

  @NonNull
  public final RelativeLayout buttonTrapTilt;

  @NonNull
  public final RelativeLayout buttonTrapType;

  /**
   * Found by its own id among the root's children, so it is a separate LinearLayout, not the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerDelete;

  @NonNull
  public final RelativeLayout containerLatitude;

  @NonNull
  public final RelativeLayout containerLongitude;

  @NonNull
  public final RelativeLayout containerMap;

  @NonNull
  public final RelativeLayout containerName;

  @NonNull
  public final RelativeLayout containerSerialNumber;

  /**
   * Latitude and longitude are plain EditText fields, and bind applies no input type or range, so
   * any parsing of their text happens outside this class.
   */
  @NonNull
  public final EditText editTextLatitude;

  @NonNull
  public final EditText editTextLongitude;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextNote;

  @NonNull
  public final EditText editTextSerialNumber;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final ImageView scanBarCode;

  @NonNull
  public final RelativeLayout sectionSwitchModule;

  /**
   * Typed as SwitchCompat, so the view with id switchTrapModule in the layout must be that class
   * or a subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchTrapModule;

  /**
   * Holds a TitleSectionView from the app's ui.view package rather than a platform widget; bind
   * fails the same way if the layout puts another class under this id.
   */
  @NonNull
  public final TitleSectionView textSectionLocation;

  @NonNull
  public final TextView textViewBatteryType;

  @NonNull
  public final TextView textViewBatteryTypeText;

  @NonNull
  public final TextView textViewLatitudeText;

  @NonNull
  public final TextView textViewLongitudeText;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSerialNumber;

  @NonNull
  public final TextView textViewTilt;

  @NonNull
  public final TextView textViewTiltText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTrapModule;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView textViewTypeText;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Only stores the given views; it neither checks them nor touches the hierarchy, so callers
   * outside the class must go through bind, which guarantees each argument is non-null.
   */
  private TrapEditScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull RelativeLayout buttonBatteryType, @NonNull TextView buttonDeleteTrap,
      @NonNull TextView buttonSetOnMap, @NonNull RelativeLayout buttonTrapTilt,
      @NonNull RelativeLayout buttonTrapType, @NonNull LinearLayout container,
      @NonNull RelativeLayout containerDelete, @NonNull RelativeLayout containerLatitude,
      @NonNull RelativeLayout containerLongitude, @NonNull RelativeLayout containerMap,
      @NonNull RelativeLayout containerName, @NonNull RelativeLayout containerSerialNumber,
      @NonNull EditText editTextLatitude, @NonNull EditText editTextLongitude,
      @NonNull EditText editTextName, @NonNull EditText editTextNote,
      @NonNull EditText editTextSerialNumber, @NonNull ImageView imageBack,
      @NonNull ImageView imageDone, @NonNull ImageView scanBarCode,
      @NonNull RelativeLayout sectionSwitchModule, @NonNull SwitchCompat switchTrapModule,
      @NonNull TitleSectionView textSectionLocation, @NonNull TextView textViewBatteryType,
      @NonNull TextView textViewBatteryTypeText, @NonNull TextView textViewLatitudeText,
      @NonNull TextView textViewLongitudeText, @NonNull TextView textViewName,
      @NonNull TextView textViewSerialNumber, @NonNull TextView textViewTilt,
      @NonNull TextView textViewTiltText, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTrapModule, @NonNull TextView textViewType,
      @NonNull TextView textViewTypeText, @NonNull RelativeLayout toolBar) {
    // Assignments match the parameters one to one, in the same order as the call in bind. Adding a
    // view means extending the field list, this parameter list and that call together.
    this.rootView = rootView;
    this.background = background;
    this.buttonBatteryType = buttonBatteryType;
    this.buttonDeleteTrap = buttonDeleteTrap;
    this.buttonSetOnMap = buttonSetOnMap;
    this.buttonTrapTilt = buttonTrapTilt;
    this.buttonTrapType = buttonTrapType;
    this.container = container;
    this.containerDelete = containerDelete;
    this.containerLatitude = containerLatitude;
    this.containerLongitude = containerLongitude;
    this.containerMap = containerMap;
    this.containerName = containerName;
    this.containerSerialNumber = containerSerialNumber;
    this.editTextLatitude = editTextLatitude;
    this.editTextLongitude = editTextLongitude;
    this.editTextName = editTextName;
    this.editTextNote = editTextNote;
    this.editTextSerialNumber = editTextSerialNumber;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.scanBarCode = scanBarCode;
    this.sectionSwitchModule = sectionSwitchModule;
    this.switchTrapModule = switchTrapModule;
    this.textSectionLocation = textSectionLocation;
    this.textViewBatteryType = textViewBatteryType;
    this.textViewBatteryTypeText = textViewBatteryTypeText;
    this.textViewLatitudeText = textViewLatitudeText;
    this.textViewLongitudeText = textViewLongitudeText;
    this.textViewName = textViewName;
    this.textViewSerialNumber = textViewSerialNumber;
    this.textViewTilt = textViewTilt;
    this.textViewTiltText = textViewTiltText;
    this.textViewTitle = textViewTitle;
    this.textViewTrapModule = textViewTrapModule;
    this.textViewType = textViewType;
    this.textViewTypeText = textViewTypeText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrapEditScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no container is consulted, so layout_* attributes on
    // the root element have no parent to apply to until the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is always the
    // layout's root rather than the parent, and it is added by hand below. With attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.trap_edit_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrapEditScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup jump straight to the error path with break; only a full
    // pass reaches the return inside it.
    missingId: {
      // No lookup is needed for the root; if the view passed in is not a FrameLayout, this cast
      // throws ClassCastException before any id is checked.
      FrameLayout background = (FrameLayout) rootView;

      // Writing id before each search is what makes the error message right: after a break, id
      // holds the id that returned null. For example, if buttonTrapType is absent, the four
      // earlier lookups succeed and the message names buttonTrapType.
      id = R.id.buttonBatteryType;
      RelativeLayout buttonBatteryType = ViewBindings.findChildViewById(rootView, id);
      if (buttonBatteryType == null) {
        break missingId;
      }

      id = R.id.buttonDeleteTrap;
      TextView buttonDeleteTrap = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteTrap == null) {
        break missingId;
      }

      id = R.id.buttonSetOnMap;
      TextView buttonSetOnMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetOnMap == null) {
        break missingId;
      }

      id = R.id.buttonTrapTilt;
      RelativeLayout buttonTrapTilt = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrapTilt == null) {
        break missingId;
      }

      id = R.id.buttonTrapType;
      RelativeLayout buttonTrapType = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrapType == null) {
        break missingId;
      }

      // The lookup order follows the fields, not the screen, so when several views are missing
      // only the first in this order is reported and the rest stay unchecked.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerDelete;
      RelativeLayout containerDelete = ViewBindings.findChildViewById(rootView, id);
      if (containerDelete == null) {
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

      id = R.id.containerName;
      RelativeLayout containerName = ViewBindings.findChildViewById(rootView, id);
      if (containerName == null) {
        break missingId;
      }

      id = R.id.containerSerialNumber;
      RelativeLayout containerSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (containerSerialNumber == null) {
        break missingId;
      }

      // The five EditText lookups are checked for presence only; their contents are read by
      // whoever holds the binding, not here.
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

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextNote;
      EditText editTextNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.editTextSerialNumber;
      EditText editTextSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextSerialNumber == null) {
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

      id = R.id.scanBarCode;
      ImageView scanBarCode = ViewBindings.findChildViewById(rootView, id);
      if (scanBarCode == null) {
        break missingId;
      }

      id = R.id.sectionSwitchModule;
      RelativeLayout sectionSwitchModule = ViewBindings.findChildViewById(rootView, id);
      if (sectionSwitchModule == null) {
        break missingId;
      }

      id = R.id.switchTrapModule;
      SwitchCompat switchTrapModule = ViewBindings.findChildViewById(rootView, id);
      if (switchTrapModule == null) {
        break missingId;
      }

      // Assigning the generic result to a TitleSectionView inserts a cast, so a different class
      // under this id throws ClassCastException instead of taking the missing-view path.
      id = R.id.textSectionLocation;
      TitleSectionView textSectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (textSectionLocation == null) {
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

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewSerialNumber;
      TextView textViewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewSerialNumber == null) {
        break missingId;
      }

      id = R.id.textViewTilt;
      TextView textViewTilt = ViewBindings.findChildViewById(rootView, id);
      if (textViewTilt == null) {
        break missingId;
      }

      id = R.id.textViewTiltText;
      TextView textViewTiltText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTiltText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTrapModule;
      TextView textViewTrapModule = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapModule == null) {
        break missingId;
      }

      id = R.id.textViewType;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.textViewTypeText;
      TextView textViewTypeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeText == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the line after it means every one of the
      // thirty-six children was found.
      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // background.
      return new TrapEditScreenBinding((FrameLayout) rootView, background, buttonBatteryType,
          buttonDeleteTrap, buttonSetOnMap, buttonTrapTilt, buttonTrapType, container,
          containerDelete, containerLatitude, containerLongitude, containerMap, containerName,
          containerSerialNumber, editTextLatitude, editTextLongitude, editTextName, editTextNote,
          editTextSerialNumber, imageBack, imageDone, scanBarCode, sectionSwitchModule,
          switchTrapModule, textSectionLocation, textViewBatteryType, textViewBatteryTypeText,
          textViewLatitudeText, textViewLongitudeText, textViewName, textViewSerialNumber,
          textViewTilt, textViewTiltText, textViewTitle, textViewTrapModule, textViewType,
          textViewTypeText, toolBar);
    }
    // Reached only by a break, and every break follows an assignment to id; getResourceName
    // converts that id to the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to handle it, and a mismatched
    // layout fails at bind time rather than later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
