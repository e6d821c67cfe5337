/*
 * Relays push events to a Unity game object by name. Push callbacks store the device id, the
 * registration error or a JSON-encoded payload in fields, and the flush methods send each one
 * through UnityPlayer.UnitySendMessage once a listener name is set. This lets events that arrive
 * before setListenerName wait until it is called. Each slot holds only its latest value and is
 * cleared after sending. connect passes the launch intent to ElteNixPushManager.init, falls back
 * to extras stored by saveExtras, and returns one shared instance.
 */
package com.eltenix.push.unityplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.IOUtils;
import com.eltenix.core.utils.log.CoreLog;
import com.eltenix.push.ElteNixPushManager;
import com.eltenix.push.PushListener;
import com.eltenix.push.logic.PushStorage;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class PushProxy {
	/**
	 * These values wait for a listener name; a newer callback overwrites one that hasn't been
	 * delivered yet.
	 */
	private String deviceId;
	private String registrationError;
	private String pendingMessage;
	private String listenerName;

	/**
	 * Created by the first connect call and reused by every later call.
	 */
	private static PushProxy instance;
	private PushListener pushListener;

	private PushProxy() {
		pushListener = new PushListener() {
			@Override
			public final void onRegisteredForPushNotifications(
					String deviceId) {
				// PushProxy.this is needed because the callback parameter shadows the field.
				PushProxy.this.deviceId = deviceId;
				flushPendingDeviceId();

			}

			@Override
			public final void onFailedToRegisteredForPushNotifications(
					String error) {
				registrationError = error;
				flushPendingError();
			}

			@Override
			public final void onPushNotificationsReceived(
					HashMap<String, Object> payload) {
				try {
					// If building the JSON throws, the payload is dropped and any earlier
					// undelivered message stays pending.
					pendingMessage = new JSONObject(payload).toString();
					flushPendingMessage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		com.eltenix.push.a.a().a(pushListener);
	}

	
	public final static String SAVED_EXTRAS = "DTD_SAVED_EXTRAS";

	/**
	 * Runs ElteNixPushManager.init on every call, but creates the shared instance only on the
	 * first. If init throws, the exception is printed and the instance is still returned.
	 */
	public static PushProxy connect(Intent intent) {
		
		CoreLog.d("ElteNix", "Intent: " + intent);
		try {
			Bundle extras = intent.getExtras();

			// Fall back to extras saved earlier when the intent carries no push payload
			if (extras == null || extras.get("_k") == null) {
				extras = loadExtras(SDKClient.getInstance().getContext());
				if (extras != null) {
					// A fresh ACTION_VIEW intent carries the restored extras, replacing the
					// caller's intent for init.
					intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtras(extras);
				}
			}

			ElteNixPushManager.init(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The instance is built after init, so its listener is handed over only once init has run.
		if (instance == null)
			instance = new PushProxy();

		return instance;
	}

	/**
	 * Returns true only when the Unity player class can be loaded; any exception from the lookup
	 * gives false.
	 */
	public static boolean isUnity() {
		boolean is = false;
		try {
			Class.forName("com.unity3d.player.UnityPlayer");
			is = true;
		} catch (Exception e) {
		}
		return is;
	}

	/**
	 * Delivers any buffered device id, error and message in that order; passing null leaves them
	 * buffered.
	 */
	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
		flushPendingDeviceId();
		flushPendingError();
		flushPendingMessage();
	}

	private void flushPendingDeviceId() {
		// An empty device id is kept but never sent.
		if ((deviceId != null && deviceId.length() > 0) && listenerName != null) {
			sendToUnity("onRegisteredForPushNotifications", deviceId);
			// Cleared even if the reflective call failed, because sendToUnity catches its own
			// exceptions, so each value is sent at most once.
			deviceId = null;
		}
	}

	private void flushPendingError() {
		if (registrationError != null && listenerName != null) {
			sendToUnity("onFailedToRegisteredForPushNotifications",
					registrationError);
			registrationError = null;
		}
	}

	private void flushPendingMessage() {
		if (pendingMessage != null && listenerName != null) {
			sendToUnity("onPushNotificationsReceived", pendingMessage);
			pendingMessage = null;
		}
	}

	private void sendToUnity(String key, String value) {
		if (listenerName != null)
			try {
				// Looked up by reflection on each call so the class works without Unity on the
				// classpath; outside Unity the exception is only printed.
				Class<?> unityCls = Class.forName("com.unity3d.player.UnityPlayer");
				Method sendMessage = unityCls.getMethod("UnitySendMessage", String.class, String.class, String.class);
				sendMessage.invoke(null, listenerName, key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Writes nothing when the intent has no extras; otherwise it replaces the bundle kept in
	 * PushStorage.
	 */
	public static void saveExtras(Context ctx, Intent launchIntent) {
		Bundle extras = launchIntent.getExtras();
		if (extras != null) {
			PushStorage storage = IOUtils.loadStorage(ctx, PushStorage.class, PushStorage.NAME);
			storage.setSavedBundle(extras);
			IOUtils.saveStorage(ctx, storage, PushStorage.NAME);
			CoreLog.d("ElteNix", "Saved string: " + extras.toString());
		}
	}

	public static Bundle loadExtras(Context ctx) {
		PushStorage storage = IOUtils.loadStorage(ctx, PushStorage.class, PushStorage.NAME);
		// The bundle is read, then cleared and storage saved, before it is returned; connect keeps
		// its original intent when this is null.
		Bundle ret = storage.getSavedBundle();
		storage.clearSavedBundle();
		IOUtils.saveStorage(ctx, storage, PushStorage.NAME);

		CoreLog.d("ElteNix", "Loaded bundle: " + (ret == null ? "null" : ret.toString()));
		return ret;
	}

}
