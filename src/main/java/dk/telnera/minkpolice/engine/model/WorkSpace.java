/*
 * Workspace settings decoded by Gson: animals, trap types with the battery types each allows,
 * battery types, supported trap type names and an SMS payment flag. There are getters only, so the
 * values can come only from deserialization.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkSpace {

	@SerializedName("animals")
	private List<Animal> animals ;
	@SerializedName("trap_types")
	private List<AvailableTrapType> availableTrapTypes ;
	@SerializedName("battery_types")
	private List<WorkSpace.BatteryType> batteryTypes ;
	/**
	 * Boxed Boolean, so a missing key yields null rather than false, and unboxing it directly
	 * would throw a NullPointerException.
	 */
	@SerializedName("enable_sms_recurring_payments")
	private Boolean enableSmsRecurringPayments ;
	@SerializedName("supported_trap_types")
	private List<String> trapTypes ;


	public List<Animal> getAnimals() {
		return animals;
	}

	public List<AvailableTrapType> getAvailableTrapTypes() {
		return availableTrapTypes;
	}

	public List<BatteryType> getBatteryTypes() {
		return batteryTypes;
	}

	public Boolean getEnableSmsRecurringPayments() {
		return enableSmsRecurringPayments;
	}

	public List<String> getTrapTypes() {
		return trapTypes;
	}

	/**
	 * Entry pairing a display title with a type string, read from the keys title and type.
	 */
	public static class Animal{
		@SerializedName("title")
		private String title;
		@SerializedName("type")
		private String type;

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * Same title and type shape as Animal, kept as a separate class for the battery_types list.
	 */
	public static class  BatteryType{
		@SerializedName("title")
		private String title;
		@SerializedName("type")
		private String type;

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}
	}

	public static class AvailableTrapType{
		/**
		 * Battery type identifiers allowed for this trap type, held as plain strings rather than
		 * BatteryType objects.
		 */
		@SerializedName("battery_types")
		private List<String> batteryTypes;
		@SerializedName("title")
		private String title;
		@SerializedName("type")
		private String type;

		public List<String> getBatteryTypes() {
			return batteryTypes;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}
	}



}
