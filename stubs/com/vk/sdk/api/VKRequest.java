// Stands in for VK's SDK request; VK's API server is a plain stand-in.
package com.vk.sdk.api;

import com.vk.sdk.VKSdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class VKRequest {
	private final String method;
	private final VKParameters parameters;
	public boolean parseModel = true;

	public VKRequest(String method, VKParameters parameters) {
		this.method = method;
		this.parameters = parameters;
	}

	public void executeWithListener(VKRequestListener listener) {
		if (VKSdk.getAccessToken() == null) {
			VKError error = new VKError(VKError.VK_API_ERROR);
			error.errorMessage = "User authorization failed: no access token";
			listener.onError(error);
			return;
		}
		// Echoes the method and parameters under "response" with no network call, unlike VK's SDK;
		// attemptFailed is never called here.
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("method", method);
		answer.putAll(parameters);
		VKResponse response = new VKResponse();
		response.responseString = new JSONObject(Collections.singletonMap("response", new JSONObject(answer))).toString();
		listener.onComplete(response);
	}

	public interface VKRequestListener {
		void onComplete(VKResponse response);

		void onError(VKError error);

		void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts);
	}
}
