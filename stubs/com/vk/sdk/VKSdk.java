// Stands in for VK's SDK; its sign-in screen answers by an activity result.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.List;

public class VKSdk {
	public static final int LOGIN_REQUEST_CODE = 0xA5D;
	static final List<VKAccessTokenTracker> trackers = new ArrayList<>();
	private static int appId;
	private static VKAccessToken token;

	/**
	 * Ignores the context and API version, unlike VK's SDK, which sets itself up from them.
	 */
	public static void customInitialize(Context ctx, int appId, String apiVersion) {
		VKSdk.appId = appId;
	}

	public static void login(Activity activity, String... scope) {
		activity.startActivityForResult(new Intent("com.vk.sdk.LOGIN").putExtra("app_id", appId).putExtra("scope", scope),
				LOGIN_REQUEST_CODE);
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != LOGIN_REQUEST_CODE)
			return false;
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
			long expiresIn = data.getIntExtra("expires_in", 0) * 1000L;
			setToken(new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
					expiresIn == 0 ? 0 : SystemClock.elapsedRealtime() + expiresIn));
			callback.onResult(token);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			callback.onError(new VKError(VKError.VK_CANCELED));
		} else {
			VKError error = new VKError(VKError.VK_API_ERROR);
			error.errorMessage = data == null ? null : data.getStringExtra("error");
			callback.onError(error);
		}
		return true;
	}

	public static VKAccessToken getAccessToken() {
		if (token != null && token.expiresAt != 0 && SystemClock.elapsedRealtime() >= token.expiresAt)
			setToken(null);
		return token;
	}

	public static boolean isLoggedIn() {
		return getAccessToken() != null;
	}

	/**
	 * Ignores the context and only checks the in-memory token, unlike VK's SDK, which restores a
	 * saved session.
	 */
	public static boolean wakeUpSession(Context ctx) {
		return getAccessToken() != null;
	}

	private static void setToken(VKAccessToken newToken) {
		VKAccessToken oldToken = token;
		token = newToken;
		for (VKAccessTokenTracker tracker : trackers)
			tracker.onVKAccessTokenChanged(oldToken, newToken);
	}
}
