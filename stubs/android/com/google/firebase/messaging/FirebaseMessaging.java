// Stand-in for Firebase Messaging's token source: one random device token per install, kept in
// the app's SharedPreferences. The context is the running Application (ActivityThread, also set up
// by Robolectric), as the real library takes it from its default app.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<String> getToken() {
		String token = prefs().getString("token", null);
		return Tasks.forResult(token != null ? token : newToken());
	}

	String newToken() {
		String token = UUID.randomUUID().toString();
		prefs().edit().putString("token", token).commit();
		return token;
	}

	private static SharedPreferences prefs() {
		return ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.messaging", 0);
	}
}
