/*
 * Replacement for MPAndroidChart 3.0.0-beta1's PieDataSet, written for this project: the slices
 * of a pie, their colours (used in turn, cycling) and the slice spacing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<PieEntry> entries;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace, selectionShift = 18f;

	public PieDataSet(List<PieEntry> entries, String label) {
		this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<PieEntry> getEntries() {
		return entries;
	}

	public int getEntryCount() {
		return entries.size();
	}

	public PieEntry getEntryForIndex(int index) {
		return entries.get(index);
	}

	public String getLabel() {
		return label;
	}

	public float getYValueSum() {
		float sum = 0;
		for (PieEntry e : entries) {
			sum += Math.abs(e.getValue());
		}
		return sum;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public List<Integer> getColors() {
		return colors;
	}

	/** The colour for the entry at index, cycling through the list. */
	public int getColor(int index) {
		return colors == null || colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
	}

	/** Gap between slices in dp, clamped to 0..20 as in the library. */
	public void setSliceSpace(float spaceDp) {
		sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/** How far, in dp, a highlighted slice sticks out. */
	public void setSelectionShift(float shiftDp) {
		selectionShift = shiftDp;
	}

	public float getSelectionShift() {
		return selectionShift;
	}
}
