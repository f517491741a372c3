/*
 * Catch statistics as a list of Model entries, each a date string and a catches map from string
 * key to integer. The outer list is stored in a field named alarms and is returned by getModels.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class StatsCatches {

    private List<Model> alarms;

    public StatsCatches(List<Model> alarms) {
        this.alarms = alarms;
    }

    public static class Model {

        @SerializedName("catches")
        private HashMap<String, Integer> catches;

        @SerializedName("date")
        private String date;

        public HashMap<String, Integer> getCatches() {
            return catches;
        }

        public String getDate() {
            return date;
        }
    }

    public List<Model> getModels() {
        return alarms;
    }
}
