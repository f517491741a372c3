/*
 * Gson target for a set of trap modules: the total_count value and the traps array, each left null
 * if its key is missing.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Traps {

	@SerializedName("total_count")
	private Integer count;
	@SerializedName("traps")
	private List<TrapModule> traps;


	public Integer getCount() {
		return count;
	}

	public List<TrapModule> getTraps() {
		return traps;
	}
}
