package com.peltavik.util.wheel;

/**
 * Wheel item click listener interface.
 * <p>The onItemClicked() method is called whenever an item in wheel
 * in clicked with coordinates of the item
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item in wheel view is clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
