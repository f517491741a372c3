/*
 * Shows the details of one catch in an inflated card: animal name, age and sex, bait, coordinates
 * and an optional comment. Construction inflates the layout, caches the child text views, loads
 * the age and sex lookup maps from StringStore and reads the localized label prefixes through
 * onChangeLocale. show builds each line from those cached prefixes and the catch fields, so a
 * locale change reaches the screen only when show runs again. A tap anywhere on the container is
 * forwarded to the registered OnButtonClickListener.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.model.Catch;

import java.util.Map;

public class RegisterInfoView extends FrameLayout implements MainActivity.OnChangeLocaleListener {

    private View view;

    private TitleSectionView textSectionRegisterInfo;
    private TextView textViewName, textViewAgeAndSex, textViewCaughtOn,
            textViewLatitude, textViewLongitude, textViewComment;

    /**
     * Read at click time, so it must be set before the user can tap the card.
     */
    private OnButtonClickListener listener;

    /**
     * Localized label prefixes, refreshed by onChangeLocale and joined into the texts in show.
     */
    private String textCaughtOn, textLatitude, textLongitude, textComment;

    private StringStore stringStore;
    private Localizer localizer;
    /**
     * Keyed by the catch's age value; fetched once in init, and onChangeLocale does not reload it.
     */
    private Map<String, String> ageText;
    private Map<String, String> sexText;

    public RegisterInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public RegisterInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegisterInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.event_register_info_view, this);
        textViewName = view.findViewById(R.id.textViewName);
        textViewAgeAndSex = view.findViewById(R.id.textViewAgeAndSex);
        textViewCaughtOn = view.findViewById(R.id.textViewCaughtOn);
        textViewLatitude = view.findViewById(R.id.textViewLatitude);
        textViewLongitude = view.findViewById(R.id.textViewLongitude);
        textViewComment = view.findViewById(R.id.textViewComment);

        stringStore = StringStore.getInstance(getContext());
        localizer = Localizer.getInstance(getContext());

        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick();
            }
        });

        initMapAge();
        initMapSex();
        // Runs after localizer is assigned, because it reads the label prefixes from it.
        onChangeLocale();
    }

    private void initMapAge() {
        ageText = stringStore.getMapAge();
    }

    private void initMapSex() {
        sexText = stringStore.getMapSex();
    }

    /**
     * A null catch leaves the previous texts untouched. If age or sex has no entry in its map,
     * string concatenation puts the text null in its place.
     */
    public void show(Catch event) {
        if(event != null) {
            if(event.getAnimal() != null) {
                // An animal of "other", or no animal at all, shows the free-text name from
                // getAnimalOther instead of a lookup.
                if(!event.getAnimal().equals("other")) {
                    // Prefer the stored localization, fall back to the built-in animal names
                    String name = MPSharedPreference.getInstance(getContext()).getAnimalsLocalization()
                            .get(event.getAnimal());
                    if(name == null) {
                        name = stringStore.getMapAnimal().get(event.getAnimal());
                    }
                    textViewName.setText(name);
                } else {
                    textViewName.setText(event.getAnimalOther());
                }
            } else {
                textViewName.setText(event.getAnimalOther());
            }
            String sex = sexText.get(event.getSex());
            String age = ageText.get(event.getAge());
            textViewAgeAndSex.setText(age + ", " + sex);
            // A missing bait shows the prefix followed by a dash.
            if(event.getBait() != null) {
                textViewCaughtOn.setText(textCaughtOn+" "+event.getBait());
            } else {
                textViewCaughtOn.setText(textCaughtOn+" \u2014");
            }

            // A coordinate of exactly 0.0 counts as absent and shows a dash; any other value is
            // printed with Double's default formatting, e.g. textLatitude + ": 55.67".
            if(event.getLatitude() != 0.0) {
                textViewLatitude.setText(textLatitude+": "+event.getLatitude());
            } else {
                textViewLatitude.setText(textLatitude+": \u2014");
            }

            if(event.getLongitude() != 0.0) {
                textViewLongitude.setText(textLongitude+": "+event.getLongitude());
            } else {
                textViewLongitude.setText(textLongitude+": \u2014");
            }

            // A null comment hides the line with GONE, so it takes no space, unlike the other
            // fields, which show a dash.
            if(event.getComment() != null) {
                textViewComment.setVisibility(View.VISIBLE);
                textViewComment.setText(textComment+": "+event.getComment());
            } else {
                textViewComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChangeLocale() {
        textCaughtOn = localizer.getLocalizedString("Caught on %@");
        // Removes a " %s" placeholder if the localized string contains one, leaving only the
        // prefix that show puts before the bait.
        textCaughtOn = textCaughtOn.replace(" %s", "");
        textLatitude = localizer.getLocalizedString("Latitude");
        textLongitude = localizer.getLocalizedString("Longitude");
        textComment = localizer.getLocalizedString("Comment");
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
