package com.peltavik.util.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择控件：从WheelViewAdapter取各项绘制，拖动、惯性滑动后停在某一项上
 */
public class WheelView extends View {

	// 滚动动画时长
	private static final int SCROLL_DURATION = 400;
	// 选中框线的颜色
	private static final int LINE_COLOR = 0xFFD0D0D0;
	// 上下渐隐的颜色
	private static final int[] SHADOWS_COLORS = new int[] { 0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF };

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private int itemHeight = 0;
	private boolean isCyclic = false;
	// 当前项相对中心的偏移（向下为正）
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	/**
	 * True during the final snap, so that when the snap ends scrolling finishes instead of
	 * justifying again.
	 */
	private boolean justifying = false;

	// 正在显示的各项，不加入界面，只用来绘制
	private LinearLayout itemsLayout;
	private int firstItem;
	/**
	 * Forces buildItems to rebuild even when the visible range is unchanged, e.g. after the
	 * adapter or the cyclic flag changes.
	 */
	private boolean itemsChanged = true;
	/**
	 * Real and empty rows are pooled separately because the adapter builds them differently.
	 */
	private final LinkedList<View> recycleItems = new LinkedList<View>();
	private final LinkedList<View> recycleEmpty = new LinkedList<View>();

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int lastScrollY;
	private float lastTouchedY;
	private boolean moved;
	private int touchSlop, minFling, maxFling;

