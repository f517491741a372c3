/*
 * Shared base model for a trap, decoded by Gson from JSON, where each @SerializedName gives the
 * JSON key a field is read from and written to. Being abstract, it is never built on its own:
 * TrapModule and TrapOther supply the concrete instances and inherit every field and accessor
 * here. The id, latitude and longitude getters put in zero when the value is missing, while the
 * other getters return null unchanged.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public abstract class Trap {

	/**
	 * Type strings compared against the type field; within this class only TYPE_OTHER and
	 * TYPE_KILL are read, by isTrapOther.
	 */
	public static final String TYPE_TRAPSENSOR = "trapsensor";
	public static final String TYPE_KIRRMELDER = "kirrmelder";
	public static final String TYPE_TRINOL = "trinol";
	public static final String TYPE_TILT = "tilt";
	public static final String TYPE_MINKPOLICE = "minkpolice";
	public static final String TYPE_OTHER = "other";
	public static final String TYPE_KILL = "kill";

	@SerializedName("trap_name")
	private String name;
	@SerializedName("trap_id")
	private Integer id;
	@SerializedName("trap_type")
	private String type;
	@SerializedName("latitude")
	private Double latitude;
	@SerializedName("longitude")
	private Double longitude;

	@SerializedName("notes")
	private String note;
	@SerializedName("battery_type")
	private String batteryType;
	@SerializedName("groups")
	private List<Integer> groups; //group ids
	@SerializedName("wakeup")
	private Date wakeup;
	@SerializedName("supported_types")
	private String[] availableTypes;
	@SerializedName("available_battery_types")
	private List<String> availableBatteryTypes;
	@SerializedName("workspace_id")
	private Integer workspaceId;
	@SerializedName("sim_card_status")
	private String simCardStatus;
	@SerializedName("sim_card_expiry")
	private Date simCardExpiry;
	@SerializedName("sim_card_expired_at")
	private String simCardExpiredAt;


	/**
	 * A null trap or a null type gives false, and only the exact, case-sensitive strings "other"
	 * and "kill" give true, so a trap of type "minkpolice" or "Other" returns false.
	 */
	public static boolean isTrapOther(Trap trap){
		return trap != null && trap.getType() != null && (trap.getType().equals(TYPE_OTHER) || trap.getType().equals(TYPE_KILL));
	}

	/**
	 * No-arg constructor reached through the subclasses' own no-arg constructors, which Gson can
	 * call before filling fields from JSON; every field starts null.
	 */
	public Trap() {
	}

	public Trap(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * The double arguments are boxed into the Double fields, so traps built this way never reach
	 * the zero defaults in the coordinate getters.
	 */
	public Trap(int id, String name, String type, double latitude, double longitude) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}


	/**
	 * Each of the three SIM checks matches simCardStatus exactly; a null status or any other value
	 * makes all three return false, and at most one can be true at a time.
	 */
	public boolean isSimExpireSoon(){
		return simCardStatus!= null && simCardStatus.equals("expiring");
	}
	public boolean isSimTerminated(){
		return simCardStatus!= null && simCardStatus.equals("terminated");
	}
	public boolean isSimBlocked(){
		return simCardStatus!= null && simCardStatus.equals("blocked");
	}


	/**
	 * Replaces a missing id with 0 and stores it, so after the first call the field is no longer
	 * null; a trap decoded without trap_id reports id 0 from then on.
	 */
	public Integer getId() {
		if (id == null) {
			id = 0;
		}
		return id;
	}

	/**
	 * Same zero default as getId: a trap decoded without coordinates reports 0.0, 0.0 and keeps
	 * those values in its fields, so a later serialization writes 0.0 instead of leaving the key
	 * out.
	 */
	public Double getLatitude() {
		if (latitude == null) latitude = 0d;
		return latitude;
	}

	public Double getLongitude() {
		if (longitude == null) longitude = 0d;
		return longitude;
	}

	public List<String> getAvailableBatteryTypes() {
		return availableBatteryTypes;
	}

	public String[] getAvailableTypes() {
		return availableTypes;
	}

	public String getBatteryType() {
		return batteryType;
	}

	public List<Integer> getGroups() {
		return groups;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getSimCardExpiredAt() {
		return simCardExpiredAt;
	}

	public Date getSimCardExpiry() {
		return simCardExpiry;
	}

	public String getSimCardStatus() {
		return simCardStatus;
	}

	public String getType() {
		return type;
	}

	public Date getWakeup() {
		return wakeup;
	}

	public Integer getWorkspaceId() {
		return workspaceId;
	}

	public void setAvailableBatteryTypes(List<String> availableBatteryTypes) {
		this.availableBatteryTypes = availableBatteryTypes;
	}

	public void setAvailableTypes(String[] availableTypes) {
		this.availableTypes = availableTypes;
	}

	public void setBatteryType(String batteryType) {
		this.batteryType = batteryType;
	}

	public void setGroups(List<Integer> groups) {
		this.groups = groups;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSimCardExpiredAt(String simCardExpiredAt) {
		this.simCardExpiredAt = simCardExpiredAt;
	}

	public void setSimCardExpiry(Date simCardExpiry) {
		this.simCardExpiry = simCardExpiry;
	}

	public void setSimCardStatus(String simCardStatus) {
		this.simCardStatus = simCardStatus;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWakeup(Date wakeup) {
		this.wakeup = wakeup;
	}

	public void setWorkspaceId(Integer workspaceId) {
		this.workspaceId = workspaceId;
	}

	/**
	 * Holder for a single timestamp read from the JSON key time; it reads and writes none of the
	 * enclosing trap's fields.
	 */
	public static class EventParams{
		@SerializedName("time")
		private Date time;

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}


	}
}
