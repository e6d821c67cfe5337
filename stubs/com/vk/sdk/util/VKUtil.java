// Stands in for VK's SDK utilities.
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

public class VKUtil {
	public static String[] getCertificateFingerprint(Context ctx, String packageName) {
		try {
			Signature[] signatures = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			String[] fingerprints = new String[signatures.length];
			for (int i = 0; i < signatures.length; i++)
				fingerprints[i] = String.format("%040X", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray())));
			return fingerprints;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
