package com.melmerex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class VKUnityBridgeTest {
	private Activity activity;
	private Intent asked;
	/**
	 * An expires_in of 60 makes the token expire 60 000 ms of elapsed realtime after sign-in,
	 * which the expiry test steps past.
	 */
	private final Intent token = new Intent().putExtra("access_token", "tok").putExtra("user_id", "42").putExtra("expires_in", 60);

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.robolectric.default").signatures = new Signature[] {new Signature("0102")};
		activity = Robolectric.setupActivity(VKUnityPlayerActivity.class);
		VKUnityBridge.init("5123456", activity);
	}

	/**
	 * Starts a login, answers the sign-in intent it launched with the given result code and data,
	 * and returns the newest Unity message; the launched intent is kept in asked for the scope
	 * check.
	 */
	private String signIn(int resultCode, Intent answer) {
		VKUnityBridge.login("friends,wall");
		asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(asked, resultCode, answer);
		return last("Unity");
	}

	private static String last(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void loginReportsEachOutcome() {
		assertEquals("VKUnityBridge.onLoginFinished(;;cancelled)", signIn(Activity.RESULT_CANCELED, null));
		// Any result code other than OK or CANCELED takes the failure branch, so RESULT_FIRST_USER
		// yields failed.
		assertEquals("VKUnityBridge.onLoginFinished(;;failed)", signIn(Activity.RESULT_FIRST_USER, null));
		assertEquals("VKUnityBridge.onLoginFinished(tok;42)", signIn(Activity.RESULT_OK, token));
		assertArrayEquals(new String[] {"friends", "wall"}, asked.getStringArrayExtra("scope"));
		assertTrue(VKUnityBridge.isLoggedIn());
		assertEquals("tok;42", VKUnityBridge.getAccessToken());
	}

	@Test
	public void callAPIAnswersAndFailsOnceTokenRunsOut() {
		signIn(Activity.RESULT_OK, token);
		VKUnityBridge.callAPI("users.get", Map.of("user_ids", "42"));
		assertEquals("VKUnityBridge.onRequestFinished({\"response\":{\"method\":\"users.get\",\"user_ids\":\"42\"}})", last("Unity"));
		// 61 s passes the 60 s lifetime, so the next token read clears the token and the call
		// fails.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		VKUnityBridge.callAPI("users.get", Map.of("user_ids", "42"));
		assertEquals("VKUnityBridge.onRequestFailed(User authorization failed: no access token)", last("Unity"));
		assertEquals(";", VKUnityBridge.getAccessToken());
		// After the failure, the bridge is expected to have started a new sign-in.
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void initLogsFingerprintAndReusesSession() {
		signIn(Activity.RESULT_OK, token);
		VKUnityBridge.init("5123456", activity);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VKUnityBridge");
		// The fingerprint is expected second to last, just before the session-reuse line.
		assertEquals("0CA623E2855F2C75C842AD302FE820E41B4D197D", logs.get(logs.size() - 2).msg);
		assertEquals("Reusing old session", last("VKUnityBridge"));
		VKUnityBridge.onPurchaseComplete("r1");
		assertEquals("onPurchaseComplete, receipt = r1", last("VKUnityBridge"));
	}
}
