/*
 * Stand-in for the Baidu map SDK's SDKInitializer, written for this project. The real one loads
 * native libraries and checks the app key; here initialising does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
