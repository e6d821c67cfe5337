/*
 * Robolectric tests for PushProxy that read what reaches Unity from the log under tag "Unity". A
 * registration message, or a registration failure, comes first and the push payload second. Each
 * is delivered once, even when the listener name is set twice. Extras saved to storage are
 * replayed once and then cleared.
 */
package com.eltenix.push.unityplugin;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.eltenix.core.logic.SDKClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushProxyTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private static final String PAYLOAD = "PushObj.onPushNotificationsReceived({\"_k\":\"1\",\"message\":\"hi\"})";

	private static Intent push() {
		return new Intent().putExtra("_k", "1").putExtra("message", "hi");
	}

	private static List<String> unity() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList();
	}

	@Test
	public void sendsRegistrationAndPushOnce() {
		SDKClient.getInstance().setContext(ctx);
		PushProxy proxy = PushProxy.connect(push());
		proxy.setListenerName("PushObj");
		// Setting the name a second time must not resend anything, so exactly two Unity messages
		// are expected.
		proxy.setListenerName("PushObj");
		assertEquals(2, unity().size());
		assertTrue(unity().get(0).matches("PushObj\\.onRegisteredForPushNotifications\\([-0-9a-f]{36}\\)"));
		assertEquals(PAYLOAD, unity().get(1));
		assertTrue(PushProxy.isUnity());
	}

	@Test
	public void replaysSavedExtrasOnce() {
		SDKClient.getInstance().setContext(ctx);
		PushProxy.saveExtras(ctx, push());
		// Saving extras from an empty intent must not overwrite the saved push, because the replay
		// below still has to deliver the payload.
		PushProxy.saveExtras(ctx, new Intent());
		PushProxy.connect(new Intent()).setListenerName("PushObj");
		assertEquals(PAYLOAD, unity().get(1));
		assertNull(PushProxy.loadExtras(ctx));
	}

	@Test
	public void reportsFailedRegistration() {
		// A null context makes registration fail, yet the payload is still delivered after the
		// failure message.
		SDKClient.getInstance().setContext(null);
		PushProxy.connect(push()).setListenerName("PushObj");
		assertEquals(List.of("PushObj.onFailedToRegisteredForPushNotifications(The ElteNix SDK was not started)", PAYLOAD), unity());
	}
}
