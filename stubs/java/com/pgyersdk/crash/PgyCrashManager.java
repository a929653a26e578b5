/*
 * Stand-in for the Pgyer crash reporting SDK (com.pgyersdk.crash), which uploads crash reports
 * to the vendor's service. Registering does nothing here.
 */
package com.pgyersdk.crash;

import android.content.Context;

public final class PgyCrashManager {

	public static void register(Context context, String appId) {
	}
}
