/*
 * Runs the whole flow once as a Robolectric test and prints the log to standard output. The VK
 * activity is launched with a push in its intent, and push messages go to the PushListener game
 * object. VK sign-in is answered through the shadowed activity result, followed by one API call
 * and the final token string.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.Signature;

import com.eltenix.core.logic.SDKClient;
import com.eltenix.push.unityplugin.PushProxy;
import com.melmerex.*;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void playUnity() {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Gives the app package a signature, so that reading the package's certificate
		// fingerprints finds one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("0102")};
		SDKClient.getInstance().setContext(app);
		Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("_k", "7").putExtra("message", "Your daily reward is ready");
		Activity activity = Robolectric.buildActivity(VKUnityPlayerActivity.class, launch).setup().get();
		PushProxy.connect(activity.getIntent()).setListenerName("PushListener");
		VKUnityBridge.init("5123456", activity);
		VKUnityBridge.login("friends,wall");
		Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra("access_token", "a1b2c3").putExtra("user_id", "1001"));
		VKUnityBridge.callAPI("users.get", Map.of("user_ids", "1001"));
		System.out.println("getAccessToken: " + VKUnityBridge.getAccessToken());
	}
}
