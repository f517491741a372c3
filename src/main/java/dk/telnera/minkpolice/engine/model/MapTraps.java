/*
 * Gson wrapper exposing the response's traps key as a list of TrapModule entries.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapTraps {

    @SerializedName("traps")
    private List<TrapModule> traps;

    public List<TrapModule> getTraps() {
        return traps;
    }

}
