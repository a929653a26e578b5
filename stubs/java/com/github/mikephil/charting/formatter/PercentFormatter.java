/*
 * Replacement for MPAndroidChart's PercentFormatter, written for this project: one decimal place
 * with grouping, followed by " %".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
