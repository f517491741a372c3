/*
 * Custom FrameLayout row that inflates event_other_view and shows one History.Event as a name
 * line, a time and a priority icon. Every constructor runs init, which binds the child views and
 * caches the shared Localizer, StringStore and ImageStore instances, so showEvent can be called
 * any time after construction. For "trap_activated" events, showEvent appends an animal name to
 * the title. It takes that name from the localization map saved in MPSharedPreference and falls
 * back to the StringStore animal map; every other event shows the title alone.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.model.History;

import java.text.DateFormat;

public class EventOtherView extends FrameLayout {

    private View view;
    private StringStore stringStore;
    private TextView textViewName;
    private TextView textViewTime;
    private ImageStore imageStore;
    private ImageView imageComplete;
    private Localizer localizer;

    public EventOtherView(@NonNull Context context) {
        super(context);
        init();
    }

    public EventOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        view = layoutInflater.inflate(R.layout.event_other_view, this);
        textViewName = view.findViewById(R.id.textViewEventName);
        textViewTime = view.findViewById(R.id.textViewEventTime);
        imageComplete = view.findViewById(R.id.imageEventComplete);
        localizer = Localizer.getInstance(getContext());
        stringStore = StringStore.getInstance(getContext());
        imageStore = ImageStore.getInstance(getContext());
    }

    /**
     * A null event is ignored, so the row keeps whatever it showed before.
     */
    public void showEvent(History.Event event) {
        if (event != null) {
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

            String title = event.getEventName();
            // A missing title becomes an empty string, so the replace and concatenation below
            // never work on null.
            String subtitle = event.getEventTitle() != null ? event.getEventTitle() : "";

            if (title.equals("trap_activated")) {
                if (event.getAnimal() != null) {
                    String localizedStr = MPSharedPreference.getInstance(getContext())
                            .getAnimalsLocalization().get(event.getAnimal());
                    // The StringStore map is consulted only when the preference map has no entry
                    // for this animal.
                    String defaultStr = localizedStr == null
                            ? stringStore.getMapAnimal().get(event.getAnimal()) : localizedStr;
                    // Each dot in the title becomes ": " before the animal text is appended. For
                    // example, title "Caught." with animal text "Mink" shows "Caught: Mink".
                    textViewName.setText(subtitle.replace(".", ": ") + defaultStr);
                } else if (event.getAnimalOther() != null) {
                    textViewName.setText(subtitle.replace(".", ": ") + event.getAnimalOther());
                } else {
                    textViewName.setText(subtitle);
                }
            } else {
                textViewName.setText(subtitle);
            }
            // The device's time-of-day format is used, so the row shows the hour and minute of the
            // event rather than its date.
            textViewTime.setText(timeFormat.format(event.getTime()));
            imageComplete.setImageBitmap(imageStore.getBitmapToEventPriority(event.getEventPriority()));
        }
    }

}
