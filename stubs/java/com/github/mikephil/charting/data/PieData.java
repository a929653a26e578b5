/*
 * Replacement for MPAndroidChart 3.0.0-beta1's PieData, written for this project: the single data
 * set of a pie chart plus how its values are printed.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

	private PieDataSet dataSet;
	private PercentFormatter valueFormatter;
	private float valueTextSize = 13f;
	private int valueTextColor = Color.BLACK;

	public PieData() {
	}

	public PieData(PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setDataSet(PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public float getYValueSum() {
		return dataSet == null ? 0f : dataSet.getYValueSum();
	}

	public int getEntryCount() {
		return dataSet == null ? 0 : dataSet.getEntryCount();
	}

	public void setValueFormatter(PercentFormatter formatter) {
		valueFormatter = formatter;
	}

	public PercentFormatter getValueFormatter() {
		return valueFormatter;
	}

	/** Value label size in dp; 0 hides the labels. */
	public void setValueTextSize(float sizeDp) {
		valueTextSize = sizeDp;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
