/*
 * Replacement for MPAndroidChart 3.0.0-beta1's PieChart, written for this project. A plain View
 * that draws a pie or donut: each slice spans value/sum * 360 degrees (times the animation phase)
 * from the rotation angle, coloured from the data set, then the transparent circle, the hole, the
 * centre text, value labels, the description and the legend.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The library's PieChart is a ViewGroup through its Chart base; here no onTouchEvent is
 * overridden, so taps neither highlight nor rotate slices whatever highlightPerTap or
 * rotationEnabled say.
 */
public class PieChart extends View {

	private PieData data;
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float density;
	private final float[] extraOffsets = new float[4];
	private boolean usePercentValues, drawCenterText = true, drawHole = true, rotationEnabled = true;
	private boolean highlightPerTap = true, drawEntryLabels = true;
	private String description = "Description Label";
	private CharSequence centerText = "";
	private int centerTextColor = Color.BLACK, holeColor = Color.WHITE;
	private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
	private float centerTextSize, holeRadius = 50f, transparentCircleRadius = 55f;
	private float rotationAngle = 270f, dragDecelerationFrictionCoef = 0.9f, phaseY = 1f;
	private Highlight[] highlighted;
	private ValueAnimator animator;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		centerTextSize = 12f * density;
	}

	public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
	public boolean isUsePercentValuesEnabled() { return usePercentValues; }
	public void setDescription(String desc) { description = desc == null ? "" : desc; }
	public String getDescription() { return description; }
	/** Extra space around the chart, in dp. */
	public void setExtraOffsets(float left, float top, float right, float bottom) {
		extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
	}
	/** Stored only: this replacement does not spin the chart. */
	public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef)); }
	public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }
	public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
	public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
	public CharSequence getCenterText() { return centerText; }
	public void setCenterTextColor(int color) { centerTextColor = color; }
	/** Centre text size in dp. */
	public void setCenterTextSize(float sizeDp) { centerTextSize = sizeDp * density; }
	/** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
	public void setRotationAngle(float angle) { rotationAngle = ((angle % 360f) + 360f) % 360f; }
	public float getRotationAngle() { return rotationAngle; }
	public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
	public void setHoleColor(int color) { holeColor = color; }
	/** Hole radius as a percentage of the pie radius. */
	public void setHoleRadius(float percent) { holeRadius = percent; }
	public float getHoleRadius() { return holeRadius; }
	public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
	public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
	public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
	/** Stored only: this replacement does not handle touch. */
	public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
	public boolean isRotationEnabled() { return rotationEnabled; }
	public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
	public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
	public Legend getLegend() { return legend; }
	public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
	public PieData getData() { return data; }
	public float getPhaseY() { return phaseY; }
	public Highlight[] getHighlighted() { return highlighted; }

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	/** Selects the given slices (null clears the selection); they stick out by the selection shift. */
	public void highlightValues(Highlight[] highs) {
		highlighted = highs == null || highs.length == 0 ? null : highs;
		invalidate();
	}

	/** Grows the slices from nothing to full size over durationMillis, eased by option. */
	public void animateY(int durationMillis, Easing.EasingOption option) {
		if (animator != null) {
			animator.cancel();
		}
		if (durationMillis <= 0) {
			phaseY = 1f;
			invalidate();
			return;
		}
		phaseY = 0f;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(Easing.getEasingFunctionFromOption(option));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				phaseY = (Float) a.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/** Each slice's full angle in degrees, value/sum * 360, before the animation phase. */
	public float[] getDrawAngles() {
		PieDataSet set = data == null ? null : data.getDataSet();
		float[] angles = new float[set == null ? 0 : set.getEntryCount()];
		float sum = data == null ? 0f : data.getYValueSum();
		for (int i = 0; i < angles.length && sum > 0f; i++) {
			angles[i] = Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
		}
		return angles;
	}

	private boolean isHighlighted(int index) {
		if (highlighted != null) {
			for (Highlight h : highlighted) {
				if (h != null && (int) h.getX() == index) return true;
			}
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PieDataSet set = data == null ? null : data.getDataSet();
		float left = getPaddingLeft() + extraOffsets[0] * density, top = getPaddingTop() + extraOffsets[1] * density;
		float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
		float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
		paint.setTextAlign(Paint.Align.CENTER);
		if (set == null) {
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextSize(12f * density);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		float legendSize = legend.getTextSize() * density;
		if (legend.isEnabled()) {
			bottom -= legendSize * 2f;
		}
		float shift = set.getSelectionShift() * density;
		float radius = Math.min(right - left, bottom - top) / 2f - shift;
		if (radius <= 0f) {
			return;
		}
		float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
		float[] angles = getDrawAngles();
		float sum = data.getYValueSum();
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < angles.length; i++) {
			float sweep = angles[i] * phaseY;
			float r = radius + (isHighlighted(i) ? shift : 0f);
			float gap = angles.length > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / r) : 0f;
			if (sweep > gap) {
				oval.set(cx - r, cy - r, cx + r, cy + r);
				paint.setColor(set.getColor(i));
				canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
			}
			angle += sweep;
		}
		if (drawHole) {
			if (transparentCircleRadius > holeRadius) {
				paint.setColor(transparentCircleColor);
				paint.setAlpha(transparentCircleAlpha);
				canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
				paint.setAlpha(255);
			}
			paint.setColor(holeColor);
			canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
		}
		// value labels (and entry labels) at the middle of each slice's ring
		float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
		float valueSize = data.getValueTextSize() * density;
		angle = rotationAngle;
		for (int i = 0; i < angles.length; i++) {
			PieEntry e = set.getEntryForIndex(i);
			double mid = Math.toRadians(angle + angles[i] * phaseY / 2f);
			float x = cx + labelRadius * (float) Math.cos(mid), y = cy + labelRadius * (float) Math.sin(mid);
			angle += angles[i] * phaseY;
			if (valueSize > 0f && angles[i] > 0f) {
				float v = usePercentValues && sum > 0f ? e.getValue() / sum * 100f : e.getValue();
				paint.setColor(data.getValueTextColor());
				paint.setTextSize(valueSize);
				canvas.drawText(data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v) : String.valueOf(v), x, y, paint);
				y += valueSize * 1.2f;
			}
			if (drawEntryLabels && e.getLabel() != null && angles[i] > 0f) {
				paint.setColor(Color.WHITE);
				paint.setTextSize(13f * density);
				canvas.drawText(e.getLabel(), x, y, paint);
			}
		}
		if (drawCenterText && centerText.length() > 0) {
			String[] lines = centerText.toString().split("\n");
			paint.setColor(centerTextColor);
			paint.setTextSize(centerTextSize);
			float lineHeight = paint.getFontSpacing();
			float y = cy - lineHeight * (lines.length - 1) / 2f - (paint.ascent() + paint.descent()) / 2f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, paint);
				y += lineHeight;
			}
		}
		if (description.length() > 0) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(8f * density);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - 10f * density, getHeight() - getPaddingBottom() - 10f * density, paint);
		}
		if (legend.isEnabled()) {
			paint.setTextSize(legendSize);
			paint.setTextAlign(Paint.Align.LEFT);
			float x = left, base = getHeight() - getPaddingBottom() - legendSize * 0.5f;
			for (int i = 0; i < set.getEntryCount(); i++) {
				paint.setColor(set.getColor(i));
				canvas.drawRect(x, base - legendSize, x + legendSize, base, paint);
				x += legendSize * 1.5f;
				String label = set.getEntryForIndex(i).getLabel();
				if (label != null) {
					paint.setColor(Color.BLACK);
					canvas.drawText(label, x, base, paint);
					x += paint.measureText(label) + legendSize;
				}
			}
		}
	}
}
