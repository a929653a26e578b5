/*
 * Writes a message to the Android log at error level under one fixed tag.
 */
package com.peltavik.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "npkj";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
