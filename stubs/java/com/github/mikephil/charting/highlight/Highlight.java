/*
 * Replacement for MPAndroidChart 3.0.0-beta1's Highlight, written for this project: which entry
 * is selected. For a pie chart x is the entry index.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

	private final float x, y;
	private final int dataSetIndex;

	public Highlight(float x, float y, int dataSetIndex) {
		this.x = x;
		this.y = y;
		this.dataSetIndex = dataSetIndex;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
