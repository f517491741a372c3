/*
 * Header shown above a trap's event history. It fills status, serial number, subscription expiry,
 * SIM state and note sections from a Trap, and titles the list after the active event filter. init
 * binds every section and then calls onChangeLocale, so the fixed labels are localized from the
 * start; MainActivity also calls onChangeLocale when the language changes. showHeader stores the
 * header, lets updateShow set section visibility by trap kind, and then fills values through
 * updateData or just the note.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.Const;
import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.engine.model.TrapModule;

import java.text.DateFormat;
import java.util.Date;

public class HeaderEventListView extends FrameLayout implements MainActivity.OnChangeLocaleListener {

    public HeaderEventListView(@NonNull Context context) {
        super(context);
        init();
    }

    public HeaderEventListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderEventListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView textViewStatusText;
    private TextView textViewStatus;
    private RelativeLayout sectionStatus;
    private TextView textViewSerialNumberText;
    private TextView textViewSerialNumber;
    private RelativeLayout sectionSerialNumber;
    private TextView textViewNote;
    private TextView textViewSimStatus;
    private RelativeLayout sectionNote;
    private TitleSectionView textSectionTitle;
    private RelativeLayout sectionSimStatus;
    private Localizer localizer;
    private History.Header header;
    private TextView textViewSubscriptionExpiry;
    private TextView textViewSubscriptionExpiryText;
    private RelativeLayout sectionSubscriptionExpiry;

    /**
     * Only the four fixed labels are refreshed. Values already shown, such as device status and
     * SIM text, keep their old language until showHeader or updateShow runs again.
     */
    @Override
    public void onChangeLocale(){
        textViewStatusText.setText(localizer.getLocalizedString("Status"));
        textViewSerialNumberText.setText(localizer.getLocalizedString("Serial Number"));
        textSectionTitle.setText(localizer.getLocalizedString("HISTORY"));
        textViewSubscriptionExpiryText.setText(localizer.getLocalizedString("Subscription Expiry"));
    }

    public void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.trap_details_header_listview, this);
        textViewStatus = view.findViewById(R.id.textViewStatus);
        textViewStatusText = view.findViewById(R.id.textViewStatusText);
        sectionStatus = view.findViewById(R.id.sectionStatus);
        textViewSerialNumberText = view.findViewById(R.id.textViewSerialNumberText);
        textViewSerialNumber = view.findViewById(R.id.textViewSerialNumber);
        sectionSerialNumber = view.findViewById(R.id.sectionSerialNumber);

        textViewSubscriptionExpiryText = view.findViewById(R.id.textViewSubscriptionExpiryText);
        textViewSubscriptionExpiry = view.findViewById(R.id.textViewSubscriptionExpiry);
        sectionSubscriptionExpiry = view.findViewById(R.id.sectionSubscriptionExpiry);

        textViewNote = view.findViewById(R.id.textViewNote);
        sectionNote = view.findViewById(R.id.sectionNote);
        textSectionTitle = view.findViewById(R.id.textSectionTitle);
        sectionSimStatus = view.findViewById(R.id.sectionSimState);
        textViewSimStatus = view.findViewById(R.id.textViewSimState);
        localizer = Localizer.getInstance(getContext());
        // Must run after localizer is assigned and the label views are bound, as onChangeLocale
        // uses both.
        onChangeLocale();
    }

    /**
     * Null traps are ignored. For "other" traps, the status, serial, SIM and expiry sections are
     * hidden and the note is left untouched. Any other trap makes status and serial visible, but
     * its data is filled only when it is a TrapModule.
     */
    public void updateShow(Trap trap) {
        if (trap != null) {
            if (Trap.isTrapOther(trap)) {
                sectionStatus.setVisibility(GONE);
                sectionSerialNumber.setVisibility(GONE);
                sectionSimStatus.setVisibility(GONE);
                sectionSubscriptionExpiry.setVisibility(GONE);
                return;
            } else if (!Trap.isTrapOther(trap)) {

                if(trap instanceof TrapModule) {
                    TrapModule m = (TrapModule) trap;
                    updateData(m.isSwitchOnOff(), m.getSerialNumber(), trap);
                }

                sectionStatus.setVisibility(VISIBLE);
                sectionSerialNumber.setVisibility(VISIBLE);
                return;
            }
        }
    }

    /**
     * Starts as AllEvents and changes only through setSelectedFilter, which also rewrites the
     * section title.
     */
    private Const.TrapEventFilter selectedFilter = Const.TrapEventFilter.AllEvents;

    public void showHeader(History.Header header) {
        if (header != null) {
            this.header = header;

            // Visibility is settled first. The branch below then calls updateData with the
            // header's own switch state and serial, so values appear even when the header is not a
            // TrapModule.
            updateShow(header);

            if (!Trap.isTrapOther(header)) {
                updateData(header.isSwitchOnOff(), header.getSerialNumber(), header);
            } else {
                // For "other" traps only the note is shown, since updateShow already hid the
                // device sections.
                showSectionNote(header.getNote());
            }

            textSectionTitle.setVisibility(VISIBLE);
        }
    }


    /**
     * Titles read: HISTORY label, three spaces, "filtered" label, a colon, then the filter label.
     * With labels H, F and B, BatteryChange gives "H   F:B" and AllEvents gives just "H". A filter
     * matching no branch still updates selectedFilter but leaves the title unchanged.
     */
    public void setSelectedFilter(Const.TrapEventFilter filter) {
        selectedFilter = filter;
        String title = localizer.getLocalizedString("HISTORY");
        if (filter == Const.TrapEventFilter.AllEvents) {
            textSectionTitle.setTextWithoutRegister(title);
        } else if (filter == Const.TrapEventFilter.OnlyAlarm) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Only Alarm Events");
            // This branch adds a space after the colon, giving "H   F: A".
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ": " + filterName);
        } else if (filter == Const.TrapEventFilter.BatteryChange) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Battery Change");
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ":" + filterName);
        } else if (filter == Const.TrapEventFilter.TrapCleaned) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Trap Cleaned");
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ":" + filterName);
        } else if (filter == Const.TrapEventFilter.BaitChanged) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Bait Added/Replaced");
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ":" + filterName);
        } else if (filter == Const.TrapEventFilter.RunThroughMode) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Run-through Mode");
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ":" + filterName);
        } else if (filter == Const.TrapEventFilter.Other) {
            String subtitle = localizer.getLocalizedString("filtered");
            String filterName = localizer.getLocalizedString("Other Event");
            textSectionTitle.setTextWithoutRegister(title + "   " + subtitle + ":" + filterName);
        }
    }

    /**
     * Sets the status text and the serial, then hands expiry, note and SIM to helpers; each helper
     * sets its own section visibility.
     */
    private void updateData(boolean switchOnOff, String serialNumber, Trap header) {
        if (switchOnOff) {
            textViewStatus.setText(localizer.getLocalizedString("Device ON"));
        } else {
            textViewStatus.setText(localizer.getLocalizedString("Device OFF"));
        }
        // A null serial number leaves the previously displayed serial in place.
        if (serialNumber != null) {
            textViewSerialNumber.setText(serialNumber);
        }


        showSubscriptionExpiry(header);
        showSectionNote(header.getNote());
        showSectionSim(header);
    }

    /**
     * The checks run in a fixed order, so a SIM flagged both blocked and expiring soon shows only
     * the blocked message. With no flag set, the section is hidden.
     */
    private void showSectionSim(Trap header) {
        if (header.isSimBlocked()) {
            showSimStatus("Subscription expired. Renew on app.minkpolice.com.");
        } else if (header.isSimTerminated()) {
            showSimStatus("Subscription expired. Please contact customer support.");
        } else if (header.isSimExpireSoon()) {
            showSimStatus("Subscription will expire soon. Renew on app.minkpolice.com.");
        } else {
            sectionSimStatus.setVisibility(GONE);
        }
    }

    /**
     * Shows the expiry as a short date in Localizer's default locale, so the same date reads
     * differently per locale. A null expiry hides the section.
     */
    private void showSubscriptionExpiry(Trap header) {
        Date simCardExpiry = header.getSimCardExpiry();
        if (simCardExpiry != null) {
            sectionSubscriptionExpiry.setVisibility(VISIBLE);
            String dateText = DateFormat.getDateInstance(DateFormat.SHORT,
                    Localizer.getDefaultLocale())
                    .format(simCardExpiry);

            textViewSubscriptionExpiry.setText(dateText);
            sectionSubscriptionExpiry.setVisibility(VISIBLE);
        } else {
            sectionSubscriptionExpiry.setVisibility(GONE);
        }
    }

    /**
     * The key is the English message text: it is looked up in the localizer, and the section is
     * made visible before the text is set.
     */
    private void showSimStatus(String key) {
        sectionSimStatus.setVisibility(VISIBLE);
        String localizedKey = localizer.getLocalizedString(key);
        textViewSimStatus.setText(localizedKey);
    }

    /**
     * Both null and empty notes hide the section, so no blank note row stays visible.
     */
    private void showSectionNote(String note) {
        if (note != null && !note.isEmpty()) {
            sectionNote.setVisibility(VISIBLE);
            textViewNote.setText(note);
        } else {
            sectionNote.setVisibility(GONE);
        }
    }

    /**
     * Returns the last header given to showHeader, or null before any non-null call.
     */
    public History.Header getHeader() {
        return header;
    }

    public Const.TrapEventFilter getSelectedFilter() {
        return selectedFilter;
    }
}
