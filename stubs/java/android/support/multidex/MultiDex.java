/*
 * Stand-in for android.support.multidex.MultiDex. The real library loads secondary dex files
 * before API 21; on the JVM host there are no dex files, so installing does nothing.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	public static void install(Context context) {
	}
}
