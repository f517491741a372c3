/*
 * Holds string constants for trap events, filters, tilt settings and animal details, plus lookups
 * over them. The two event helpers scan Events for the first entry whose rawValue equals the given
 * name and return that entry's flag. A null or unlisted name counts as neither editable nor
 * deletable. tiltMap turns Tilt into a key-to-label map.
 */
package dk.telnera.minkpolice.engine.model

object Const {

    /**
     * A new map is built from Tilt on every read, in declaration order; for example key "16" maps
     * to label "16º".
     */
    val tiltMap: Map<String, String>
        get() {
            val result = mutableMapOf<String, String>()
            Tilt.values().forEach { result[it.key] = it.value }

            return result
        }

    /**
     * For example "tilt_alarm" gives true, "ok" gives false, and a name with no matching entry
     * falls through the elvis default to false.
     */
    fun isDeletableEvent(eventName: String?): Boolean {
        if (eventName == null) {
            return false
        } else {
            return Events.values().firstOrNull { it.rawValue == eventName }?.isDeletable ?: false
        }
    }

    /**
     * Uses the same lookup as isDeletableEvent but reads isEditable, so only trap_cleaned,
     * bait_changed and other give true.
     */
    fun isEditableEvent(eventName: String?): Boolean {
        if (eventName == null) {
            return false
        } else {
            return Events.values().firstOrNull { it.rawValue == eventName }?.isEditable ?: false
        }
    }

    /**
     * Some raw values here equal Events raw values, namely change_battery, trap_cleaned,
     * bait_changed and other.
     */
    enum class TrapEventFilter(val rawValue: String) {
        AllEvents("all"),
        OnlyAlarm("alarms"),
        BatteryChange("change_battery"),
        TrapCleaned("trap_cleaned"),
        BaitChanged("bait_changed"),
        RunThroughMode("run_through"),
        Other("other");
    }

    enum class Tilt(val key: String, val value: String) {
        TILT_4("4", "4º"), TILT_8("8", "8º"), TILT_16("16", "16º"), TILT_32("32", "32º");
    }

    /**
     * Every editable entry is also deletable, and the first seven entries are neither. Raw values
     * should stay unique, because the lookups take the first match.
     */
    enum class Events(
        val rawValue: String,
        val isEditable: Boolean,
        val isDeletable: Boolean
    ) {
        IN_IDLE("in_idle", false, false),
        SLEEP_STATE("sleep_state", false, false),
        REGISTRATION("registration", false, false),
        FIRST_COM_ATTEMPT_FAILED("first_com_attempt_failed", false, false),
        NO_COMMUNICATION("no_communication", false, false),
        SWAPPED("swapped", false, false),
        OK("ok", false, false),
        MODULE_SWITCH_ON("module_switch_on", false, true),
        MODULE_SWITCH_OFF("module_switch_off", false, true),
        TILT_ALARM("tilt_alarm", false, true),
        TILT_STILL("tilt_still", false, true),
        TRAP_ACTIVATED("trap_activated", false, true),
        ACTIVATION_EXPIRED("activation_expired", false, true),
        NOT_CONNECTED("not_connected", false, true),
        CHANGE_BATTERY("change_battery", false, true),
        TRAP_CLEANED("trap_cleaned", true, true),
        BAIT_CHANGED("bait_changed", true, true),
        OTHER("other", true, true),
        ROTATE_STICK_LEFT("rotate_stick_left", false, true),
        ROTATE_STICK_RIGHT("rotate_stick_right", false, true),
        MODE_RUN_THROUGH("mode_run_through", false, true),
        MODE_CATCHING("mode_catching", false, true);
    }

    enum class Animal(val rawValue: String) {
        OTHER("other");
    }

    enum class Age(val rawValue: String) {
        ADULT("adult"),
        YOUNG("young"),
        UNDEFINED("undefined");
    }

    enum class Sex(val rawValue: String) {
        MALE("male"),
        FEMALE("female"),
        UNDEFINED("undefined");
    }

    enum class EventPriority(val rawValue: String) {
        ALARM("alarm");
    }
}
