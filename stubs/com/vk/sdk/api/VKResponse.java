// Stands in for VK's SDK response.
package com.vk.sdk.api;

public class VKResponse {
	public String responseString;
}
