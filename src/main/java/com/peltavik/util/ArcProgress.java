/*
 * Ring progress view. onDraw strokes a full grey ring, then a blue arc from the top, clockwise,
 * covering progress out of 100. It then hands the ring bounds, centre, stroke width and progress
 * to an optional OnCenterDraw for the middle. setProgress clamps to 0..100, and both setters
 * invalidate to redraw.
 */
package com.peltavik.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（0-100），中间的内容交给OnCenterDraw画
 */
public class ArcProgress extends View {

	private static final int MAX = 100;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();
	private int mProgress;
	// 环的宽度
	private float mBorderWidth;
	private int mProgressColor = Color.parseColor("#13b7fe");
	private int mUnprogressColor = Color.parseColor("#ececec");
	private OnCenterDraw mOnCenterDraw;

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp in pixels; for example density 2 gives an 8 px stroke.
		mBorderWidth = 4 * context.getResources().getDisplayMetrics().density;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(mBorderWidth);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, for example 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(progress, MAX));
		invalidate();
	}

	public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
		mOnCenterDraw = onCenterDraw;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		// Uses the smaller padded side and subtracts half the stroke so the ring stays inside it;
		// for example 200x200, no padding, 8 px stroke gives radius 96.
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - mBorderWidth / 2;
		mRect.set(x - radius, y - radius, x + radius, y + radius);
		// 底环
		mPaint.setColor(mUnprogressColor);
		canvas.drawArc(mRect, 0, 360, false, mPaint);
		// 进度，从正上方顺时针
		mPaint.setColor(mProgressColor);
		// 0 degrees is the 3 o'clock point, so -90 starts at the top; for example progress 25
		// sweeps 90 degrees and ends at 3 o'clock.
		canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mPaint);
		if (mOnCenterDraw != null) {
			mOnCenterDraw.draw(canvas, mRect, x, y, mBorderWidth, mProgress);
		}
	}

	/**
	 * 画圆环中间的内容
	 */
	public interface OnCenterDraw {
		/**
		 * @param rect 圆环所在区域
		 * @param x 圆心x
		 * @param y 圆心y
		 * @param strokeWidth 环的宽度
		 * @param progress 当前进度（0-100）
		 */
		void draw(Canvas canvas, RectF rect, float x, float y, float strokeWidth, int progress);
	}
}
