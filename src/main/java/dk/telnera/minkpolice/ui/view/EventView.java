/*
 * Custom FrameLayout row that inflates event_view and shows one History.Event: a title, an
 * optional subtitle, a time and three icons for priority, battery and signal. The constructors run
 * init to bind the child views and cache the StringStore and ImageStore singletons. showEvent then
 * fills the views from the event and picks each icon bitmap through ImageStore.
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
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.model.History;

import java.text.DateFormat;

public class EventView extends FrameLayout {

    public EventView(@NonNull Context context) {
        super(context);
        init();
    }

    public EventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private TextView textViewName;
    private TextView textViewSubtitle;
    private TextView textViewTime;
    private ImageView imageComplete;
    private ImageView imageBattery;
    private ImageView imageCommunication;
    private StringStore stringStore;
    private ImageStore imageStore;


    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.event_view, this);
        textViewName = view.findViewById(R.id.textViewEventName);
        textViewSubtitle = view.findViewById(R.id.textViewSubtitle);
        textViewTime = view.findViewById(R.id.textViewEventTime);
        imageComplete = view.findViewById(R.id.imageEventComplete);
        imageBattery = view.findViewById(R.id.imageEventBattery);
        imageCommunication = view.findViewById(R.id.imageEventCommunication);
        stringStore = StringStore.getInstance(getContext());
        imageStore = ImageStore.getInstance(getContext());
    }


    /**
     * A null event is ignored and the row keeps its previous content.
     */
    public void showEvent(History.Event event) {
        if (event != null) {
            String title = event.getEventTitle();
            textViewName.setText(title);
            String subtitle = event.getEventSubtitle();
            // An absent subtitle collapses the line with GONE. A present one must set VISIBLE
            // again, because a reused view may have been hidden by an earlier event.
            if (subtitle != null){
                textViewSubtitle.setText(subtitle);
                textViewSubtitle.setVisibility(VISIBLE);
            }else{
                textViewSubtitle.setVisibility(GONE);
            }
            // Uses the device's 12/24-hour time format, so only the time of day is shown.
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
            textViewTime.setText(timeFormat.format(event.getTime()));
            // Each icon is chosen by ImageStore from the matching event value (priority, battery,
            // signal); the row does no mapping of its own.
            imageComplete.setImageBitmap(imageStore.getBitmapToEventPriority(event.getEventPriority()));
            imageBattery.setImageBitmap(imageStore.getBitmapToBattery(event.getBattery()));
            imageCommunication.setImageBitmap(imageStore.getBitmapToSignal(event.getSignal()));
        }

    }

}
