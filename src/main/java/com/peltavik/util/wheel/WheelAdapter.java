package com.peltavik.util.wheel;

/**
 * Wheel adapter.
 * WheelAdapter接口提供获取每个Item的方法，WheelView就是通过它来获取每个Item的信息
 */

public interface WheelAdapter {

	/**
	 * item个数，这样，WheelView就能知道滑动范围
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 *  要显示的item
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * item最大宽度，这样Wheel就能知道自己的大小了嘛，判断View的大小，这不能少
	 * @return the maximum length of item text
	 */
	int getMaximumLength();
}
