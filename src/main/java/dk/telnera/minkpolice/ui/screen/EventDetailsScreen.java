/*
 * Shows one trap event in detail and lets the user act on it: like it, take care of it, register
 * or edit a catch, share it, or delete it. The host passes in data through setTitle and setEvent,
 * and updateShow then renders it; init must already have inflated the layout and wired the click
 * handlers. Like, take-care and delete each run as a connection task. Each task shows the progress
 * overlay while it runs. Like and take-care replace the held event with the one the server returns
 * and render it again; a successful delete pops the screen.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.DeleteCatchTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.LikeCatchTask;
import dk.telnera.minkpolice.engine.asynctask.catch_item.TakeCareCatchTask;
import dk.telnera.minkpolice.engine.model.Const;
import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.ui.view.RegisterInfoView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A stack screen that hides the tab bar and re-labels its buttons when the locale changes.
 */
public class EventDetailsScreen extends StackView implements MainActivity.OnChangeLocaleListener {

    /**
     * Event and trap are set together in setEvent and read by every render and action; the like
     * and take-care tasks replace the event.
     */
    private ImageStore imageStore;
    private History.Event event;
    private Trap trap;

    /**
     * Set only in onChangeLocale, so the delete confirmation dialog takes its texts from the last
     * locale change.
     */
    private String buttonNo;
    private String buttonYes;
    private String messageError;

    // Views ///////////////////////////////////////////////////////////////////

    private TextView buttonDeleteCatch;
    private TextView buttonRegisterCatch;
    private TextView buttonTakeCare;
    private TextView buttonShareEvent;

    private RelativeLayout containerLike;

    private FrameLayout containerRegister;
    private FrameLayout containerTakeCare;
    private FrameLayout containerDelete;
    private FrameLayout containerShare;

    private TextView textViewLikeText;
    private TextView textViewDate;
    private TextView textViewSubtitle;
    private TextView textViewTemperature;
    private TextView textViewComment;
    private TextView textViewName;
    private ImageView imageBattery;
    private ImageView imageCommunication;

    private Localizer localizer;
    private RelativeLayout progressBar;
    /**
     * Shown as the screen heading, set through setTitle before updateShow.
     */
    private String title;

    public EventDetailsScreen(Context context) {
        super(context);
    }

