/*
 * Replacement for LiteOrm's com.litesuits.orm.log.Log, written for this project: hands on to
 * android.util.Log.
 */
package com.litesuits.orm.log;

public final class Log {

	private Log() {
	}

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, String.valueOf(msg));
	}

	/** Joins the parts with no separator, as LiteOrm did. */
	public static int i(String tag, Object... msg) {
		StringBuilder sb = new StringBuilder();
		if (msg != null) {
			for (Object o : msg) {
				sb.append(o);
			}
		}
		return android.util.Log.i(tag, sb.toString());
	}
}
