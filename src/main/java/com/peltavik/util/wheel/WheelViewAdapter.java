package com.peltavik.util.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>WheelViewAdapter.java
 * 
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
    int getItemsCount();

    /**
     * Get a View that displays an item
     * @param index the item index
     * @param convertView the old view to reuse if possible. if it is not null
     * @param parent the parent that this view will eventually be attached to
     * @return the item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays the empty wheel item placed above the first or below the last items.
     * @param convertView the old view to reuse if possible. if it is not null
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered.
     */
	void registerDataSetObserver(DataSetObserver observer);

	/**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer to be unregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
