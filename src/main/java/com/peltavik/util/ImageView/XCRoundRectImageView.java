/*
 * Draws its image clipped to a rounded rectangle. onDraw lets the normal ImageView drawing, with
 * its scale type, paint into an off-screen bitmap the size of the view. It then fills the shape
 * from getShapeRect with that bitmap as a shader, using the radius from getRadius, which are the
 * two methods subclasses change.
 */
package com.peltavik.util.ImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形头像；XCRoundImageView继承它画成圆形
 */
public class XCRoundRectImageView extends ImageView {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mBitmap;
	private Canvas mCanvas;
	// 圆角半径
	private float mRadius;

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 8 dp radius becomes pixels, for example 16 px at density 2.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
		// 布局里没写scaleType时裁剪填满
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}

	/**
	 * 图片画在哪个区域
	 */
	protected RectF getShapeRect(int width, int height) {
		return new RectF(0, 0, width, height);
	}

	/**
	 * 区域的圆角半径
	 */
	protected float getRadius(RectF rect) {
		return mRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn without an image or before the view has a size, which also keeps
		// createBitmap from getting a zero size.
		if (getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		// The bitmap is remade only when the view size changes.
		if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}
		// 先按scaleType画到离屏位图，再用它填充圆角形状
		mBitmap.eraseColor(Color.TRANSPARENT);
		super.onDraw(mCanvas);
		// Because the bitmap matches the view's size, shader coordinates line up with the view.
		mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		RectF rect = getShapeRect(width, height);
		float radius = getRadius(rect);
		canvas.drawRoundRect(rect, radius, radius, mPaint);
	}
}
