// Stands in for the ElteNix SDK's push storage.
package com.eltenix.push.logic;

import android.os.Bundle;
import android.os.Parcel;

import java.io.Serializable;

public class PushStorage implements Serializable {
	public static final String NAME = "eltenix_push";
	private byte[] savedBundle;

	public void setSavedBundle(Bundle bundle) {
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(bundle);
		savedBundle = parcel.marshall();
		parcel.recycle();
	}

	public Bundle getSavedBundle() {
		if (savedBundle == null)
			return null;
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(savedBundle, 0, savedBundle.length);
		parcel.setDataPosition(0);
		Bundle bundle = parcel.readBundle();
		parcel.recycle();
		return bundle;
	}

	public void clearSavedBundle() {
		savedBundle = null;
	}
}
