/*
 * Shows one form screen that registers or edits a trap record: a catch, a battery change, or a
 * trap event such as cleaning, bait, lock or run-through mode. setMode and setCatch must come
 * before updateShow, because updateShow reads the mode to pick which rows are visible, builds the
 * pickers and fills them from the catch, the trap and a shared Calendar. init runs first; it
 * inflates the layout, finds the views and wires listeners. The done button then sends data to one
 * of several connection tasks according to the mode, and a task's success callback leaves the
 * screen. All of these share the in-place edited catch, its snapshot for cancel, the Calendar and
 * the key-to-label maps.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.LatLngNumberFormatter;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.DeleteCatchTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.EditCatchTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.EditEventTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.RegisterBatteryChangedTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.RegisterCatchTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.RegisterEventTask;
import dk.telnera.minkpolice.engine.model.Catch;
import dk.telnera.minkpolice.engine.model.Const;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.ui.view.DatePicker;
import dk.telnera.minkpolice.ui.view.DoubleCustomRadioButton;
import dk.telnera.minkpolice.ui.view.TextChangedListener;
import dk.telnera.minkpolice.ui.view.TimePicker;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterCatchScreen extends StackView {

    /**
     * Field initializers run after the View constructor returns, so getContext() is already set
     * here. Success pops this screen, and in EDIT_CATCH it pops one more. The mode is read when
     * the callback runs, not when the task is created.
     */
    private final DeleteCatchTask taskDelete = new DeleteCatchTask(getContext(), new BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>() {

        @Override
        public void onStartLoading() {
            showProgress();
        }

        @Override
        public void onSuccess(BaseConnectionTask.Empty result) {
            hideProgress();
            ((MainActivity) getContext()).onBackPressed();
            // A catch deleted from edit mode also leaves the screen beneath this one, so the user
            // does not return to a view of the deleted record.
            if (mode == RegisterMode.EDIT_CATCH) {
                ((MainActivity) getContext()).onBackPressed();
            }
        }

        @Override
        public void onError(Exception ex) {
            hideProgress();
        }
    }
    );

    /**
     * One listener is shared by the catch, battery and event tasks. Success hides the progress and
     * pops the screen once. An error only hides the progress, so the form stays open with what was
     * entered.
     */
    private final BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty> baseUpdateListener = new BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>() {

        @Override
        public void onStartLoading() {
            showProgress();
        }

        @Override
        public void onSuccess(BaseConnectionTask.Empty aCatch) {
            hideProgress();
            ((MainActivity) getContext()).onBackPressed();
        }

        @Override
        public void onError(Exception ex) {
            hideProgress();
        }
    };

    /**
     * Each task instance is created once per screen and reused for every submit from it.
     */
    private final EditCatchTask taskEdit = new EditCatchTask(getContext(), baseUpdateListener);
    private final RegisterCatchTask taskRegisterCatch = new RegisterCatchTask(getContext(), baseUpdateListener);
    private final RegisterBatteryChangedTask taskRegisterBatteryChanged = new RegisterBatteryChangedTask(getContext(), baseUpdateListener);
    private final RegisterEventTask registerEventTask = new RegisterEventTask(getContext(), baseUpdateListener);
    private final EditEventTask editEventTask = new EditEventTask(getContext(), baseUpdateListener);

    /**
     * The picker that is open or was opened last. Text-field listeners and openPicker call
     * setVisibility on it, so it must not be null once init has finished.
     */
    private View currentPicker;
    /**
     * The dialog texts are written by onChangeLocale and read by deleteEvent. They stay null until
     * onChangeLocale has run.
     */
    private String buttonNo;
    private String buttonYes;
    private String messageError;

    private LinearLayout container;
    private RelativeLayout progressBar;

    private ImageView done;

    private RelativeLayout buttonDate;
    private RelativeLayout buttonTime;
    private RelativeLayout buttonAnimal;
    private RelativeLayout buttonAge;
    private RelativeLayout buttonSex;
    private RelativeLayout buttonAnimalName;
    private RelativeLayout buttonBait;
    private RelativeLayout buttonComment;
    private RelativeLayout buttonBatteryType;
    private RelativeLayout buttonRotatingStick;
    private DoubleCustomRadioButton rotatingStick;
    private RelativeLayout buttonRunThrough;
    private DoubleCustomRadioButton runThrough;

    /**
     * The date and time pickers may be replaced in init. The animal, age, sex and battery pickers
     * are rebuilt by the apply methods during updateShow and stay null in modes that never build
     * them.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker animalPicker;
    private NumberPicker agePicker;
    private NumberPicker sexPicker;
    private NumberPicker batteryTypePicker;

    private TextView buttonChangeLocation;
    private TextView textViewTitle;
    private TextView textViewDateText;
    private TextView textViewDate;
    private TextView textViewTimeText;
    private TextView textViewTime;
    private TextView textViewAnimalText;
    private TextView textViewAnimal;
    private TextView textViewAgeText;
    private TextView textViewAge;
    private TextView textViewSexText;
    private TextView textViewSex;
    private TextView textViewAnimalName;
    private TextView textViewBait;
    private TextView textViewBatteryType;
    private TextView textViewBatteryTypeText;
    private TextView textViewComment;
    private TitleSectionView textSectionLocation;
    private TextView textViewLatitudeText;
    private TextView textViewLongitudeText;
    private TextView buttonDeleteCatch;

    private RelativeLayout containerLatitude;
    private RelativeLayout containerLongitude;
    private RelativeLayout containerMap;
    private RelativeLayout containerButtonDelete;

    private EditText editTextAnimalName;
    private EditText editTextBait;
    private EditText editTextLatitude;
    private EditText editTextLongitude;
    private EditText editTextComment;

    /**
     * A single Calendar backs both pickers, the date and time labels and every submit that sends a
     * date. The picker init methods create it lazily, so it starts at the current time.
     */
    private Calendar calendar;
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    /**
     * Rewrites typed coordinates as they are entered and turns the final text back into a double
     * at submit.
     */
    private LatLngNumberFormatter formatter;
    /**
     * Decides the title, which rows are shown, what done submits and what the delete button says.
     * It is set by setMode.
     */
    private RegisterMode mode;
    private StringStore stringStore;
    private Localizer localizer;
    /**
     * Each map goes from key to displayed label. A picker shows the values in map iteration order,
     * so picker index i is the i-th entry, and getKey maps a shown label back to its key.
     */
    private Map<String, String> animalTextMap;
    private Map<String, String> ageText;
    private Map<String, String> sexText;
    private Map<String, String> batteryTypes;

    private View view;
    /**
     * The catch being edited is changed in place by the location listener and by the submit
     * preparation. defCatch is the snapshot taken in setCatch, which initDefault copies back when
     * the user goes back.
     */
    private Catch aCatch;
    private Catch defCatch;
    private Trap trap;

    /**
     * ChangeLocationScreen calls this with the chosen point. The point is written both to the
     * catch and to the fields, and each setText passes through the formatting watchers installed
     * in initChangeLocation.
     */
    private final ChangeLocationScreen.OnChangeLocationPositionListener listener = new ChangeLocationScreen.OnChangeLocationPositionListener() {
        @Override
        public void onChangePosition(double lat, double lng) {
            aCatch.setLatitude(lat);
            aCatch.setLongitude(lng);
            editTextLatitude.setText(String.valueOf(lat));
            editTextLongitude.setText(String.valueOf(lng));
        }
    };

    /**
     * The snapshot is taken before the live reference is stored, so later in-place edits can be
     * undone. A null catch gives a null snapshot, and initDefault then does nothing.
     */
    public void setCatch(Catch aCatch, Trap trap) {
        this.defCatch = cloneCatch(aCatch);
        this.aCatch = aCatch;
        this.trap = trap;
    }

    @Override
    public void onChangeLocale() {
        onChangeLocaleTitle();
        textViewDateText.setText(localizer.getLocalizedString("Date"));
        textViewTimeText.setText(localizer.getLocalizedString("Time"));
        textViewAnimalText.setText(localizer.getLocalizedString("Animal"));
        textViewAnimalName.setText(localizer.getLocalizedString("Other Animal"));
        editTextAnimalName.setHint(localizer.getLocalizedString("Animal"));
        textViewAgeText.setText(localizer.getLocalizedString("Age"));
        textViewSexText.setText(localizer.getLocalizedString("Sex"));
        textViewBait.setText(localizer.getLocalizedString("Bait"));
        editTextBait.setHint(localizer.getLocalizedString("Bait"));
        textViewComment.setText(localizer.getLocalizedString("Comment"));
        editTextComment.setHint(localizer.getLocalizedString("Comment"));
        textSectionLocation.setText(localizer.getLocalizedString("Location"));
        textViewLatitudeText.setText(localizer.getLocalizedString("Latitude"));
        editTextLatitude.setHint(localizer.getLocalizedString("Value"));
        textViewLongitudeText.setText(localizer.getLocalizedString("Longitude"));
        editTextLongitude.setHint(localizer.getLocalizedString("Value"));
        buttonChangeLocation.setText(localizer.getLocalizedString("Set Catch On Map"));
        if (mode == RegisterMode.EDIT_CATCH) {
            buttonDeleteCatch.setText(localizer.getLocalizedString("Delete Catch"));
        } else {
            buttonDeleteCatch.setText(localizer.getLocalizedString("Delete Alarm"));
        }
        textViewBatteryTypeText.setText(localizer.getLocalizedString("Battery Type"));
        buttonNo = localizer.getLocalizedString("Cancel");
        buttonYes = localizer.getLocalizedString("OK");
        messageError = localizer.getLocalizedString("Are you sure?");
        rotatingStick.setText(localizer.getLocalizedString("Lock Trap"), localizer.getLocalizedString("Unlock Trap"));
        runThrough.setText(localizer.getLocalizedString("Blocked"), localizer.getLocalizedString("Ready to catch"));
    }

    /**
     * Both new-catch modes share one title, and each EDIT_/REGISTER_ event pair shares one. A null
     * mode leaves the title as it was.
     */
    private void onChangeLocaleTitle() {
        if (mode == RegisterMode.REGISTER_NEW_CATCH) {
            textViewTitle.setText(localizer.getLocalizedString("Register New Catch"));
        } else if (mode == RegisterMode.REGISTER_NEW_CATCH_FROM_EVENT) {
            textViewTitle.setText(localizer.getLocalizedString("Register New Catch"));
        } else if (mode == RegisterMode.EDIT_CATCH) {
            textViewTitle.setText(localizer.getLocalizedString("Edit Catch"));
        } else if (mode == RegisterMode.REGISTER_BATTERY_CHANGED) {
            textViewTitle.setText(localizer.getLocalizedString("Battery change"));
        } else if (mode == RegisterMode.REGISTER_TRAP_CLEANED
                || mode == RegisterMode.EDIT_TRAP_CLEANED) {
            textViewTitle.setText(localizer.getLocalizedString("Trap cleaned"));
        } else if (mode == RegisterMode.REGISTER_BAIT_ADDED
                || mode == RegisterMode.EDIT_BAIT_ADDED) {
            textViewTitle.setText(localizer.getLocalizedString("Bait added/replaced"));
        } else if (mode == RegisterMode.REGISTER_OTHER
                    || mode == RegisterMode.EDIT_OTHER) {
            textViewTitle.setText(localizer.getLocalizedString("Other event"));
        } else if (mode == RegisterMode.REGISTER_ROTATING_STICK) {
            textViewTitle.setText(localizer.getLocalizedString("Krefelder Online-Lock"));
        } else if (mode == RegisterMode.REGISTER_RUN_THROUGH_MODE) {
            textViewTitle.setText(localizer.getLocalizedString("Run-through mode"));
        }
    }

    public RegisterCatchScreen(Context context) {
        super(context);
    }

    public RegisterCatchScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterCatchScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The drawing-cache teardown is used as the point to cancel the catch register, edit and
     * delete tasks.
     */
    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        taskRegisterCatch.cancel();
        taskEdit.cancel();
        taskDelete.cancel();
    }

    @Override
    public void init() {
        // Inflating with this as root attaches the layout to the screen and returns the screen
        // itself, so view and this are the same object.
        this.view = LayoutInflater.from(getContext()).inflate(R.layout.register_catch_screen, this);
        this.progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

        this.textViewDateText = (TextView) view.findViewById(R.id.textViewDateText);
        this.textViewDate = (TextView) view.findViewById(R.id.textViewDate);
        this.buttonDate = (RelativeLayout) view.findViewById(R.id.buttonDate);

        this.textViewTimeText = (TextView) view.findViewById(R.id.textViewTimeText);
        this.textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        this.buttonTime = (RelativeLayout) view.findViewById(R.id.buttonTime);

        this.buttonAnimal = (RelativeLayout) view.findViewById(R.id.buttonAnimal);
        this.textViewAnimalText = (TextView) view.findViewById(R.id.textViewAnimalText);
        this.textViewAnimal = (TextView) view.findViewById(R.id.textViewAnimal);
        this.buttonAnimalName = (RelativeLayout) view.findViewById(R.id.buttonAnimalName);
        this.textViewAnimalName = (TextView) view.findViewById(R.id.textViewAnimalName);
        this.editTextAnimalName = (EditText) view.findViewById(R.id.editTextAnimalName);

        this.buttonAge = (RelativeLayout) view.findViewById(R.id.buttonAge);
        this.textViewAgeText = (TextView) view.findViewById(R.id.textViewAgeText);
        this.textViewAge = (TextView) view.findViewById(R.id.textViewAge);

        this.buttonSex = (RelativeLayout) view.findViewById(R.id.buttonSex);
        this.textViewSexText = (TextView) view.findViewById(R.id.textViewSexText);
        this.textViewSex = (TextView) view.findViewById(R.id.textViewSex);

        this.textViewBait = (TextView) view.findViewById(R.id.textViewBait);
        this.editTextBait = (EditText) view.findViewById(R.id.editTextBait);

        this.textViewBatteryTypeText = (TextView) view.findViewById(R.id.textViewBatteryTypeText);
        this.textViewBatteryType = (TextView) view.findViewById(R.id.textViewBatteryType);

        this.buttonBait = (RelativeLayout) view.findViewById(R.id.buttonBait);
        this.buttonBatteryType = (RelativeLayout) view.findViewById(R.id.buttonBatteryType);
        this.buttonComment = (RelativeLayout) view.findViewById(R.id.buttonComment);
        this.textViewComment = (TextView) view.findViewById(R.id.textViewComment);
        this.editTextComment = (EditText) view.findViewById(R.id.editTextComment);
        
        this.textSectionLocation = (TitleSectionView) view.findViewById(R.id.textSectionLocation);
        
        this.containerLatitude = (RelativeLayout) view.findViewById(R.id.containerLatitude);
        this.textViewLatitudeText = (TextView) view.findViewById(R.id.textViewLatitudeText);
        this.editTextLatitude = (EditText) view.findViewById(R.id.editTextLatitude);
        this.containerLongitude = (RelativeLayout) view.findViewById(R.id.containerLongitude);
        this.textViewLongitudeText = (TextView) view.findViewById(R.id.textViewLongitudeText);
        this.editTextLongitude = (EditText) view.findViewById(R.id.editTextLongitude);
        this.containerMap = (RelativeLayout) view.findViewById(R.id.containerMap);
        this.buttonChangeLocation = (TextView) view.findViewById(R.id.buttonChangeLocation);
        
        this.buttonDeleteCatch = (TextView) view.findViewById(R.id.buttonDeleteCatch);
        this.containerButtonDelete = (RelativeLayout) view.findViewById(R.id.sectionDeleteCatch);

        this.buttonRotatingStick = (RelativeLayout) view.findViewById(R.id.buttonRotatingStick);
        this.rotatingStick = (DoubleCustomRadioButton) view.findViewById(R.id.rotatingStick);

        this.buttonRunThrough = (RelativeLayout) view.findViewById(R.id.buttonRunThrough);
        this.runThrough = (DoubleCustomRadioButton) view.findViewById(R.id.runThrough);

        this.stringStore = StringStore.getInstance(getContext());
        this.localizer = Localizer.getInstance(getContext());
        this.formatter = new LatLngNumberFormatter();
        // The date uses the app's default locale in SHORT style, while the time format follows the
        // device's 12/24-hour setting.
        this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Localizer.getDefaultLocale());
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        
        
        // initDatePicker must run before the date picker is used as the initial currentPicker at
        // the end of init. The button lambdas read the picker fields at click time, so pickers
        // rebuilt later are still found.
        initDatePicker();
        buttonDate.setOnClickListener(view -> openPicker(datePicker));
        initTimePicker();
        buttonTime.setOnClickListener(view -> openPicker(timePicker));

        buttonAnimal.setOnClickListener(view -> openPicker(animalPicker));
        buttonAge.setOnClickListener(view -> openPicker(agePicker));
        buttonSex.setOnClickListener(view -> openPicker(sexPicker));
        buttonBatteryType.setOnClickListener(view -> openPicker(batteryTypePicker));
        initChangeLocation();
        initEventsEditTextBait();
        initEventsEditTextComment();
        initEventsForEditTextAnimalName();
        done = (ImageView) view.findViewById(R.id.imageDone);
        // Sends the form according to mode. The REGISTER_ modes create new records, and the EDIT_
        // modes update the record named by the catch's history id. A null mode or
        // REGISTER_NEW_CATCH_FROM_EVENT-style gaps are covered by the branches; any mode not
        // listed does nothing.
        done.setOnClickListener(view -> {
            if (mode == RegisterMode.REGISTER_NEW_CATCH
                    || mode == RegisterMode.REGISTER_NEW_CATCH_FROM_EVENT) {
                registerCatch();
            } else if (mode == RegisterMode.EDIT_CATCH) {
                editCatch();
            } else if (mode == RegisterMode.REGISTER_BATTERY_CHANGED) {
                registerBatteryChanged();
            } else if (mode == RegisterMode.REGISTER_TRAP_CLEANED) {
                registerEvent(Const.Events.TRAP_CLEANED.getRawValue());
            } else if (mode == RegisterMode.REGISTER_BAIT_ADDED) {
                registerEvent(Const.Events.BAIT_CHANGED.getRawValue());
            } else if (mode == RegisterMode.REGISTER_ROTATING_STICK) {
                // The lock request sends only the event code and the trap id, with no date or
                // comment. Position 0 of the two-state button sends ROTATE_STICK_RIGHT and any
                // other position sends ROTATE_STICK_LEFT.
                if (rotatingStick.getCurrentPosition() == 0){
                    registerEventTask.execute(Const.Events.ROTATE_STICK_RIGHT.getRawValue(), trap.getId().intValue());
                } else {
                    registerEventTask.execute(Const.Events.ROTATE_STICK_LEFT.getRawValue(), trap.getId().intValue());
                }
            } else if (mode == RegisterMode.REGISTER_RUN_THROUGH_MODE) {
                // Position 0 sends MODE_RUN_THROUGH and the other position sends MODE_CATCHING.
                // Both carry the shared calendar date and the comment.
                if (runThrough.getCurrentPosition() == 0){
                    registerEvent(Const.Events.MODE_RUN_THROUGH.getRawValue());
                } else {
                    registerEvent(Const.Events.MODE_CATCHING.getRawValue());
                }
            } else if (mode == RegisterMode.REGISTER_OTHER) {
                registerEvent(Const.Events.OTHER.getRawValue());
            } else if (mode == RegisterMode.EDIT_BAIT_ADDED) {
                editEvent(Const.Events.BAIT_CHANGED.getRawValue());
            } else if (mode == RegisterMode.EDIT_TRAP_CLEANED) {
                editEvent(Const.Events.TRAP_CLEANED.getRawValue());
            } else if (mode == RegisterMode.EDIT_OTHER) {
                editEvent(Const.Events.OTHER.getRawValue());
            }
        });
        // The delete row only opens a confirmation. The delete request goes out from the dialog's
        // positive button.
        containerButtonDelete.setOnClickListener(view -> deleteEvent());

        // Before leaving, the fields cloneCatch copied are written back from the snapshot, so
        // in-place changes such as a point picked on the map are dropped when the user goes back.
        this.view.findViewById(R.id.imageBack).setOnClickListener(view -> {
            initDefault(); // restore values to the previous state
            ((MainActivity) getContext()).onBackPressed();
        });
        // currentPicker must be non-null before any picker button or text field listener runs, because
        // they all call currentPicker.setVisibility. The date picker is the starting value.
        currentPicker = datePicker;
    }

    /**
     * These are the modes that show the animal rows. Only here can an empty other-animal name
     * block the done button.
     */
    private boolean canChangeAnimal() {
        return mode == RegisterMode.REGISTER_NEW_CATCH
                || mode == RegisterMode.REGISTER_NEW_CATCH_FROM_EVENT
                || mode == RegisterMode.EDIT_CATCH;
    }

    /**
     * The done button is disabled and also dimmed to half alpha, so its state can be seen.
     */
    private void setDisabledImageDone() {
        done.setEnabled(false);
        done.setAlpha(0.5F);
    }

    private void setEnabledImageDone() {
        done.setEnabled(true);
        done.setAlpha(1F);
    }

    private void initChangeLocation() {
        // Opens the map screen as a child view that shares the live catch and trap. The chosen
        // point comes back through the listener field.
        buttonChangeLocation.setOnClickListener(view -> {
            ChangeLocationScreen screen = new ChangeLocationScreen(getContext());
            screen.setListener(listener);
            screen.setaCatch(aCatch);
            screen.setTrap(this.trap);
            screen.updateShow();
            setChildView(screen);
        });
        editTextLatitude.addTextChangedListener(new TextChangedListener() {

            // setText inside onTextChanged calls the watcher again. The flag lets the nested call
            // only reset itself. Example: typing sets update false, rewrites the text, and the
            // nested call sets it back to true, so each change is formatted once and does not
            // recurse.
            boolean update = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (update) {
                    update = false;
                    String format = formatter.parseLatitude(s.toString());
                    editTextLatitude.setText(format);
                    // The cursor is moved to the end, because replacing the text would otherwise
                    // reset it.
                    editTextLatitude.setSelection(format.length());
                } else {
                    update = true;
                }
            }

        });
        editTextLongitude.addTextChangedListener(new TextChangedListener() {

            boolean update = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (update) {
                    update = false;
                    String format = formatter.parseLongitude(s.toString());
                    editTextLongitude.setText(format);
                    editTextLongitude.setSelection(format.length());
                } else {
                    update = true;
                }
            }

        });

    }

    private void initEventsForEditTextAnimalName() {

        // Any focus change or tap on the field hides the open picker, so a picker is not left open
        // while the keyboard is used.
        editTextAnimalName.setOnFocusChangeListener((v, hasFocus) -> currentPicker.setVisibility(GONE));
        editTextAnimalName.setOnClickListener(view -> currentPicker.setVisibility(GONE));
        editTextAnimalName.addTextChangedListener(new TextChangedListener() {

            // The emptiness is recorded in onTextChanged and acted on in afterTextChanged, once
            // the edit is done.
            Boolean empty = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                empty = s.length() <= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In catch modes an empty free-text name disables done. Choosing the other-animal
                // entry clears this field, so done stays disabled until a name is typed.
                if (empty && canChangeAnimal()) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }

        });

    }

    private void initEventsEditTextBait() {
        editTextBait.setOnFocusChangeListener((v, hasFocus) -> currentPicker.setVisibility(GONE));
        editTextBait.setOnClickListener(view -> currentPicker.setVisibility(GONE));
    }

    private void initEventsEditTextComment() {
        editTextComment.setOnFocusChangeListener((v, hasFocus) -> currentPicker.setVisibility(GONE));
        editTextComment.setOnClickListener(view -> currentPicker.setVisibility(GONE));
        editTextComment.addTextChangedListener(new TextChangedListener() {

            Boolean empty = false;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                empty = s.length() <= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A comment is required only for the "other" event modes. An empty comment there
                // disables done, and a non-empty one, or any other mode, enables it.
                if (empty && (mode == RegisterMode.REGISTER_OTHER
                                || mode == RegisterMode.EDIT_OTHER)) {
                    setDisabledImageDone();
                } else {
                    setEnabledImageDone();
                }
            }

        });
    }

    /**
     * Copies back the same ten fields that cloneCatch copies; the comment is not among them. It
     * needs both the live catch and the snapshot.
     */
    private void initDefault() {
        if (this.aCatch != null && this.defCatch != null) {
            this.aCatch.setTrapId(this.defCatch.getTrapId());
            this.aCatch.setAge(this.defCatch.getAge());
            this.aCatch.setAnimal(this.defCatch.getAnimal());
            this.aCatch.setAnimalOther(this.defCatch.getAnimalOther());
            this.aCatch.setBait(this.defCatch.getBait());
            this.aCatch.setHistoryId(this.defCatch.getHistoryId());
            this.aCatch.setLatitude(this.defCatch.getLatitude());
            this.aCatch.setLongitude(this.defCatch.getLongitude());
            this.aCatch.setSex(this.defCatch.getSex());
            this.aCatch.setTime(this.defCatch.getTime());
        }
    }

    /**
     * Builds the snapshot for initDefault by setting each field on a new Catch. A null input gives
     * null.
     */
    private Catch cloneCatch(Catch aCatch) {
        Catch aCatchRestore = null;
        if (aCatch != null) {
            aCatchRestore = new Catch();
            aCatchRestore.setTrapId(aCatch.getTrapId());
            aCatchRestore.setAge(aCatch.getAge());
            aCatchRestore.setAnimal(aCatch.getAnimal());
            aCatchRestore.setAnimalOther(aCatch.getAnimalOther());
            aCatchRestore.setBait(aCatch.getBait());
            aCatchRestore.setHistoryId(aCatch.getHistoryId());
            aCatchRestore.setLatitude(aCatch.getLatitude());
            aCatchRestore.setLongitude(aCatch.getLongitude());
            aCatchRestore.setSex(aCatch.getSex());
            aCatchRestore.setTime(aCatch.getTime());
        }
        return aCatchRestore;
    }

    /**
     * Has three cases. Tapping the button of the open picker closes it. If a different picker is
     * open, it is hidden first and the new one is shown in a later step. If none is open, the new
     * picker is shown at once and the keyboard is hidden.
     */
    private void openPicker(View picker) {
        if (picker.getVisibility() == VISIBLE) {
            // close the open picker
            picker.setVisibility(GONE);
        } else {
            if (currentPicker.getVisibility() == VISIBLE) {
                currentPicker.setVisibility(GONE);
                // The new picker is shown in a posted step, after the old one has been hidden.
                // currentPicker still points at the old picker until that step runs, and only then is it
                // switched to picker.
                currentPicker.post(() -> {
                    picker.setVisibility(VISIBLE);
                    currentPicker = picker;
                });
                // close the previously open picker
            } else {
                // open the selected picker
                picker.setVisibility(VISIBLE);
                currentPicker = picker;
                ((MainActivity) getContext()).hideKeyboard();
            }
        }
    }

    /**
     * Builds an ordered map from each battery type the trap offers to its localized label, and
     * falls back to the raw type when no translation exists. A trap with no list gives an empty
     * map, which applyBatteryTypes treats as "hide the row".
     */
    private Map<String, String> getBatteryType() {
        Map<String, String> batteryTypes = new LinkedHashMap<>();
        if (trap.getAvailableBatteryTypes() != null) {
            Map<String, String> batteryTypeLocalization = MPSharedPreference.getInstance(getContext()).getBatteryTypeLocalization();
            for (String batteryType: trap.getAvailableBatteryTypes()) {
                String translation = batteryTypeLocalization.get(batteryType);
                batteryTypes.put(batteryType, translation != null ? translation : batteryType);
            }
        }
        return batteryTypes;
    }


    /**
     * On API 21 the picker from the layout is kept. On other versions it is swapped for a new
     * hidden instance at child index 4 of container.
     */
    private void initTimePicker() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (Build.VERSION.SDK_INT == 21) {
            timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        } else {
            timePicker = (TimePicker) view.findViewById(R.id.timePicker);
            container.removeView(timePicker);
            timePicker = new TimePicker(getContext());
            timePicker.setPadding(16, 0, 16, 0);
            // Blocking descendant focus stops the picker's inner text field from taking focus and
            // raising the keyboard.
            timePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            timePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            // addView indexes count the children present at insertion time. The pickers are added
            // in a fixed order: date at 2 and time at 4 in init, then animal at 6, age at 9, sex
            // at 11 and battery at 13 in updateShow. That order decides where each one lands.
            container.addView(timePicker, 4);
            timePicker.setVisibility(GONE);
        }
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(getContext()));
    }

    private void initDatePicker() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (Build.VERSION.SDK_INT == 21) {
            datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        } else {
            datePicker = (DatePicker) view.findViewById(R.id.datePicker);
            container.removeView(datePicker);
            datePicker = new DatePicker(getContext());
            datePicker.setPadding(16, 0, 16, 0);
            datePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // Only the spinner part is shown, without the calendar grid.
            datePicker.setCalendarViewShown(false);
            datePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            container.addView(datePicker, 2);
            datePicker.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParamsDatePicker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsDatePicker.weight = 1;
            layoutParamsDatePicker.gravity = 1;
            datePicker.setLayoutParams(layoutParamsDatePicker);
        }
    }

    @Override
    public void updateShow() {
        super.updateShow();
        if (mode == RegisterMode.REGISTER_NEW_CATCH) {
            registerNewCatchMode();
        } else if (mode == RegisterMode.REGISTER_NEW_CATCH_FROM_EVENT) {
            registerNewCatchFromEventMode();
        } else if (mode == RegisterMode.EDIT_CATCH) {
            editCatchMode();
        } else if (mode == RegisterMode.REGISTER_BATTERY_CHANGED) {
            registerBatteryChangedMode();
        } else if (mode == RegisterMode.REGISTER_ROTATING_STICK) {
            registerRotatingStickMode();
        } else if (mode == RegisterMode.REGISTER_RUN_THROUGH_MODE) {
            registerRunThroughMode();
        } else if (mode == RegisterMode.REGISTER_TRAP_CLEANED
                                || mode == RegisterMode.REGISTER_BAIT_ADDED
                                || mode == RegisterMode.REGISTER_OTHER) {
            registerOtherMode();
        } else if (mode == RegisterMode.EDIT_BAIT_ADDED
                || mode == RegisterMode.EDIT_TRAP_CLEANED
                || mode == RegisterMode.EDIT_OTHER) {
            registerOtherMode();
            // Edit-event modes reuse the "other" layout and then load the stored time and comment.
            // The comment must be set after registerOtherMode, because that method clears it.
            if (aCatch.getTime() != null) {
                if (calendar != null) {
                    calendar.setTime(aCatch.getTime());
                }
            }
            editTextComment.setText(aCatch.getComment());

            containerButtonDelete.setVisibility(VISIBLE);

        }

        // Both pickers are reset from the calendar on every updateShow, so their labels always
        // match the value a submit would send.
        initTimePickerValues(calendar);
        initDateTimePickerValues(calendar);

        // Either the edit or the edit-map permission in the trap's workspace enables the
        // coordinate rows. Without either, they are dimmed to 0.5 and disabled. A null trap leaves
        // them unchanged.
        if (trap != null) {
            if (MPSharedPreference.getInstance(getContext()).isPermissionTrapEdit(trap.getWorkspaceId())
                    || MPSharedPreference.getInstance(getContext()).isPermissionTrapEditMap(trap.getWorkspaceId())) {
                mapHide(1, true);
            } else {
                mapHide(0.5f, false);
            }
        }

    }

    private void initTimePickerValues(final Calendar calendar) {
        // HOUR_OF_DAY is 0–23, which matches what the time picker expects for both 12- and 24-hour
        // display.
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));

        textViewTime.setText(timeFormat.format(calendar.getTime()));
        // The listener writes the picked time back into the shared calendar, which the submit
        // methods read.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            textViewTime.setText(timeFormat.format(calendar.getTime()));
        });
    }

    private void initDateTimePickerValues(final Calendar calendar) {

        textViewDate.setText(dateFormat.format(calendar.getTime()));
        // Calendar.MONTH and the picker's month are both zero-based, so they pass through
        // unchanged; for example, March is 2 in both.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    textViewDate.setText(dateFormat.format(calendar.getTime()));
                });


    }

    /**
     * A new catch shows every catch row and no delete row. The pickers start at their first
     * entries.
     */
    private void registerNewCatchMode() {
        buttonDate.setVisibility(VISIBLE);
        buttonTime.setVisibility(VISIBLE);

        buttonAge.setVisibility(VISIBLE);
        buttonAnimal.setVisibility(VISIBLE);

        buttonSex.setVisibility(VISIBLE);

        buttonBait.setVisibility(VISIBLE);
        buttonComment.setVisibility(VISIBLE);
        containerLatitude.setVisibility(VISIBLE);
        containerLongitude.setVisibility(VISIBLE);
        containerMap.setVisibility(VISIBLE);

        containerButtonDelete.setVisibility(GONE);

        buttonBatteryType.setVisibility(GONE);
        applyAnimalPicker(null);
        applyAgePicker(null);
        applySexPicker(null);

        // The trap's position is prefilled only when the catch has no position (both 0) and the
        // trap has a non-zero one. Example: catch (0, 0) and trap (55.6, 12.5) fill the fields
        // with the trap values. Only the fields change; the catch gets them at submit.
        if (aCatch.getLatitude() == 0 && aCatch.getLongitude() == 0) {
            if (trap != null) {
                if (trap.getLatitude() != 0 && trap.getLongitude() != 0) {
                    editTextLatitude.setText(String.valueOf(trap.getLatitude()));
                    editTextLongitude.setText(String.valueOf(trap.getLongitude()));
                }
            }
        }
    }

    /**
     * Same as a new catch but without the date and time rows, and the trap must be non-null here.
     * The catch's own time is kept, because the submit sets the time only in REGISTER_NEW_CATCH.
     */
    private void registerNewCatchFromEventMode() {
        buttonDate.setVisibility(GONE);
        buttonTime.setVisibility(GONE);

        buttonAge.setVisibility(VISIBLE);
        buttonAnimal.setVisibility(VISIBLE);

        buttonSex.setVisibility(VISIBLE);

        buttonBait.setVisibility(VISIBLE);
        buttonComment.setVisibility(VISIBLE);
        containerLatitude.setVisibility(VISIBLE);
        containerLongitude.setVisibility(VISIBLE);
        containerMap.setVisibility(VISIBLE);

        containerButtonDelete.setVisibility(GONE);

        buttonBatteryType.setVisibility(GONE);
        applyAnimalPicker(null);
        applyAgePicker(null);
        applySexPicker(null);

        if (aCatch.getLatitude() == 0 && aCatch.getLongitude() == 0) {
            if (trap.getLatitude() != 0 && trap.getLongitude() != 0) {
                editTextLatitude.setText(String.valueOf(trap.getLatitude()));
                editTextLongitude.setText(String.valueOf(trap.getLongitude()));
            }
        }
    }

    /**
     * The edit form is loaded from the catch. A null animal is shown as the other-animal entry. A
     * zero coordinate leaves that field as it was.
     */
    private void editCatchMode() {
        buttonDate.setVisibility(GONE);
        buttonTime.setVisibility(GONE);
        buttonBatteryType.setVisibility(GONE);
        buttonAge.setVisibility(VISIBLE);
        buttonAnimal.setVisibility(VISIBLE);

        buttonSex.setVisibility(VISIBLE);

        buttonBait.setVisibility(VISIBLE);
        buttonComment.setVisibility(VISIBLE);
        containerLatitude.setVisibility(VISIBLE);
        containerLongitude.setVisibility(VISIBLE);
        containerMap.setVisibility(VISIBLE);

        containerButtonDelete.setVisibility(VISIBLE);
        // The hidden date and time pickers are still synced to the stored time.
        if (aCatch.getTime() != null) {
            if (calendar != null) {
                calendar.setTime(aCatch.getTime());
            }
        }

        if (aCatch.getAnimal() != null) {
            applyAnimalPicker(aCatch.getAnimal());
        } else {
            applyAnimalPicker(Const.Animal.OTHER.getRawValue());
        }
        applyAgePicker(aCatch.getAge());
        applySexPicker(aCatch.getSex());
        editTextBait.setText(aCatch.getBait());
        editTextComment.setText(aCatch.getComment());
        if (aCatch.getLatitude() != 0) {
            editTextLatitude.setText(String.valueOf(aCatch.getLatitude()));
        }
        if (aCatch.getLongitude() != 0) {
            editTextLongitude.setText(String.valueOf(aCatch.getLongitude()));
        }
    }

    /**
     * Shows only the date, time and battery-type rows. The picker is preselected with the trap's
     * current battery type, and trap must be non-null.
     */
    private void registerBatteryChangedMode() {
        buttonDate.setVisibility(VISIBLE);
        buttonTime.setVisibility(VISIBLE);
        buttonAge.setVisibility(GONE);
        buttonAnimal.setVisibility(GONE);
        buttonAnimalName.setVisibility(GONE);
        buttonSex.setVisibility(GONE);
        buttonBait.setVisibility(GONE);
        buttonComment.setVisibility(GONE);
        textSectionLocation.setVisibility(GONE);
        containerLatitude.setVisibility(GONE);
        containerLongitude.setVisibility(GONE);
        containerMap.setVisibility(GONE);
        containerButtonDelete.setVisibility(GONE);
        buttonBatteryType.setVisibility(VISIBLE);
        applyBatteryTypes(trap.getBatteryType());
    }

     /**
      * The date and time are shown but cannot be changed, and display the trap's wakeup time when
      * it has one. A later onChangeLocale puts the plain "Time" label back. The lock request does
      * not send this date.
      */
     private void registerRotatingStickMode() {
        buttonDate.setVisibility(VISIBLE);
        buttonDate.setEnabled(false);
        buttonTime.setVisibility(VISIBLE);
        buttonTime.setEnabled(false);
         textViewTimeText.setText(localizer.getLocalizedString("Wakeup time"));
        buttonAge.setVisibility(GONE);
        buttonAnimal.setVisibility(GONE);
        buttonAnimalName.setVisibility(GONE);
        buttonSex.setVisibility(GONE);
        buttonBait.setVisibility(GONE);
        buttonComment.setVisibility(GONE);
        textSectionLocation.setVisibility(GONE);
        containerLatitude.setVisibility(GONE);
        containerLongitude.setVisibility(GONE);
        containerMap.setVisibility(GONE);
        containerButtonDelete.setVisibility(GONE);
        buttonBatteryType.setVisibility(GONE);
        buttonRotatingStick.setVisibility(VISIBLE);
         if(trap.getWakeup()!=null) {
             calendar.setTime(trap.getWakeup());
             textViewDate.setText(dateFormat.format(trap.getWakeup()));
             textViewTime.setText(timeFormat.format(trap.getWakeup()));
         }
    }

    /**
     * The date and time buttons are enabled again explicitly, because rotating-stick mode disables
     * them on the same views.
     */
    private void registerRunThroughMode() {
        buttonDate.setVisibility(VISIBLE);
        buttonDate.setEnabled(true);
        buttonTime.setVisibility(VISIBLE);
        buttonTime.setEnabled(true);
        buttonAge.setVisibility(GONE);
        buttonAnimal.setVisibility(GONE);
        buttonAnimalName.setVisibility(GONE);
        buttonSex.setVisibility(GONE);
        buttonBait.setVisibility(GONE);
        buttonComment.setVisibility(GONE);
        textSectionLocation.setVisibility(GONE);
        containerLatitude.setVisibility(GONE);
        containerLongitude.setVisibility(GONE);
        containerMap.setVisibility(GONE);
        containerButtonDelete.setVisibility(GONE);
        buttonBatteryType.setVisibility(GONE);
        buttonRunThrough.setVisibility(VISIBLE);
    }

    /**
     * Leaves only the date, time and comment rows, with the comment cleared. The edit-event path
     * fills the comment in afterwards.
     */
    private void registerOtherMode() {
        buttonDate.setVisibility(VISIBLE);
        buttonTime.setVisibility(VISIBLE);
        buttonAge.setVisibility(GONE);
        buttonAnimal.setVisibility(GONE);
        buttonAnimalName.setVisibility(GONE);
        buttonSex.setVisibility(GONE);
        buttonBait.setVisibility(GONE);
        buttonComment.setVisibility(VISIBLE);
        textSectionLocation.setVisibility(GONE);
        containerLatitude.setVisibility(GONE);
        containerLongitude.setVisibility(GONE);
        containerMap.setVisibility(GONE);
        containerButtonDelete.setVisibility(GONE);
        buttonBatteryType.setVisibility(GONE);
        editTextComment.setText("");
    }

    private void applyAnimalPicker(String animal) { 
        // Uses the animal labels stored in preferences when any exist, and adds the other-animal
        // entry with a localized label. Otherwise it uses the StringStore map.
        animalTextMap = MPSharedPreference.getInstance(getContext()).getAnimalsLocalization();
        if (animalTextMap.isEmpty()) {
            animalTextMap = stringStore.getMapAnimal();
        } else {
            animalTextMap.put(Const.Animal.OTHER.getRawValue(), localizer.getLocalizedString("Other"));
        }
        String[] displayedValues = new String[animalTextMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : animalTextMap.entrySet()) {
            displayedValues[i] = entry.getValue();
            i = i + 1;
        }

        // A new NumberPicker is built and inserted on each call, and its value range is 0 to
        // size-1 over the labels.
        animalPicker = new NumberPicker(getContext());
        animalPicker.setPadding(16, 0, 16, 0);
        animalPicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        animalPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        animalPicker.setDisplayedValues(displayedValues);
        animalPicker.setMinValue(0);
        animalPicker.setMaxValue(animalTextMap.size() - 1);
        animalPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            textViewAnimal.setText(picker.getDisplayedValues()[newVal]);
            // The other-animal entry is found by comparing labels. Picking it clears and shows the
            // free-text row, which disables done through the name watcher. Any other choice hides
            // the row and enables done.
            if (picker.getDisplayedValues()[newVal].equals(animalTextMap.get(Const.Animal.OTHER.getRawValue()))) {
                editTextAnimalName.setText("");
                buttonAnimalName.setVisibility(VISIBLE);
            } else {
                buttonAnimalName.setVisibility(GONE);
                setEnabledImageDone();
            }
        });
        animalPicker.setVisibility(GONE);
        buttonAnimalName.setVisibility(GONE);
        container.addView(animalPicker, 6);
        // Preselects by key. Example: keys [a, b, OTHER] with animal "OTHER" give index 2, the
        // label, and the saved free text. A key not in the map returns without touching the label.
        // A null animal selects the first entry.
        if (animal != null) {
            int index = 0;
            for (String key : animalTextMap.keySet()) {
                if (animal.equals(key)) {
                    textViewAnimal.setText(animalTextMap.get(animal));
                    animalPicker.setValue(index);
                    if (key.equals(Const.Animal.OTHER.getRawValue())) {
                        editTextAnimalName.setText(aCatch.getAnimalOther());
                        buttonAnimalName.setVisibility(VISIBLE);
                    }
                    return;
                } else {
                    index = index + 1;
                }
            }
            return;
        }
        textViewAnimal.setText(displayedValues[0]);
        animalPicker.setValue(0);
    }

    /**
     * Uses the same scheme as the animal picker. Labels come in map order, the picker goes in at
     * child index 9, and the age is preselected by key, with null meaning the first entry and an
     * unknown key leaving the label unchanged.
     */
    private void applyAgePicker(String age) {
        ageText = stringStore.getMapAge();
        String[] displayedValues = new String[ageText.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : ageText.entrySet()) {
            displayedValues[i] = entry.getValue();
            i = i + 1;
        }
        agePicker = new NumberPicker(getContext());
        agePicker.setPadding(16, 0, 16, 0);
        agePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        agePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        agePicker.setDisplayedValues(displayedValues);
        agePicker.setMinValue(0);
        agePicker.setMaxValue(ageText.size() - 1);
        agePicker.setOnValueChangedListener((picker, oldVal, newVal) -> textViewAge.setText(picker.getDisplayedValues()[newVal]));
        agePicker.setVisibility(GONE);
        container.addView(agePicker, 9);
        if (age != null) {
            int index = 0;
            for (String key : ageText.keySet()) {
                if (age.equals(key)) {
                    textViewAge.setText(ageText.get(age));
                    agePicker.setValue(index);
                    return;
                } else {
                    index = index + 1;
                }
            }
            return;
        }
        agePicker.setValue(0);
        textViewAge.setText(displayedValues[0]);
    }

    /**
     * Uses the same scheme again, with sex labels and child index 11.
     */
    private void applySexPicker(String sex) {
        sexText = stringStore.getMapSex();
        String[] displayedValues = new String[sexText.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : sexText.entrySet()) {
            displayedValues[i] = entry.getValue();
            i = i + 1;
        }
        sexPicker = new NumberPicker(getContext());
        sexPicker.setPadding(16, 0, 16, 0);
        sexPicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        sexPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        sexPicker.setDisplayedValues(displayedValues);
        sexPicker.setMinValue(0);
        sexPicker.setMaxValue(sexText.size() - 1);
        sexPicker.setOnValueChangedListener((picker, oldVal, newVal) -> textViewSex.setText(picker.getDisplayedValues()[newVal]));
        sexPicker.setVisibility(GONE);
        container.addView(sexPicker, 11);
        if (sex != null) {
            int index = 0;
            for (String key : sexText.keySet()) {
                if (sex.equals(key)) {
                    textViewSex.setText(sexText.get(sex));
                    sexPicker.setValue(index);
                    return;
                } else {
                    index = index + 1;
                }
            }
            return;
        }
        sexPicker.setValue(0);
        textViewSex.setText(displayedValues[0]);
    }

    private void applyBatteryTypes(String batteryType) {
        batteryTypes = getBatteryType();
        // With no battery types the row is hidden and no picker is built. A submit then sends the
        // label text as it stands, because getKey finds no match.
        if (batteryTypes.isEmpty()) {
            buttonBatteryType.setVisibility(GONE);
            return;
        }
        String[] displayedValues = new String[batteryTypes.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : batteryTypes.entrySet()) {
            displayedValues[i] = entry.getValue();
            i = i + 1;
        }
        batteryTypePicker = new NumberPicker(getContext());
        batteryTypePicker.setPadding(16, 0, 16, 0);
        batteryTypePicker.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        batteryTypePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        batteryTypePicker.setOnValueChangedListener((picker, oldVal, newVal) -> textViewBatteryType.setText(picker.getDisplayedValues()[newVal]));
        batteryTypePicker.setVisibility(GONE);
        batteryTypePicker.setDisplayedValues(displayedValues);
        int batteryTypesCount = 0;
        batteryTypePicker.setMinValue(0);
        batteryTypePicker.setMaxValue(batteryTypes.size() - 1);
        container.addView(batteryTypePicker, 13);
        // A known type is preselected by key. An unknown type leaves the label unchanged. A null
        // type falls back to the first entry, index 0.
        if (batteryType != null) {
            int index = 0;
            for (String key : batteryTypes.keySet()) {
                if (batteryType.equals(key)) {
                    textViewBatteryType.setText(batteryTypes.get(batteryType));
                    batteryTypePicker.setValue(index);
                    return;
                } else {
                    index = index + 1;
                }
            }
            return;
        }
        textViewBatteryType.setText(displayedValues[batteryTypesCount]);
        batteryTypePicker.setValue(batteryTypesCount);
    }

    /**
     * The alpha and the enabled state are applied to both coordinate rows, the map row and the
     * set-on-map button.
     */
    private void mapHide(float alpha, boolean enabled) {
        view.findViewById(R.id.containerLatitude).setAlpha(alpha);
        view.findViewById(R.id.containerLatitude).setEnabled(enabled);
        editTextLatitude.setEnabled(enabled);
        view.findViewById(R.id.containerLongitude).setAlpha(alpha);
        view.findViewById(R.id.containerLongitude).setEnabled(enabled);
        editTextLongitude.setEnabled(enabled);
        view.findViewById(R.id.containerMap).setAlpha(alpha);
        view.findViewById(R.id.containerMap).setEnabled(enabled);
        buttonChangeLocation.setEnabled(enabled);
    }

    /**
     * The null check covers task callbacks that arrive before init has found the progress view.
     */
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    private void registerCatch() {
        // Nothing is sent when preparation fails, which happens only when the other-animal entry
        // is chosen with an empty name.
        if (preparationOfDataRegistrationCatch()) {
            taskRegisterCatch.execute(aCatch);
        }
    }

    private void editCatch() {
        if (preparationOfDataRegistrationCatch()) {
            taskEdit.execute(aCatch);
        }
    }

    private void registerBatteryChanged() {
        // The shown label is turned back into its battery-type key. The date comes from the shared
        // calendar.
        String batteryType = getKey(batteryTypes, textViewBatteryType.getText().toString());
        Date date = calendar.getTime();
        taskRegisterBatteryChanged.execute(trap.getId(), date, batteryType);
    }

    private void registerEvent(String event) {
        // An empty comment is sent as null. The date comes from the shared calendar, and the trap
        // id is sent as an int.
        String message = editTextComment.getText().toString();
        if (message.isEmpty()) {
            message = null;
        }
        Date date = calendar.getTime();
        registerEventTask.execute(event, trap.getId().intValue(), date, message);
    }

    private void editEvent(String event) {
        String message = editTextComment.getText().toString();
        if (message.isEmpty()) {
            message = null;
        }
        Date date = calendar.getTime();
        // Same as registerEvent, but the stored record is named by the catch's history id.
        editEventTask.execute(event, aCatch.getHistoryId(), date, message);
    }

    private void deleteEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(messageError);
        // Confirmed deletion sends the catch's history id. The dialog texts come from
        // onChangeLocale.
        builder.setPositiveButton(buttonYes, (dialog, which) -> taskDelete.execute(aCatch.getHistoryId()));
        builder.setNegativeButton(buttonNo, (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean preparationOfDataRegistrationCatch() {
        // The labels shown on screen are turned back into keys through the label maps.
        String animal = getKey(animalTextMap, textViewAnimal.getText().toString());
        String animalOther = editTextAnimalName.getText().toString();
        String age = getKey(ageText, textViewAge.getText().toString());
        String sex = getKey(sexText, textViewSex.getText().toString());
        String bait = editTextBait.getText().toString();
        String comment = editTextComment.getText().toString();
        double latitude = formatter.getStringLatLng(editTextLatitude.getText().toString());
        double longitude = formatter.getStringLatLng(editTextLongitude.getText().toString());

        // The free-text name is required when the other-animal entry is chosen. Returning false
        // leaves the catch unchanged.
        if (animal.equals(Const.Animal.OTHER.getRawValue())) {
            if (animalOther.length() == 0) {
                return false;
            }
        }

        // Only a brand-new catch takes the picked time; the other catch modes keep the catch's
        // existing time.
        if (mode == RegisterMode.REGISTER_NEW_CATCH) {
            aCatch.setTime(calendar.getTime());
        }
        aCatch.setAnimal(animal);
        if (animal.equals(Const.Animal.OTHER.getRawValue())) {
            aCatch.setAnimalOther(animalOther);
        } else {
            aCatch.setAnimalOther(null);
        }
        aCatch.setAge(age);
        aCatch.setSex(sex);
        // Empty bait and comment are stored as null. A coordinate that parses to 0 is stored as
        // null, so 0 means "no position".
        aCatch.setBait(bait.length() == 0 ? null : bait);
        aCatch.setComment(comment.length() == 0 ? null : comment);
        aCatch.setLatitude(latitude == 0 ? null : latitude);
        aCatch.setLongitude(longitude == 0 ? null : longitude);
        return true;
    }

    /**
     * Finds the key whose label equals the text, taking the first match in iteration order.
     * Example: with {k1: "L1", k2: "L2"} and "L2" it returns "k2". Text with no match is returned
     * unchanged.
     */
    private String getKey(Map<String, String> labels, String text) {
        String key = text;
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            if (entry.getValue().equals(text)) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    @Override
    public boolean isVisibleTabs() {
        // The tab bar is hidden while this form is shown.
        return false;
    }

    /**
     * Must be called before updateShow and onChangeLocale, since both branch on it.
     */
    public void setMode(RegisterMode mode) {
        this.mode = mode;
    }

    /**
     * The REGISTER_ values create a record, and the EDIT_ values change one identified by the
     * catch's history id. The done listener maps each value to its task and event code.
     */
    public enum RegisterMode {
        REGISTER_NEW_CATCH,
        REGISTER_NEW_CATCH_FROM_EVENT,
        REGISTER_BATTERY_CHANGED,
        REGISTER_TRAP_CLEANED,
        REGISTER_BAIT_ADDED,

        REGISTER_ROTATING_STICK,
        REGISTER_RUN_THROUGH_MODE,

        REGISTER_OTHER,
        EDIT_CATCH,
        EDIT_TRAP_CLEANED,
        EDIT_BAIT_ADDED,
        EDIT_OTHER
    }

}
