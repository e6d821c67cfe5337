// Stands in for the ElteNix SDK's logger.
package com.eltenix.core.utils.log;

public class CoreLog {
	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}
}
