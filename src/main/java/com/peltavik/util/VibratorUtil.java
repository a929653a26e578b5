/*
 * Vibrates the device once for 300 milliseconds, using the application instance's vibrator
 * service.
 */
package com.peltavik.util;

import android.content.Context;
import android.os.Vibrator;

import com.peltavik.activity.NpApplication;

/**
 * 震动提醒
 */
public class VibratorUtil {

	/** 短震一下 */
	public static void Vibrate() {
		Vibrator vibrator = (Vibrator) NpApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);
	}
}
