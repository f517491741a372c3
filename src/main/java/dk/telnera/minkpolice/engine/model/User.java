/*
 * Carries account data between the app and the account endpoints as JSON, each field bound to a
 * fixed key by its annotation. Each constructor fills only the fields one exchange needs: email
 * and password; name, email and password; or token and permissions. Every other field stays null.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the account for /auth and /user; unset fields are left out of requests.
 */
public class User {

	@SerializedName("name")
	private String name;
	@SerializedName("email")
	private String email;
	@SerializedName("password")
	private String password;
	@SerializedName("new_password")
	private String newPassword;
	/**
	 * Only read back through getToken; with no setter, it is filled by Gson or by the
	 * token-and-permissions constructor.
	 */
	@SerializedName("token")
	private String token;
	@SerializedName("permissions")
	private List<String> permissions;

	public User() {
	}

	public User(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public User(String name, String email, String password) {
		this.name = name;
		this.email = email;
		this.password = password;
	}

	/**
	 * The token and permission list come as a pair, without any email or password.
	 */
	public User(String token, List<String> permissions) {
		this.token = token;
		this.permissions = permissions;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getToken() {
		return token;
	}

	public List<String> getPermissions() {
		return permissions;
	}
}
