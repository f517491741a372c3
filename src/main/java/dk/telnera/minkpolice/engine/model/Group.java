package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of /groups. Ids 0 and -1 are the app's own "All Traps" and "My Traps".
 */
public class Group {

	@SerializedName("group_id")
	private Integer id;
	@SerializedName("group_name")
	private String name;
	@SerializedName("traps_active_count")
	private Integer activeCount;
	@SerializedName("traps_count")
	private Integer count;

	public Group() {
	}

	public Group(Integer id, String name, Integer activeCount, Integer count) {
		this.id = id;
		this.name = name;
		this.activeCount = activeCount;
		this.count = count;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getActiveCount() {
		return activeCount;
	}

	public Integer getCount() {
		return count;
	}
}
