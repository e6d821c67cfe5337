// Stands in for the ElteNix push SDK; its push service is a plain stand-in.
package com.eltenix.push;

import android.content.Intent;
import android.os.Bundle;

import com.eltenix.core.logic.SDKClient;

import java.util.HashMap;
import java.util.UUID;

public class ElteNixPushManager {
	private static final String DEVICE_ID = UUID.randomUUID().toString();

	public static void init(Intent intent) {
		if (SDKClient.getInstance().getContext() != null)
			a.a().onRegisteredForPushNotifications(DEVICE_ID);
		else
			a.a().onFailedToRegisteredForPushNotifications("The ElteNix SDK was not started");
		Bundle extras = intent.getExtras();
		if (extras != null && extras.get("_k") != null) {
			HashMap<String, Object> payload = new HashMap<>();
			for (String key : extras.keySet())
				payload.put(key, extras.get(key));
			a.a().onPushNotificationsReceived(payload);
		}
	}
}
