// Stands in for the ElteNix SDK's push listener.
package com.eltenix.push;

import java.util.HashMap;

public interface PushListener {
	void onRegisteredForPushNotifications(String deviceId);

	void onFailedToRegisteredForPushNotifications(String error);

	void onPushNotificationsReceived(HashMap<String, Object> payload);
}
