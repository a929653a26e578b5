/*
 * Returns the current time exactly as Tools.getNowTime() gives it.
 */
package com.peltavik.util;

/**
 * 时间工具
 */
public class DateUtil {

	public static String getNowTime() {
		return Tools.getNowTime();
	}
}
