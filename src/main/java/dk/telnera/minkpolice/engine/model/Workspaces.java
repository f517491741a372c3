/*
 * A total count plus a list of workspace entries, each Item holding the workspace id, owner name
 * and email, role, permission strings and a confirmation flag, all filled by Gson with no setters.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Workspaces {

	/**
	 * Primitive int, so it reads 0 when total_count is absent, while items stays null in that
	 * case.
	 */
	@SerializedName("total_count")
	private int totalCount;
	@SerializedName("workspaces")
	private List<Workspaces.Item> items;

	public Workspaces() {
	}

	public List<Workspaces.Item> getItems() {
		return items;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public static class Item {

		@SerializedName("workspace_id")
		private Integer workspaceId;
		@SerializedName("owner_name")
		private String ownerName;
		@SerializedName("owner_email")
		private String ownerEmail;
		@SerializedName("role")
		private String role;
		@SerializedName("permissions")
		private List<String> permissions;
		/**
		 * Primitive boolean: an entry without is_confirmed reads as not confirmed.
		 */
		@SerializedName("is_confirmed")
		private boolean isConfirmed;

		public Item() {
		}

		public String getOwnerEmail() {
			return ownerEmail;
		}

		public String getOwnerName() {
			return ownerName;
		}

		public List<String> getPermissions() {
			return permissions;
		}

		public String getRole() {
			return role;
		}

		public Integer getWorkspaceId() {
			return workspaceId;
		}

		public boolean isConfirmed() {
			return isConfirmed;
		}
	}


}
