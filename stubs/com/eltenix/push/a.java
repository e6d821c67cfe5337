// Stands in for the ElteNix SDK's event dispatcher.
package com.eltenix.push;

import java.util.HashMap;

public class a implements PushListener {
	private static final a instance = new a();
	private PushListener listener;
	private String deviceId;
	private String error;
	private HashMap<String, Object> payload;

	public static a a() {
		return instance;
	}

	public void a(PushListener listener) {
		this.listener = listener;
		flush();
	}

	@Override
	public void onRegisteredForPushNotifications(String deviceId) {
		this.deviceId = deviceId;
		flush();
	}

	@Override
	public void onFailedToRegisteredForPushNotifications(String error) {
		this.error = error;
		flush();
	}

	@Override
	public void onPushNotificationsReceived(HashMap<String, Object> payload) {
		this.payload = payload;
		flush();
	}

	private void flush() {
		if (listener == null)
			return;
		if (deviceId != null)
			listener.onRegisteredForPushNotifications(deviceId);
		if (error != null)
			listener.onFailedToRegisteredForPushNotifications(error);
		if (payload != null)
			listener.onPushNotificationsReceived(payload);
		deviceId = error = null;
		payload = null;
	}
}
