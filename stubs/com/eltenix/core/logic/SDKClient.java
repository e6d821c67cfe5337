// Stands in for the ElteNix SDK's client.
package com.eltenix.core.logic;

import android.content.Context;

public class SDKClient {
	private static final SDKClient instance = new SDKClient();
	private Context context;

	public static SDKClient getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