	private Paint linePaint;
	private GradientDrawable topShadow, bottomShadow;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	// 数据变化时重建各项
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateItems();
		}

		@Override
		public void onInvalidated() {
			invalidateItems();
		}
	};

	// 滚动动画，每帧执行一次
	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			// The scroller reports positions from 0, so only the change since the last frame is
			// applied.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// When a fling or item scroll ends, one justify pass snaps to the nearest row; when
			// that snap ends, scrolling is reported finished.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (!justifying) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFling = configuration.getScaledMinimumFlingVelocity();
		maxFling = configuration.getScaledMaximumFlingVelocity();
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// At least 1 px so the frame lines stay visible on low-density screens.
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
	}

	/**
	 * 设置可见项数（取奇数，选中项在正中）
	 */
	public void setVisibleItems(int count) {
		// Must be positive, because onMeasure divides the height by it.
		visibleItems = count;
		invalidateItems();
	}

	/**
	 * 设置数据；当前项超出新数据范围时退到最后一项
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter
		// triggers rebuilds.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Views from the old adapter must not be handed to the new one.
		itemsLayout.removeAllViews();
		recycleItems.clear();
		recycleEmpty.clear();
		invalidateItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置当前项；循环时超出范围的下标取模，不循环时忽略
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// E.g. count 10: -1 becomes 9 and 12 becomes 2.
			index = toIndex(index);
		}
		if (index == currentItem) {
			return;
		}
		// Without a measured item height there is nothing to animate, so the change is applied at
		// once.
		if (animated && itemHeight > 0) {
			int items = index - currentItem;
			if (isCyclic) {
				// 循环时走近的一边
				int other = items > 0 ? items - count : items + count;
				if (Math.abs(other) < Math.abs(items)) {
					items = other;
				}
			}
			scrollItems(items);
			return;
		}
		// The new item is shown centered, so the drag offset is dropped.
		scrollingOffset = 0;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateItems();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private boolean isValidItem(int index) {
		int count = getItemsCount();
		// When cyclic, any index is valid as long as there is data, because toIndex folds it into
		// range.
		return count > 0 && (isCyclic || (index >= 0 && index < count));
	}

	private int toIndex(int index) {
		int count = getItemsCount();
		// The double modulo keeps the result non-negative for negative indexes. count must not be
		// 0.
		return ((index % count) + count) % count;
	}

	private void invalidateItems() {
		int count = getItemsCount();
		// Keeps the selection inside the data. With no data it falls back to 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		itemsChanged = true;
		requestLayout();
		invalidate();
	}

	/**
	 * 取当前项上下若干项的View放入itemsLayout，范围没变时不重建
	 */
	private void buildItems() {
		// Half the visible rows, plus one spare row, plus the whole rows the offset spans, so a
		// drag never shows a gap. E.g. 5 visible with no offset gives half 3 and 7 rows.
		int half = visibleItems / 2 + 1 + (itemHeight > 0 ? Math.abs(scrollingOffset) / itemHeight : 0);
		int first = currentItem - half;
		int size = half * 2 + 1;
		if (!itemsChanged && first == firstItem && itemsLayout.getChildCount() == size) {
			return;
		}
		// 回收旧的项
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			// Rows are sorted by the validity they had under the old firstItem, so each view
			// returns to the pool that built it.
			if (isValidItem(firstItem + i)) {
				recycleItems.add(itemsLayout.getChildAt(i));
			} else {
				recycleEmpty.add(itemsLayout.getChildAt(i));
			}
		}
		itemsLayout.removeAllViews();
		if (getItemsCount() > 0) {
			for (int i = first; i < first + size; i++) {
				View view;
				if (isValidItem(i)) {
					view = viewAdapter.getItem(toIndex(i), recycleItems.poll(), itemsLayout);
				} else {
					view = viewAdapter.getEmptyItem(recycleEmpty.poll(), itemsLayout);
				}
				// Before the first measure itemHeight is 0, so rows keep their natural height for
				// onMeasure.
				itemsLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						itemHeight > 0 ? itemHeight : LayoutParams.WRAP_CONTENT));
			}
		}
		firstItem = first;
		itemsChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 各项的自然大小
		buildItems();
		int maxWidth = 0, maxHeight = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			View child = itemsLayout.getChildAt(i);
			child.measure(unspecified, unspecified);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		if (maxHeight == 0) {
			// Falls back to 36dp when there are no rows or every row has zero height.
			maxHeight = (int) (36 * getResources().getDisplayMetrics().density);
		}

		int paddingV = getPaddingTop() + getPaddingBottom();
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
			// The exact height is split evenly, e.g. 300 px with no padding and 5 items gives 60
			// px each. The minimum of 1 keeps the later divisions by itemHeight valid.
			itemHeight = Math.max(1, (height - paddingV) / visibleItems);
		} else {
			itemHeight = maxHeight;
			height = itemHeight * visibleItems + paddingV;
			if (heightMode == MeasureSpec.AT_MOST) {
				// AT_MOST may clip the wheel; itemHeight keeps the natural row height.
				height = Math.min(height, heightSize);
			}
		}
		int width = maxWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		setMeasuredDimension(width, height);
	}

	private int getInnerHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getPaddingTop() + getInnerHeight() / 2;
		// Rows draw only once there is data and a measured height; the shadows and frame always
		// draw.
		if (getItemsCount() > 0 && itemHeight > 0) {
			buildItems();
			// 各项等高、等宽
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			for (int i = 0; i < itemsLayout.getChildCount(); i++) {
				// Heights are set again on every draw because itemHeight may have changed after
				// the rows were built.
				itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
			}
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());

			canvas.save();
			// Places the current row's middle at the center, then adds the drag offset. E.g.
			// center 150, itemHeight 60, current row at index 3 of the layout: 150 - 30 - 180 =
			// -60.
			int top = center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset;
			canvas.translate(getPaddingLeft(), top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		// 上下渐隐
		int half = itemHeight / 2;
		topShadow.setBounds(0, 0, getWidth(), center - half);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, center + half, getWidth(), getHeight());
		bottomShadow.draw(canvas);
		// 选中框
		canvas.drawLine(0, center - half, getWidth(), center - half, linePaint);
		canvas.drawLine(0, center + half, getWidth(), center + half, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when nothing can scroll.
		if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 按下时停住正在进行的滚动
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over vertical drags.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			scroller.forceFinished(true);
			// Pending animation frames are dropped so the touch takes over from a running fling.
			removeCallbacks(scrollRunnable);
			lastTouchedY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastTouchedY;
			if (!moved) {
				// Small moves count as a tap until they exceed the touch slop.
				if (Math.abs(dy) < touchSlop) {
					break;
				}
				moved = true;
				startScrolling();
			}
			int delta = (int) dy;
			if (delta != 0) {
				// Only the whole pixels used are taken off, so the fraction carries over to the
				// next event.
				lastTouchedY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved) {
				// Pixels per second, capped at the system's maximum fling speed.
				velocityTracker.computeCurrentVelocity(1000, maxFling);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFling) {
					fling(velocity);
				} else {
					justify();
				}
			} else {
				// 点击：通知并滚到被点的项
				int distance = (int) event.getY() - (getPaddingTop() + getInnerHeight() / 2);
				// Rounds to the nearest row, e.g. with itemHeight 60 a distance of 100 gives
				// 130/60 = 2, and -20 gives -50/60 = 0.
				int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
				if (isValidItem(currentItem + items)) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, toIndex(currentItem + items));
					}
				}
				// Tapping the current row or an empty row only re-centers.
				if (items != 0 && isValidItem(currentItem + items)) {
					scrollItems(items);
				} else {
					justify();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * 按像素滚动，偏移满一项时换当前项
	 */
	private void doScroll(int delta) {
		// A positive delta moves content down and brings earlier items to the center, hence
		// currentItem - items.
		scrollingOffset += delta;
		int count = getItemsCount();
		// Division truncates toward zero, e.g. itemHeight 60 and offset 130 give 2 items with 10
		// left over.
		int items = scrollingOffset / itemHeight;
		int pos = currentItem - items;
		if (isCyclic) {
			pos = toIndex(pos);
		} else if (pos < 0) {
			// Without cycling the item is clamped at the ends, and the extra distance stays in the
			// offset.
			items = currentItem;
			pos = 0;
		} else if (pos >= count) {
			items = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - items * itemHeight;
		if (!isCyclic) {
			// 两端最多拉出半项
			if (pos == 0 && offset > itemHeight / 2) {
				offset = itemHeight / 2;
			} else if (pos == count - 1 && offset < -itemHeight / 2) {
				offset = -itemHeight / 2;
			}
		}
		if (pos != currentItem) {
			// This resets scrollingOffset, so the remainder is written back below.
			setCurrentItem(pos, false);
		}
		scrollingOffset = offset;
		invalidate();
	}

	private void fling(int velocity) {
		int minY = Integer.MIN_VALUE / 2, maxY = Integer.MAX_VALUE / 2;
		if (!isCyclic) {
			// 不循环时惯性最多到首尾项
			maxY = currentItem * itemHeight - scrollingOffset;
			minY = -(getItemsCount() - 1 - currentItem) * itemHeight - scrollingOffset;
		}
		scroller.fling(0, 0, 0, velocity, 0, 0, minY, maxY);
		startAnim(false);
	}

	private void scrollItems(int items) {
		startScrolling();
		// A negative items count scrolls content down; subtracting the offset makes the scroll
		// land exactly on a row.
		scroller.startScroll(0, 0, 0, -items * itemHeight - scrollingOffset, SCROLL_DURATION);
		startAnim(false);
	}

	/**
	 * 停下后对齐到最近的一项
	 */
	private void justify() {
		int offset = scrollingOffset;
		int distance = -offset;
		// Past half a row it snaps to the neighbour, except at a non-cyclic end, where it snaps
		// back.
		if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
			distance = itemHeight - offset;
		} else if (offset < -itemHeight / 2 && (isCyclic || currentItem < getItemsCount() - 1)) {
			distance = -itemHeight - offset;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		startScrolling();
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION / 2);
		startAnim(true);
	}

	private void startAnim(boolean isJustify) {
		justifying = isJustify;
		lastScrollY = 0;
		// Earlier frame callbacks are removed so only one animation loop runs.
		removeCallbacks(scrollRunnable);
		postOnAnimation(scrollRunnable);
	}

	private void startScrolling() {
		// Start and finish are each reported once per scroll, however many animations are chained.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}
}
