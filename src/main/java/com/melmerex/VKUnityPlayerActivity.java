/*
 * Hands every activity result to the VK SDK first and reports a finished VK sign-in to
 * VKUnityBridge.onLoginFinished: success passes the token, failure passes the error.
 */
package com.melmerex;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKUnityPlayerActivity extends UnityPlayerActivity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results the SDK does not claim, shown by a false return, reach Unity's own handler.
		if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken token) {
				VKUnityBridge.onLoginFinished(true, token, null);
			}

			@Override
			public void onError(VKError error) {
				VKUnityBridge.onLoginFinished(false, null, error);
			}
		}))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
