// Stands in for VK's SDK access token.
package com.vk.sdk;

public class VKAccessToken {
	public final String accessToken;
	public final String userId;
	final long expiresAt;

	VKAccessToken(String accessToken, String userId, long expiresAt) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.expiresAt = expiresAt;
	}
}
