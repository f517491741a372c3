// Stand-in for Firebase Messaging's message, read from the Bundle a push delivers: "from" is the
// sender, "gcm.notification.title|body|android_channel_id" the notification (none if no such key),
// every other string extra not starting with "gcm." is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private static final String NOTIFICATION = "gcm.notification.";
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getFrom() {
		return bundle.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<>();
		for (String key : bundle.keySet()) {
			String value = bundle.getString(key);
			if (value != null && !key.equals("from") && !key.startsWith("gcm."))
				data.put(key, value);
		}
		return data;
	}

	public Notification getNotification() {
		for (String key : bundle.keySet()) {
			if (key.startsWith(NOTIFICATION))
				return new Notification();
		}
		return null;
	}

	public class Notification {
		public String getTitle() {
			return bundle.getString(NOTIFICATION + "title");
		}

		public String getBody() {
			return bundle.getString(NOTIFICATION + "body");
		}

		public String getChannelId() {
			return bundle.getString(NOTIFICATION + "android_channel_id");
		}
	}
}
