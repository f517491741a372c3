/*
 * Builds localized display texts for trap types, animals, ages, sexes and device-type change
 * messages, keyed by the raw values the app uses. It also formats trap schedule times. Every text
 * is taken from Localizer once, when the instance is built, so recreate must be called for new
 * translations to show. The maps are LinkedHashMaps, so iteration follows the order in which the
 * init methods add entries.
 */
package dk.telnera.minkpolice.engine;

import android.content.Context;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.model.Const;
import dk.telnera.minkpolice.ui.model.DayOfWeeks;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringStore {
	/**
	 * A shared instance, built on first use and replaced by recreate.
	 */
	private static StringStore _instance = null;

	private Context _context;
	private Localizer _localizer;

	private LinkedHashMap<String, String> mapTrapType;
	private LinkedHashMap<String, String> mapAnimal;	
	private LinkedHashMap<String, String> mapAge;
	private LinkedHashMap<String, String> mapSex;
    private LinkedHashMap<String, String> editTrapError;
	/**
	 * Fills every map right away, so the getters never return null.
	 */
	private StringStore(Context context) {
		this._context = context;
		this._localizer = Localizer.getInstance(this._context);
		
		this.initMapTrapType();
		this.initMapAnimal();		
		this.initMapAge();
		this.initMapSex();
		this.initEditTrapError();
	}
	
	private void initMapSex() {
		this.mapSex = new LinkedHashMap<>();
		this.mapSex.put(Const.Sex.MALE.getRawValue(), this._localizer.getLocalizedString("Male"));
		this.mapSex.put(Const.Sex.FEMALE.getRawValue(), this._localizer.getLocalizedString("Female"));
		this.mapSex.put(Const.Sex.UNDEFINED.getRawValue(), this._localizer.getLocalizedString("Undefined"));
	}

	private void initMapAge() {
		this.mapAge = new LinkedHashMap<>();
		this.mapAge.put(Const.Age.ADULT.getRawValue(), this._localizer.getLocalizedString("Adult"));
		this.mapAge.put(Const.Age.YOUNG.getRawValue(), this._localizer.getLocalizedString("Young"));
		this.mapAge.put(Const.Age.UNDEFINED.getRawValue(), this._localizer.getLocalizedString("Undefined"));
	}

	private void initMapTrapType() {
		this.mapTrapType = new LinkedHashMap<>();
		// The keys are raw trap type identifiers and the values are display names; the insertion
		// order is the order that callers see.
		this.mapTrapType.put("minkpolice", this._localizer.getLocalizedString("MinkPoliceType"));
		this.mapTrapType.put("tilt", this._localizer.getLocalizedString("TiltType"));
		this.mapTrapType.put("trapsensor", this._localizer.getLocalizedString("TrapSensorType"));
		this.mapTrapType.put("kill", this._localizer.getLocalizedString("KillType"));
		this.mapTrapType.put("other", this._localizer.getLocalizedString("OtherType"));

		this.mapTrapType.put("kirrmelder", this._localizer.getLocalizedString("KirrmelderType"));
	}
	
	private void initMapAnimal() {
		this.mapAnimal = new LinkedHashMap<>();
		this.mapAnimal.put("mouse", this._localizer.getLocalizedString("Mouse"));
		this.mapAnimal.put("rat", this._localizer.getLocalizedString("Rat"));
		this.mapAnimal.put("other", this._localizer.getLocalizedString("Other"));
	}
	
	private void initEditTrapError() {
		this.editTrapError = new LinkedHashMap<>();
		// The values are looked up in Localizer with the full English sentence as the key.
		this.editTrapError.put("tilt_to_minkpolice", this._localizer.getLocalizedString("You have changed a device type from ”Tilt Sensor” to ”MinkPolice”, and the device will now send an alarm if the magnet is not attached to the box. Please be aware that your device will continue to react on tilting until you have restarted it by taking out the batteries. Please remove the two middle batteries, then reinsert them in order to prevent your device to react on tilting."));
		this.editTrapError.put("minkpolice_to_tilt", this._localizer.getLocalizedString("Your trap is now registered as a tilt sensor and will no longer send alarm messages because of events on the magnet switch. Please activate your device with the magnet in order to start monitoring the tilt angle. When the device is tilted at the angle you have chosen, you will receive an alarm message. You can reset the starting point for measurement by activating you device with a magnet. Please be aware that while the magnet is attached to the sensor on the red dot, your the device will ignore any tilting."));
		this.editTrapError.put("trap_is_not_compatible", this._localizer.getLocalizedString("ERROR! You have tried to change a device type from ”MinkPolice” (which works with a magnet) to ”Tilt Sensor”, but one or more of the devices is not capaple of measuring the tilt angle. Please contact MinkPolice support for more information."));
	}

	public static StringStore getInstance(Context context) {
		if(_instance == null){
			_instance = new StringStore(context);
		}

		return _instance;
	}

    /**
     * Clears the cached instance so that a new one is built, which runs every init method again
     * and looks up every text afresh.
     */
    public static StringStore recreate(Context context) {
        _instance = null;
        return StringStore.getInstance(context);
    }

	/**
	 * Picks the text by which times are set. With only an end or only a start, it shows one time.
	 * With both, it shows "start • end". With neither, it shows the weekly text when
	 * MainActivity.isTrapsensor is set, and the interval text otherwise.
	 */
	public String getExactTime(Integer startTimeHour, Integer startTimeMinute, Integer endTimeHour, Integer endTimeMinute, Integer timerInterval, Date weeklyTime, String weeklyDay) {
		String exactTime = "";
		// The Calendar starts at the current moment; only the hour and minute are replaced, and
		// the device's time format shows just those two fields.
		Calendar c = Calendar.getInstance();
		DateFormat tf = android.text.format.DateFormat.getTimeFormat(this._context);

		if((startTimeHour == null) && (endTimeHour != null)) {
			c.set(Calendar.HOUR_OF_DAY, endTimeHour);
			// The minute is unboxed here, so it must be non-null whenever its hour is set.
			c.set(Calendar.MINUTE, endTimeMinute);   
			exactTime += tf.format(c.getTime());
		} else if((endTimeHour == null) && (startTimeHour != null)) {
			c.set(Calendar.HOUR_OF_DAY, startTimeHour);
			c.set(Calendar.MINUTE, startTimeMinute); 
			exactTime += tf.format(c.getTime());
		} else if((startTimeHour != null) && (endTimeHour != null)) {
			c.set(Calendar.HOUR_OF_DAY, startTimeHour);
			c.set(Calendar.MINUTE, startTimeMinute);
			exactTime += tf.format(c.getTime());
			exactTime += " • ";
			c.set(Calendar.HOUR_OF_DAY, endTimeHour);
			c.set(Calendar.MINUTE, endTimeMinute);   
			exactTime += tf.format(c.getTime());
		} else if((MainActivity.isTrapsensor)){			
			DayOfWeeks dayOfWeeks = DayOfWeeks.getByValue(weeklyDay);
			
			if((weeklyTime != null) && (dayOfWeeks != null)){
				// Stays empty when weeklyTime is null or weeklyDay matches no DayOfWeeks value.
				// Otherwise, the <day> and <time> placeholders in the localized text are filled
				// in.
				exactTime += this._localizer.getLocalizedString("Every at").replace("<day>", String.valueOf(dayOfWeeks.getFullName())).replace("<time>", tf.format(weeklyTime));   
			}
		} else {
			// Only a "%s" in the localized text is replaced with the interval.
			exactTime += this._localizer.getLocalizedString("Every %@ hour(s)").replace("%s", String.valueOf(timerInterval));
		}
		
		return exactTime;
	}
	
	// #### Getters ########################################################

	public LinkedHashMap<String, String> getEditTrapError() {
		return this.editTrapError;
	}
	
	/**
	 * The getters return the stored maps themselves, so any change a caller makes is seen by every
	 * later user of this instance.
	 */
	public Map<String, String> getMapAge() {
		return this.mapAge;
	}

	public Map<String, String> getMapAnimal() {
		return this.mapAnimal;
	}

	public Map<String, String> getMapSex() {
		return this.mapSex;
	}

	public Map<String, String> getMapTrapType() {
		return this.mapTrapType;
	}
}
