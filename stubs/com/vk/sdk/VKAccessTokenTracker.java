// Stands in for VK's SDK token tracker.
package com.vk.sdk;

public abstract class VKAccessTokenTracker {
	public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

	public void startTracking() {
		VKSdk.trackers.add(this);
	}
}
