/*
 * Draws the progress value with a percent sign, centred on the given point, in one fixed colour
 * with a size scaled to the ring.
 */
package com.peltavik.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 在圆环进度条中间画百分比文字
 */
public class OnTextCenter implements ArcProgress.OnCenterDraw {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OnTextCenter() {
		mPaint.setColor(Color.parseColor("#13b7fe"));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas, RectF rect, float x, float y, float strokeWidth, int progress) {
		// 字号随圆环大小变化
		mPaint.setTextSize(rect.width() / 4);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Subtracting half of ascent plus descent centres the text vertically; ascent -40 and
		// descent 10 put the baseline 15 px below y.
		canvas.drawText(progress + "%", x, y - (fm.ascent + fm.descent) / 2, mPaint);
	}
}
