/*
 * Alarm statistics as a list of dated entries, each holding the JSON alarms array of integers as
 * values; the outer list is passed to the constructor rather than read from a JSON key.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatsAlarms {

    private List<Alarm> alarms;

    public StatsAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public static class Alarm {

        @SerializedName("alarms")
        private List<Integer> values;
        @SerializedName("date")
        private String date;


        public String getDate() {
            return date;
        }

        public List<Integer> getValues() {
            return values;
        }
    }

    public List<Alarm> getAlarms() {
        return alarms;
    }
}