    public EventDetailsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventDetailsScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view, looks up every child view and wires the click handlers;
     * updateShow and onChangeLocale read these fields, so this has to run first.
     */
    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.event_details_screen, this);

        textViewName = view.findViewById(R.id.textViewName);
        textViewDate = view.findViewById(R.id.textViewDate);
        textViewComment = view.findViewById(R.id.textViewComment);
        textViewTemperature = view.findViewById(R.id.textViewTemperature);
        textViewSubtitle = view.findViewById(R.id.textViewSubtitle);

        buttonRegisterCatch = view.findViewById(R.id.buttonRegisterCatch);
        buttonTakeCare = view.findViewById(R.id.buttonTakeCare);
        buttonShareEvent = view.findViewById(R.id.buttonShareEvent);
        buttonDeleteCatch = view.findViewById(R.id.buttonDeleteCatch);

        imageBattery = view.findViewById(R.id.imageBattery);
        imageCommunication = view.findViewById(R.id.imageCommunication);

        containerRegister = view.findViewById(R.id.containerRegister);
        containerTakeCare = view.findViewById(R.id.containerTakeCare);
        containerDelete = view.findViewById(R.id.containerDelete);
        containerLike = view.findViewById(R.id.likeContainer);
        containerShare=view.findViewById(R.id.containerShare);

        textViewLikeText = view.findViewById(R.id.textViewLikeText);
        localizer = Localizer.getInstance(getContext());

        progressBar = view.findViewById(R.id.progressBar);

        ImageView imageBack = view.findViewById(R.id.imageBack);
        // Back navigation goes through the activity, so this screen only works hosted in
        // MainActivity.
        imageBack.setOnClickListener(v -> ((MainActivity) getContext()).onBackPressed());

        buttonDeleteCatch.setOnClickListener(v -> deleteCatch());

        buttonShareEvent.setOnClickListener(v -> shareEvent());

        // The same task runs whether the user is taking care of the event or withdrawing;
        // applyTakeCare only changes the label.
        buttonTakeCare.setOnClickListener(v -> taskTakeCare.execute(event.getHistoryId()));

        imageStore = ImageStore.getInstance(getContext());

        LinearLayout linearLayout = view.findViewById(R.id.buttonLike);
        // A tap sends the like request for this event's history id, and a long press lists who
        // liked it.
        linearLayout.setOnClickListener(v -> taskLike.execute(event.getHistoryId()));
        linearLayout.setOnLongClickListener(v -> {
            showLikers(event);
            return true;
        });
    }

    /**
     * Renders only when an event has been set; with no event the previous contents stay as they
     * are.
     */
    @Override
    public void updateShow() {
        super.updateShow();

        if (event != null) {
            textViewName.setText(title);

            // Traps of the "other" kind have no battery, signal or temperature readings, so those
            // views are hidden.
            if (Trap.isTrapOther(trap)) {
                imageBattery.setVisibility(View.GONE);
                imageCommunication.setVisibility(View.GONE);
                textViewTemperature.setVisibility(View.GONE);
            }
            updateShowTrapModule();
        }
    }

    /**
     * Re-labels the buttons and caches the dialog strings in the current language.
     */
    @Override
    public void onChangeLocale() {
        buttonRegisterCatch.setText(localizer.getLocalizedString("Register New Catch"));
        buttonTakeCare.setText(localizer.getLocalizedString("I will take care of this!"));
        buttonShareEvent.setText(localizer.getLocalizedString("Share Event"));
        buttonDeleteCatch.setText(localizer.getLocalizedString("Delete Alarm"));

        buttonNo = localizer.getLocalizedString("Cancel");
        buttonYes = localizer.getLocalizedString("OK");
        messageError = localizer.getLocalizedString("Are you sure?");
    }

    /**
     * Keeps the tab bar hidden while this screen is on top.
     */
    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    /**
     * Cancels the like and delete tasks when the drawing cache is dropped.
     */
    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        taskLike.cancel();
        taskDelete.cancel();
    }

    /**
     * Only stores the data; the caller must call updateShow afterwards to render it.
     */
    public void setEvent(History.Event event, Trap trap) {
        this.event = event;
        this.trap = trap;
    }

    /**
     * Fills every data view and decides which action containers are visible, based on event
     * priority, recorded animal, permissions and event name.
     */
    private void updateShowTrapModule() {
        // "EEEE" gives the full day name ("cccc", its stand-alone form, is unknown to the JVM that
        // hosts the app). The time format follows the device's 12/24-hour setting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Localizer.getDefaultLocale());
        // The long date and the device time format both follow the default locale of the Localizer
        // or the device settings.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Localizer.getDefaultLocale());
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

        String dayOfWeek = simpleDateFormat.format(event.getTime());
        String date = dateFormat.format(event.getTime());
        String time = timeFormat.format(event.getTime());

        // Result has the shape "day name, long date • time".
        textViewDate.setText(dayOfWeek + ", " + date + " • " + time);

        String event_name = event.getEventName();

        textViewComment.setText(event.getEventTitle());

        // Only event names that Const marks as deletable show the delete action.
        if (Const.INSTANCE.isDeletableEvent(event_name)) {
            containerDelete.setVisibility(View.VISIBLE);
        } else {
            containerDelete.setVisibility(View.GONE);
        }


        // A missing temperature shows a dash.
        if (event.getTemperature() != null) {
            textViewTemperature.setText(event.getTemperature() + " ºC");
        } else {
            textViewTemperature.setText("— ºC");
            // The dash is faded to 30% alpha only when battery and signal both read exactly 0.
            if (event.getBattery() != null && event.getBattery() == 0.0 && event.getSignal() == 0.0) {
                textViewTemperature.setAlpha(.3f);
            }
        }

        // The image store maps the raw battery and signal values to the matching icon bitmaps.
        imageBattery.setImageBitmap(imageStore.getBitmapToBattery(event.getBattery()));
        imageCommunication.setImageBitmap(imageStore.getBitmapToSignal(event.getSignal()));

        // Only alarm events offer register, share and like actions; the else branch hides them.
        if (event.getEventPriority() != null && event.getEventPriority().equals(Const.EventPriority.ALARM.getRawValue())) {

            // A catch already recorded on the event (either animal field set) is shown read-only,
            // with an edit button that opens RegisterCatchScreen in edit mode.
            if (event.getAnimal() != null || event.getAnimalOther() != null) {
                RegisterInfoView view = new RegisterInfoView(getContext());
                // The container is cleared first, so a re-render after a like or take-care does
                // not stack a second info view.
                containerRegister.removeAllViews();
                containerRegister.addView(view);
                view.setListener(listener);
                view.show(event);
            } else {
                containerRegister.setVisibility(View.VISIBLE);
                buttonRegisterCatch.setOnClickListener(view -> {
                    RegisterCatchScreen screen = new RegisterCatchScreen(getContext());
                    // A trap-activated event opens the catch form in its from-event mode; any
                    // other alarm event opens a plain new-catch form.
                    if (event.getEventName().equals(Const.Events.TRAP_ACTIVATED.getRawValue())) {
                        screen.setMode(RegisterCatchScreen.RegisterMode.REGISTER_NEW_CATCH_FROM_EVENT);
                    } else {
                        screen.setMode(RegisterCatchScreen.RegisterMode.REGISTER_NEW_CATCH);
                    }
                    screen.setCatch(event, trap);
                    screen.updateShow();
                    setChildView(screen);
                });

                // The register button shows only if the user may edit traps or catches in the
                // trap's workspace; without either permission it is hidden.
                if (MPSharedPreference.getInstance(getContext()).isPermissionTrapEdit(trap.getWorkspaceId())
                        || MPSharedPreference.getInstance(getContext()).isPermissionTrapEditCatch(trap.getWorkspaceId()))
                    containerRegister.setVisibility(View.VISIBLE);
                else
                    containerRegister.setVisibility(View.GONE);
            }

            containerShare.setVisibility(View.VISIBLE);
        } else {
            // Non-alarm events hide share, like and register; applyLikes never reveals the like
            // row for them.
            containerShare.setVisibility(View.GONE);
            containerLike.setVisibility(View.GONE);
            containerRegister.setVisibility(View.GONE);
        }

        applyLikes(event);
        applyTakeCare(event);
    }

    /**
     * Builds the like line for alarm events and makes the like row visible; it does nothing for
     * other events.
     */
    private void applyLikes(History.Event event) {
        if (event.getEventPriority() != null && event.getEventPriority().equals(Const.EventPriority.ALARM.getRawValue())) {
            // A null likers list counts as zero likes.
            int count = event.getLikers() != null ? event.getLikers().size() : 0;
            if (event.isLikedByMe()) {
                String formattedString = "\uD83D\uDCEF " + count + " " + localizer.getLocalizedString("Like") + " ";
                SpannableStringBuilder builder = new SpannableStringBuilder(formattedString);
                // The bold span starts right after the last digit of the count and stops
                // before the trailing space. For count 3 the text is the two-char icon, " 3 ", the
                // label and " ". indexOf("3") is 3, so the span runs from 4 up to length-1, which
                // is the space before the label plus the label itself.
                builder.setSpan(new StyleSpan(Typeface.BOLD), formattedString.indexOf(String.valueOf(count)) + String.valueOf(count).length(), builder.length() - 1, 0);
                textViewLikeText.setText(builder);
            } else {
                // When not liked by me, zero likes shows only the icon and more shows the icon and
                // the count; the label appears only for my own like.
                if (count == 0) {
                    textViewLikeText.setText("\uD83D\uDCEF");
                } else {
                    textViewLikeText.setText("\uD83D\uDCEF " + count);
                }
            }

            containerLike.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sets the subtitle, then shows the take-care button only for alarm events with no catch
     * recorded.
     */
    private void applyTakeCare(History.Event event) {
        if (event.getEventSubtitle() != null) {
            textViewSubtitle.setText(event.getEventSubtitle());
            textViewSubtitle.setVisibility(View.VISIBLE);
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }


        if (event.getEventPriority() != null && event.getEventPriority().equals(Const.EventPriority.ALARM.getRawValue())) {
            if (event.getAnimal() == null && event.getAnimalOther() == null) {
                if (event.isTakeCare()) {
                    if (event.isTakeCareByMe()) {
                        buttonTakeCare.setText(localizer.getLocalizedString("I can’t take care of it after all"));
                        containerTakeCare.setVisibility(View.VISIBLE);
                    } else {
                        containerTakeCare.setVisibility(View.GONE);
                    }
                } else {
                    buttonTakeCare.setText(localizer.getLocalizedString("I will take care of this"));
                    containerTakeCare.setVisibility(View.VISIBLE);
                }
            } else {
                containerTakeCare.setVisibility(View.GONE);
            }
        } else {
            containerTakeCare.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button sends the request.
     */
    private void deleteCatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(messageError);
        // On success the delete listener pops this screen.
        builder.setPositiveButton(buttonYes, (dialog, which) -> taskDelete.execute(event.getHistoryId()));
        builder.setNegativeButton(buttonNo, (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Builds a plain-text share message that names the trap, links to it by id and, when possible,
     * links to a map position.
     */
    private void shareEvent() {
        String name = trap.getName();
        String url = "https://app.trapwatch.example/en/#/trap/" + trap.getId();

        String share;

        // Event coordinates come first, then the trap's own; a latitude or longitude of exactly
        // 0.0 counts as missing. For example, event latitude 55.6 and longitude 12.5 give the map
        // query "55.6,12.5".
        if (event.getLatitude() != null && event.getLatitude() != 0.0 && event.getLongitude() != null && event.getLongitude() != 0.0) {
            String mapUrl = "https://maps.google.com/maps?q=" + event.getLatitude() + "," + event.getLongitude();
            // The localized format receives name, map link and trap link in that order, so
            // translations must keep the argument order.
            share = String.format(localizer.getLocalizedString("Share Event Body With Location"), name, mapUrl, url);
        } else if (trap.getLatitude() != null && trap.getLatitude() != 0.0 && trap.getLongitude() != null && trap.getLongitude() != 0.0) {
            String mapUrl = "https://maps.google.com/maps?q=" + trap.getLatitude() + "," + trap.getLongitude();
            share = String.format(localizer.getLocalizedString("Share Event Body With Location"), name, mapUrl, url);
        } else {
            // Without any usable coordinates the shorter format gets only the name and the trap
            // link.
            share = String.format(localizer.getLocalizedString("Share Event Body"), name, url);
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, localizer.getLocalizedString("Share Event Subject"));
        sendIntent.setType("text/plain");
        // If no activity can take the intent, or starting it fails, the error is logged and a
        // toast is shown instead.
        try {
            getContext().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), localizer.getLocalizedString("Cannot share event"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the likers in a dialog; an empty or null list shows nothing.
     */
    private void showLikers(History.Event event) {
        if (event.getLikers() != null && !event.getLikers().isEmpty()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle(localizer.getLocalizedString("Likers"));
            String[] s = new String[event.getLikers().size()];
            for (int i = 0; i < event.getLikers().size(); i++) {
                s[i] = event.getLikers().get(i);
            }
            // Tapping a name only closes the dialog.
            dialogBuilder.setItems(s, (dialogInterface, i) -> dialogInterface.dismiss());
            dialogBuilder.setPositiveButton(localizer.getLocalizedString("Ok"), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * The null checks keep the task callbacks harmless if they fire before init has found the
     * progress overlay.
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

    /**
     * Created during instance construction with the view's context; success leaves the screen,
     * because the event no longer exists.
     */
    private final DeleteCatchTask taskDelete = new DeleteCatchTask(getContext(), new BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>() {
        @Override
        public void onStartLoading() {
            showProgress();
        }

        @Override
        public void onSuccess(BaseConnectionTask.Empty data) {
            hideProgress();
            ((MainActivity) getContext()).onBackPressed();
        }

        @Override
        public void onError(Exception e) {
            hideProgress();
        }
    });

    /**
     * Sends a like for the event; the server's updated event replaces the held one and the whole
     * screen is rendered again.
     */
    private final LikeCatchTask taskLike = new LikeCatchTask(getContext(), new BaseConnectionTask.IUpdateUiListener<History.Event>() {
        @Override
        public void onStartLoading() {
            showProgress();
        }

        @Override
        public void onSuccess(History.Event event) {
            // The event is replaced before updateShow, so the like count and label reflect the
            // server's state.
            EventDetailsScreen.this.event = event;
            updateShow();
            hideProgress();
        }

        @Override
        public void onError(Exception e) {
            hideProgress();
        }
    });

    /**
     * Sends the take-care request and, like taskLike, renders the returned event so the button
     * label and subtitle switch state.
     */
    private final TakeCareCatchTask taskTakeCare = new TakeCareCatchTask(getContext(), new BaseConnectionTask.IUpdateUiListener<History.Event>() {
        @Override
        public void onStartLoading() {
            showProgress();
        }

        @Override
        public void onSuccess(History.Event event) {
            EventDetailsScreen.this.event = event;
            updateShow();
            hideProgress();
        }

        @Override
        public void onError(Exception e) {
            hideProgress();
        }
    });

    /**
     * Handles the edit button of RegisterInfoView by opening the catch form in edit mode for the
     * current event and trap.
     */
    private final RegisterInfoView.OnButtonClickListener listener = new RegisterInfoView.OnButtonClickListener() {
        @Override
        public void onButtonClick() {
            RegisterCatchScreen screen = new RegisterCatchScreen(getContext());
            screen.setMode(RegisterCatchScreen.RegisterMode.EDIT_CATCH);
            screen.setCatch(event, trap);
            screen.updateShow();
            setChildView(screen);
        }
    };

    /**
     * Stores the heading text; updateShow shows it only when an event has been set.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
