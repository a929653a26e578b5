/*
 * Replacement for Android-PullToRefresh 2.1.1's PullToRefreshListView, written for this project.
 * Like the library, it puts its loading rows inside the ListView: a non-selectable header row
 * added in the constructor (so app code subtracts 1 from item positions) and a non-selectable
 * footer row added at the first setAdapter.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
		addHeaderRow();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderRow();
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
		addHeaderRow();
	}

	private void addHeaderRow() {
		getRefreshableView().addHeaderView(wrap(mHeaderLoadingView), null, false);
	}

	private FrameLayout wrap(android.view.View loadingView) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		// attrs carry the outer view's id too; the library gives the inner list this one instead
		lv.setId(android.R.id.list);
		return lv;
	}

	private class InternalListView extends ListView {
		private boolean mFooterAdded;

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (!mFooterAdded) {
				addFooterView(wrap(mFooterLoadingView), null, false);
				mFooterAdded = true;
			}
			super.setAdapter(adapter);
		}
	}
}
