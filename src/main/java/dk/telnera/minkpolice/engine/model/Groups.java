/*
 * Gson target for a grouped trap listing: the list of Group entries plus server-computed trap
 * counts, overall and for the user's own traps. Every count is a boxed Integer, so a key missing
 * from the response reads as null rather than 0.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Groups {

    @SerializedName("groups")
    private List<Group> groups;

    @SerializedName("traps_active_count")
    private Integer activeTrapsCount;

    @SerializedName("traps_count")
    private Integer trapsCount;

    @SerializedName("my_traps_active_count")
    private Integer myTrapsActiveCount;

    @SerializedName("my_traps_count")
    private Integer myTrapsCount;

    @SerializedName("total_count")
    private Integer totalCount;

    public Integer getActiveTrapsCount() {
        return activeTrapsCount;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public Integer getMyTrapsActiveCount() {
        return myTrapsActiveCount;
    }

    public Integer getMyTrapsCount() {
        return myTrapsCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTrapsCount() {
        return trapsCount;
    }
}
