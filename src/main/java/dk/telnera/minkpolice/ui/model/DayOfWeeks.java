/*
 * Maps each weekday to its java.util.Calendar day constant and a short lowercase code, with
 * lookups by either and a week list ordered from the device locale's first day. getFullName
 * formats the day's long name through a Calendar in the Localizer's default locale.
 */
package dk.telnera.minkpolice.ui.model;

import dk.telnera.minkpolice.engine.Localizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public enum DayOfWeeks {
    Monday(Calendar.MONDAY, "mon"),
    Tuesday(Calendar.TUESDAY, "tue"),
    Wednesday(Calendar.WEDNESDAY, "wed"),
    Thursday(Calendar.THURSDAY, "thu"),
    Friday(Calendar.FRIDAY, "fri"),
    Saturday(Calendar.SATURDAY, "sat"),
    Sunday(Calendar.SUNDAY, "sun");

    private int index;
    private String value;

    /**
     * Compares codes exactly and case-sensitively; returns null when no constant matches, so
     * callers must handle null.
     */
    public static DayOfWeeks getByValue(String value) {
        for (DayOfWeeks item : DayOfWeeks.values()) {
            if (item.value.equals(value))
                return item;
        }
        return null;
    }

    /**
     * Expects a Calendar day number from 1 (Sunday) to 7 (Saturday); any other number gives null.
     */
    public static DayOfWeeks getByIndex(int index) {
        for (DayOfWeeks item : DayOfWeeks.values()) {
            if (item.index == index)
                return item;
        }
        return null;
    }

    public static List<DayOfWeeks> getValues() {
        Calendar calendar = Calendar.getInstance();

        List<DayOfWeeks> dayOfWeeksList = new ArrayList<>();
        // Calendar numbers Sunday 1 through Saturday 7. With Monday first (2), this loop adds
        // Monday to Saturday and the next adds Sunday; with Sunday first (1), this loop adds all
        // seven and the next adds none.
        for (int i = calendar.getFirstDayOfWeek(); i <= 7; i++) {
            dayOfWeeksList.add(getByIndex(i));
        }

        // The loop stops at Saturday (7), so the days from Sunday up to the locale's first day are
        // appended to complete the week.
        for (int i = Calendar.SUNDAY; i < calendar.getFirstDayOfWeek(); i++) {
            dayOfWeeksList.add(getByIndex(i));
        }

        return dayOfWeeksList;
    }

    DayOfWeeks(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public String getFullName() {
        Calendar calendar = Calendar.getInstance();
        // Only the day-of-week field is set, which is all getDisplayName reads for the DAY_OF_WEEK
        // field.
        calendar.set(Calendar.DAY_OF_WEEK, index);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Localizer.getDefaultLocale());
    }

    public String getValue() {
        return value;
    }
}
