/*
 * Trap subtype for a device that reports events, battery, signal and switch state, decoded by Gson
 * from the inherited Trap keys plus the keys declared here. Apart from setActivate and the
 * inherited setters, its fields can only be filled by JSON or by the full constructor.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TrapModule extends Trap{

	@SerializedName("time")
	private Date timeEvent;
	@SerializedName("event_priority")
	private String eventPriority;
	@SerializedName("event_name")
	private String eventName;
	@SerializedName("event_text")
	private String eventText;
	@SerializedName("battery")
	private Float battery;
	@SerializedName("signal")
	private Float signal;
	/**
	 * Primitive booleans read false when the JSON key is absent, unlike the boxed fields here,
	 * which stay null.
	 */
	@SerializedName("is_switched_on")
	private boolean switchOnOff;
	@SerializedName("isActivate")
	private boolean isActivate;
	@SerializedName("event_text_time")
	private Date eventTextTime;

	@SerializedName("serial_no")
	private String serialNumber;

	@SerializedName("tilt")
	private Integer tilt;
	@SerializedName("rotation_stick")
	private boolean rotationStick;



	public TrapModule() {
	}

	public TrapModule(int id, String name) {
		super(id, name);
	}
	

	/**
	 * Sets only id and name in the base class; type and coordinates stay null, so getLatitude and
	 * getLongitude later report 0. The float battery and signal are boxed into the Float fields.
	 */
	public TrapModule(int id, String name, Date time, String eventPriority, String eventName, String eventText, float battery, float signal, Date textTime, boolean onOff) {
		super(id, name);
		timeEvent = time;
		this.eventPriority = eventPriority;
		this.eventName = eventName;
		this.eventText = eventText;
		this.battery = battery;
		this.signal = signal;
		this.eventTextTime = textTime;
		this.switchOnOff = onOff;
	}

	/**
	 * Replaces a missing signal with 0.0 and stores it, whereas getBattery returns null when
	 * battery was absent, so battery needs a null check before unboxing and signal does not.
	 */
	public Float getSignal() {
		if(signal ==null){
			signal = 0.0f;
		}
		return signal;
	}

	public Float getBattery() {
		return battery;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventPriority() {
		return eventPriority;
	}

	public String getEventText() {
		return eventText;
	}

	public Date getEventTextTime() {
		return eventTextTime;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public Integer getTilt() {
		return tilt;
	}

	public Date getTimeEvent() {
		return timeEvent;
	}

	public boolean isActivate() {
		return isActivate;
	}

	public boolean isRotationStick() {
		return rotationStick;
	}

	public boolean isSwitchOnOff() {
		return switchOnOff;
	}

	public void setActivate(boolean activate) {
		isActivate = activate;
	}
}
