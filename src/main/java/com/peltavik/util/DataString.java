/*
 * Builds a JSON string for the current date at a fixed GMT+8 offset, independent of the device
 * zone. Its keys are month (year-month), day and way (a weekday label). Each call recomputes and
 * overwrites the shared static fields.
 */
package com.peltavik.util;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DataString {
	private static String mYear;
	private static String mMonth;
	private static String mDay;
	private static String mWay;

	public static String StringData() {
		final Calendar mCal = Calendar.getInstance();
		mCal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(mCal.get(Calendar.YEAR));// 获取年份
		// Calendar months are zero-based, so one is added. The value is not zero-padded, so March
		// gives "3".
		mMonth = String.valueOf(mCal.get(Calendar.MONTH) + 1);// 获取月份
		mDay = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));// 获取日
		mWay = String.valueOf(mCal.get(Calendar.DAY_OF_WEEK));

		// DAY_OF_WEEK counts from Sunday as 1, so 1 maps to 天 and 2 through 7 map to 一 through 六.
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("month", mYear+"-"+mMonth);
			jsonObject.put("day", mDay);
			jsonObject.put("way", "星期" + mWay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();

	}
}
