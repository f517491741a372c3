/*
 * Holds typed references to the views of the trap_add_new layout so callers can reach them without
 * repeated lookups. The static inflate methods create the view tree from that layout and hand its
 * root to bind, which can also be called on its own for a tree inflated elsewhere. bind resolves
 * each required child by resource ID in a fixed order. It either builds an instance with every
 * reference filled in or throws, naming the first ID it could not find. All fields are final and
 * set once in the private constructor, so a binding keeps pointing at the tree it was built from.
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.DoubleCustomRadioButton;

public final class TrapAddNewBinding implements ViewBinding {
  /**
   * Same object as background; it is kept private and exposed through getRoot so the ViewBinding
   * contract returns the layout's top-level FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view itself, not a child: bind takes it from the cast root instead of looking it up
   * by ID.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final RelativeLayout buttonTrapTilt;

  @NonNull
  public final RelativeLayout buttonTrapType;

  @NonNull
  public final RelativeLayout buttonTrapTypeOther;

  @NonNull
  public final LinearLayout containerModule;

  @NonNull
  public final LinearLayout containerOther;

  /**
   * A project-specific view type; the view found under this ID is assigned to it in bind, so a
   * view of another class there fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final DoubleCustomRadioButton doubleButton;

  @NonNull
  public final EditText editTextNote;

  @NonNull
  public final EditText editTextOtherNote;

  @NonNull
  public final EditText editTextSerialNumber;

  @NonNull
  public final EditText editTextTrapName;

  @NonNull
  public final EditText editTextTrapOtherName;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final ImageView scanBarCode;

  @NonNull
  public final TextView textViewHintModule;

  @NonNull
  public final TextView textViewHintOther;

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
  public final TextView textViewTrapOtherName;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView textViewTypeOther;

  @NonNull
  public final TextView textViewTypeOtherText;

  @NonNull
  public final TextView textViewTypeText;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the references are stored without further checks.
   */
  private TrapAddNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull RelativeLayout buttonTrapTilt, @NonNull RelativeLayout buttonTrapType,
      @NonNull RelativeLayout buttonTrapTypeOther, @NonNull LinearLayout containerModule,
      @NonNull LinearLayout containerOther, @NonNull DoubleCustomRadioButton doubleButton,
      @NonNull EditText editTextNote, @NonNull EditText editTextOtherNote,
      @NonNull EditText editTextSerialNumber, @NonNull EditText editTextTrapName,
      @NonNull EditText editTextTrapOtherName, @NonNull ImageView imageBack,
      @NonNull ImageView imageDone, @NonNull ImageView scanBarCode,
      @NonNull TextView textViewHintModule, @NonNull TextView textViewHintOther,
      @NonNull TextView textViewName, @NonNull TextView textViewSerialNumber,
      @NonNull TextView textViewTilt, @NonNull TextView textViewTiltText,
      @NonNull TextView textViewTitle, @NonNull TextView textViewTrapOtherName,
      @NonNull TextView textViewType, @NonNull TextView textViewTypeOther,
      @NonNull TextView textViewTypeOtherText, @NonNull TextView textViewTypeText,
      @NonNull RelativeLayout toolBar, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.background = background;
    this.buttonTrapTilt = buttonTrapTilt;
    this.buttonTrapType = buttonTrapType;
    this.buttonTrapTypeOther = buttonTrapTypeOther;
    this.containerModule = containerModule;
    this.containerOther = containerOther;
    this.doubleButton = doubleButton;
    this.editTextNote = editTextNote;
    this.editTextOtherNote = editTextOtherNote;
    this.editTextSerialNumber = editTextSerialNumber;
    this.editTextTrapName = editTextTrapName;
    this.editTextTrapOtherName = editTextTrapOtherName;
    this.imageBack = imageBack;
    this.imageDone = imageDone;
    this.scanBarCode = scanBarCode;
    this.textViewHintModule = textViewHintModule;
    this.textViewHintOther = textViewHintOther;
    this.textViewName = textViewName;
    this.textViewSerialNumber = textViewSerialNumber;
    this.textViewTilt = textViewTilt;
    this.textViewTiltText = textViewTiltText;
    this.textViewTitle = textViewTitle;
    this.textViewTrapOtherName = textViewTrapOtherName;
    this.textViewType = textViewType;
    this.textViewTypeOther = textViewTypeOther;
    this.textViewTypeOtherText = textViewTypeOtherText;
    this.textViewTypeText = textViewTypeText;
    this.toolBar = toolBar;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as that type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the tree is left unattached; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static TrapAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrapAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout parameters made for that container, but false for
    // attaching so the add happens explicitly below; with true, LayoutInflater would return the
    // parent instead of the layout's root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.trap_add_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static TrapAddNewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException rather than with the missing-view message.
    FrameLayout background = (FrameLayout) rootView;

    // id keeps the last ID tried, so after a break it names the view that was not found; for
    // example, if doubleButton is absent, id still holds R.id.doubleButton when control reaches
    // the throw.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw; lookups after the failing one are never tried, so only the first absent ID is
    // reported.
    missingId: {
      id = R.id.buttonTrapTilt;
      // findChildViewById searches the children of rootView and returns null when nothing has this
      // ID, which is what each null check below tests.
      RelativeLayout buttonTrapTilt = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrapTilt == null) {
        break missingId;
      }

      id = R.id.buttonTrapType;
      RelativeLayout buttonTrapType = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrapType == null) {
        break missingId;
      }

      id = R.id.buttonTrapTypeOther;
      RelativeLayout buttonTrapTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrapTypeOther == null) {
        break missingId;
      }

      id = R.id.containerModule;
      LinearLayout containerModule = ViewBindings.findChildViewById(rootView, id);
      if (containerModule == null) {
        break missingId;
      }

      id = R.id.containerOther;
      LinearLayout containerOther = ViewBindings.findChildViewById(rootView, id);
      if (containerOther == null) {
        break missingId;
      }

      id = R.id.doubleButton;
      DoubleCustomRadioButton doubleButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleButton == null) {
        break missingId;
      }

      id = R.id.editTextNote;
      EditText editTextNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.editTextOtherNote;
      EditText editTextOtherNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextOtherNote == null) {
        break missingId;
      }

      id = R.id.editTextSerialNumber;
      EditText editTextSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextSerialNumber == null) {
        break missingId;
      }

      id = R.id.editTextTrapName;
      EditText editTextTrapName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTrapName == null) {
        break missingId;
      }

      id = R.id.editTextTrapOtherName;
      EditText editTextTrapOtherName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTrapOtherName == null) {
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

      id = R.id.textViewHintModule;
      TextView textViewHintModule = ViewBindings.findChildViewById(rootView, id);
      if (textViewHintModule == null) {
        break missingId;
      }

      id = R.id.textViewHintOther;
      TextView textViewHintOther = ViewBindings.findChildViewById(rootView, id);
      if (textViewHintOther == null) {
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

      id = R.id.textViewTrapOtherName;
      TextView textViewTrapOtherName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrapOtherName == null) {
        break missingId;
      }

      id = R.id.textViewType;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.textViewTypeOther;
      TextView textViewTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeOther == null) {
        break missingId;
      }

      id = R.id.textViewTypeOtherText;
      TextView textViewTypeOtherText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeOtherText == null) {
        break missingId;
      }

      id = R.id.textViewTypeText;
      TextView textViewTypeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeText == null) {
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

      // Reached only when every lookup succeeded; rootView is passed both as the private root and
      // as background, so both fields refer to one object.
      return new TrapAddNewBinding((FrameLayout) rootView, background, buttonTrapTilt,
          buttonTrapType, buttonTrapTypeOther, containerModule, containerOther, doubleButton,
          editTextNote, editTextOtherNote, editTextSerialNumber, editTextTrapName,
          editTextTrapOtherName, imageBack, imageDone, scanBarCode, textViewHintModule,
          textViewHintOther, textViewName, textViewSerialNumber, textViewTilt, textViewTiltText,
          textViewTitle, textViewTrapOtherName, textViewType, textViewTypeOther,
          textViewTypeOtherText, textViewTypeText, toolBar, viewFlipper);
    }
    // The name has the package:type/entry form, for example dk.telnera.minkpolice:id/toolBar,
    // so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding, which keeps the
    // @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
