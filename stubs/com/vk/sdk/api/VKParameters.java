// Stands in for VK's SDK request parameters.
package com.vk.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class VKParameters extends HashMap<String, Object> {
	public VKParameters(Map<String, Object> parameters) {
		super(parameters);
	}
}
