package com.peltavik.util;

import java.util.Calendar;

/**
 * 日历表格用：month 是从本月往前推的月数，0 为本月
 */
public class GetWeek {

	/** 往前推 month 个月的那个月的 1 号 */
	private static Calendar firstDay(int month) {
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 before months are subtracted. add() would otherwise clamp a date: 31
		// March minus one month gives 28 February.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, -month);
		return cal;
	}

	/**
	 * 1 号是星期几，周日为 1、周六为 7（表格从周日排起，前面空 day - 1 格）
	 */
	public static int getWeek(int month) {
		return firstDay(month).get(Calendar.DAY_OF_WEEK);
	}

	/** 那个月的天数 */
	public static int getCurrentMonthDay(int month) {
		return firstDay(month).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 今天是本月几号 */
	public static int getTodayNum() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
