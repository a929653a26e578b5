/*
 * Replacement for MPAndroidChart's Legend, written for this project: whether the chart draws its
 * colour key, and the key's text size.
 */
package com.github.mikephil.charting.components;

public class Legend {

	private boolean enabled = true;
	private float textSize = 10f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTextSize(float sizeDp) {
		textSize = sizeDp;
	}

	public float getTextSize() {
		return textSize;
	}
}
