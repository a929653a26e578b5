/*
 * Replacement for Chris Banes' Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh.library),
 * written for this project. A LinearLayout around a scrollable view: an over-pull at the start or
 * end, once released past a threshold, enters the refreshing state and calls the listener. The
 * library's inflated loading layouts are replaced by plain TextViews built in code.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		/** The library's older names for the two directions. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
		public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

		public boolean permitsPullToRefresh() {
			return this != DISABLED && this != MANUAL_REFRESH_ONLY;
		}

		boolean permitsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Finger travel is divided by this, as in the library, so the pull feels heavy. */
	static final float FRICTION = 2f;
	/** Pull distance, in dp after friction, past which a release refreshes. */
	static final int RELEASE_THRESHOLD_DP = 60;

	/** Loading rows; subclasses decide where they sit (the list view puts them in its header and footer). */
	protected final TextView mHeaderLoadingView, mFooterLoadingView;
	private final T mRefreshableView;
	private final int mTouchSlop, mThreshold, mPadding;
	private Mode mMode = Mode.PULL_FROM_START, mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private float mInitialY;
	private int mPull;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, (AttributeSet) null);
		setMode(mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = Math.round(RELEASE_THRESHOLD_DP * density);
		mPadding = Math.round(10 * density);
		mHeaderLoadingView = createLoadingView(context);
		mFooterLoadingView = createLoadingView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Creates the wrapped view. Called from the constructor, before subclass fields are set. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	private TextView createLoadingView(Context context) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		v.setPadding(mPadding, mPadding, mPadding, mPadding);
		v.setVisibility(GONE);
		return v;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final State getState() {
		return mState;
	}

	public final void setMode(Mode mode) {
		if (mode == null || mode == mMode) {
			return;
		}
		mMode = mode;
		mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
		updateLoadingViews();
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** Shows the loading row without calling the listener, as 2.1.1 does. doScroll is ignored. */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * Test hook: behaves like a pull released past the threshold in the given direction. Returns
	 * false, doing nothing, if refreshing already or the mode does not permit that direction.
	 */
	public final boolean simulatePull(boolean fromStart) {
		if (isRefreshing() || !(fromStart ? mMode.permitsStart() : mMode.permitsEnd())) {
			return false;
		}
		mCurrentMode = fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
		setState(State.REFRESHING);
		callRefreshListener();
		return true;
	}

	private void setState(State state) {
		mState = state;
		if (state == State.RESET) {
			mPull = 0;
			mIsBeingDragged = false;
			mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
		}
		updateLoadingViews();
	}

	private void updateLoadingViews() {
		boolean end = mCurrentMode == Mode.PULL_FROM_END;
		TextView active = end ? mFooterLoadingView : mHeaderLoadingView;
		(end ? mHeaderLoadingView : mFooterLoadingView).setVisibility(GONE);
		if (mState == State.RESET) {
			active.setVisibility(GONE);
			return;
		}
		if (mState == State.PULL_TO_REFRESH) {
			active.setText(end ? "上拉加载更多" : "下拉刷新");
		} else if (mState == State.RELEASE_TO_REFRESH) {
			active.setText("松开刷新");
		} else {
			active.setText("正在加载...");
		}
		int extra = isRefreshing() ? 0 : mPull;
		active.setPadding(mPadding, mPadding + (end ? 0 : extra), mPadding, mPadding + (end ? extra : 0));
		active.setVisibility(VISIBLE);
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	/** Starts a drag once the finger has moved past the slop towards an edge the view is resting on. */
	private void startDragIfPulled(float y) {
		// Only vertical travel is checked; the library by default also needs it to exceed the
		// horizontal travel, so a sideways swipe does not start a pull there.
		float dy = y - mInitialY;
		if (dy > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
		} else if (dy < -mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
		} else {
			return;
		}
		mIsBeingDragged = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mMode.permitsPullToRefresh() || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					startDragIfPulled(ev.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mMode.permitsPullToRefresh() || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					startDragIfPulled(ev.getY());
				}
				if (mIsBeingDragged) {
					float d = mCurrentMode == Mode.PULL_FROM_END ? mInitialY - ev.getY() : ev.getY() - mInitialY;
					mPull = Math.max(0, Math.round(d / FRICTION));
					setState(mPull > mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mIsBeingDragged) {
					return false;
				}
				mIsBeingDragged = false;
				boolean hasListener = mOnRefreshListener != null || mOnRefreshListener2 != null;
				if (mState == State.RELEASE_TO_REFRESH && hasListener) {
					mPull = 0;
					setState(State.REFRESHING);
					callRefreshListener();
				} else {
					setState(State.RESET);
				}
				return true;
		}
		return false;
	}
}
