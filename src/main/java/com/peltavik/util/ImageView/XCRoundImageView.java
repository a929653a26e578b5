/*
 * Reuses the drawing of XCRoundRectImageView but draws into the largest square centred in the
 * view, with a radius of half its side, which gives a circle.
 */
package com.peltavik.util.ImageView;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class XCRoundImageView extends XCRoundRectImageView {

	public XCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RectF getShapeRect(int width, int height) {
		// 居中的正方形
		float size = Math.min(width, height);
		// Example: a 200 by 100 view gives size 100, left 50, top 0.
		float left = (width - size) / 2;
		float top = (height - size) / 2;
		return new RectF(left, top, left + size, top + size);
	}

	@Override
	protected float getRadius(RectF rect) {
		return rect.width() / 2;
	}
}
