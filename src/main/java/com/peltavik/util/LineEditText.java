/*
 * Text field that draws a one-pixel grey line along its bottom edge on every draw pass.
 */
package com.peltavik.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.peltavik.activity.R;

/**
 * 底部带横线的输入框
 * 
 */
public class LineEditText extends EditText {

	private Paint mPaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(context.getResources().getColor(R.color.color_a8a8a8));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw so it lies over the normal content. y = height - 1 keeps it on
		// the last visible row.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				mPaint);
	}

}
