// Stands in for the ElteNix SDK's storage, by Java serialisation.
package com.eltenix.core.utils;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class IOUtils {
	public static <T> T loadStorage(Context ctx, Class<T> type, String name) {
		try (ObjectInputStream in = new ObjectInputStream(ctx.openFileInput(name))) {
			return type.cast(in.readObject());
		} catch (Exception e) {
			try {
				return type.newInstance();
			} catch (Exception e2) {
				throw new RuntimeException(e2);
			}
		}
	}

	public static void saveStorage(Context ctx, Serializable storage, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(storage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
