/*
 * Holds the C2D_MESSAGE permission string in this package's Manifest.permission class.
 */
package com.vk.sdk;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.example.game.gcm.permission.C2D_MESSAGE";
	}
}
