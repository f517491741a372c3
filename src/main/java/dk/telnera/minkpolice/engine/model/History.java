/*
 * Holds one trap's history response: a Header describing the trap, a flat list of Event rows and
 * counts from the server. Event extends Catch, so each row carries the catch fields plus device
 * readings and like or claim state. Header extends Trap with device fields. eventList has no
 * SerializedName and is filled through the four-argument constructor or setEventList, as a
 * string-keyed grouping of events.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class History {

    private Map<String, List<Event>> eventList;

    public History() {
    }

    /**
     * Builds a history from already grouped events; history, dataReloaded and snapshotId keep
     * their defaults of null, false and 0.
     */
    public History(Header header, Map<String, List<Event>> eventList, int rowsCount, int totalCount) {
        this.header = header;
        this.eventList = eventList;
        this.rowsCount = rowsCount;
        this.totalCount = totalCount;
    }

    @SerializedName("header")
    private Header header;

    @SerializedName("history")
    private List<Event> history;

    /**
     * Primitive counts read as 0 when the response omits them.
     */
    @SerializedName("rows_count")
    private int rowsCount;

    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("is_data_reloaded")
    private boolean dataReloaded;

    @SerializedName("snapshot_id")
    private int snapshotId;

    /**
     * A single history row: besides the inherited catch data it adds signal, battery and
     * temperature, server-worded event texts, and whether the current user liked or claimed it.
     */
    public static class Event extends Catch {

        @SerializedName("signal")
        private Float signal;

        @SerializedName("battery")
        private Float battery;

        @SerializedName("type")
        private String type;

        @SerializedName("temperature")
        private Integer temperature;

        @SerializedName("event_name")
        private String eventName;

        @SerializedName("event_title")
        private String eventTitle;

        @SerializedName("event_subtitle")
        private String eventSubtitle;

        @SerializedName("event_priority")
        private String eventPriority;

        @SerializedName("is_liked_by_me")
        private boolean isLikedByMe;

        @SerializedName("likers")
        private List<String> likers;

        /**
         * The JSON key is_claimed is exposed as isTakeCare, and is_claimed_by_me as
         * isTakeCareByMe.
         */
        @SerializedName("is_claimed")
        private boolean isTakeCare;

        @SerializedName("is_claimed_by_me")
        private boolean isTakeCareByMe;

        @SerializedName("id")
        private Integer id;

        public Float getSignal() {
            // As with Catch's coordinates, null becomes 0 and is stored, so getSignal and getId
            // never return null while getBattery and getTemperature can.
            if (signal == null){
                signal = 0f;
            }

            return signal;
        }

        public Integer getId() {
            if (id == null){
                id = 0;
            }
            return id;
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

        public String getEventSubtitle() {
            return eventSubtitle;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public List<String> getLikers() {
            return likers;
        }

        public Integer getTemperature() {
            return temperature;
        }

        public String getType() {
            return type;
        }

        public boolean isLikedByMe() {
            return isLikedByMe;
        }

        public boolean isTakeCare() {
            return isTakeCare;
        }

        public boolean isTakeCareByMe() {
            return isTakeCareByMe;
        }

        public void setBattery(Float battery) {
            this.battery = battery;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }

    /**
     * The trap header of a history response: all Trap fields plus serial number, on/off state and
     * tilt.
     */
    public static class Header extends Trap {
        @SerializedName("sn")
        private String serialNumber;

        @SerializedName("is_switched_on")
        private Boolean switchOnOff;

        @SerializedName("tilt")
        private Integer tilt;

        public Integer getTilt() {
            // A missing tilt is stored as 0 on first read.
            if (tilt == null) {
                tilt = 0;
            }

            return tilt;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        /**
         * Boxed Boolean, so null means no is_switched_on value was present; unboxing a null here
         * into a boolean would throw.
         */
        public Boolean isSwitchOnOff() {
            return switchOnOff;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setSwitchOnOff(Boolean switchOnOff) {
            this.switchOnOff = switchOnOff;
        }

        public void setTilt(Integer tilt) {
            this.tilt = tilt;
        }
    }

    public Map<String, List<Event>> getEventList() {
        return eventList;
    }

    public Header getHeader() {
        return header;
    }

    public List<Event> getHistory() {
        return history;
    }

    public int getRowsCount() {
        return rowsCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isDataReloaded() {
        return dataReloaded;
    }

    public void setDataReloaded(boolean dataReloaded) {
        this.dataReloaded = dataReloaded;
    }

    public void setEventList(Map<String, List<Event>> eventList) {
        this.eventList = eventList;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setSnapshotId(int snapshotId) {
        this.snapshotId = snapshotId;
    }
}
