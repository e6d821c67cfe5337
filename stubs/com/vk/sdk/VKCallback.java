// Stands in for VK's SDK callback.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<T> {
	void onResult(T result);

	void onError(VKError error);
}
