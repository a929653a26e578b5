/*
 * Replacement for Android-PullToRefresh 2.1.1's PullToRefreshAdapterViewBase, written for this
 * project: pull-to-refresh around an AbsListView, with adapter and listener calls handed to it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Replaces the list's own scroll listener; the library stays the list's scroll listener itself
	 * and forwards each event to this one.
	 */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/** At the start when nothing is laid out, or the first row is showing in full. */
	@Override
	protected boolean isReadyForPullStart() {
		T v = getRefreshableView();
		if (v.getAdapter() == null || v.getAdapter().isEmpty() || v.getChildCount() == 0) {
			return true;
		}
		return v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop();
	}

	/** At the end when nothing is laid out, or the last row is showing in full. */
	@Override
	protected boolean isReadyForPullEnd() {
		T v = getRefreshableView();
		if (v.getAdapter() == null || v.getAdapter().isEmpty() || v.getChildCount() == 0) {
			return true;
		}
		View last = v.getChildAt(v.getChildCount() - 1);
		return v.getLastVisiblePosition() >= v.getCount() - 1 && last.getBottom() <= v.getHeight() - v.getPaddingBottom();
	}
}
