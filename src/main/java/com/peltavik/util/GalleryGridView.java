/*
 * Behaves like MyGridView, measuring to its full content height, and only passes the constructor
 * arguments through.
 */
package com.peltavik.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片九宫格，同MyGridView：不滚动、高度全部展开
 */
public class GalleryGridView extends MyGridView {

	public GalleryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
