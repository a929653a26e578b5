/*
 * Base for pager fragments: it reads the user info when created and calls lazyLoad whenever
 * setUserVisibleHint reports the page visible, recording the flag in isVisible.
 */
package com.peltavik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

/**
 * 分页中的 Fragment 基类：页面对用户可见时才调用 lazyLoad 加载数据
 */
public abstract class BaseFragment extends Fragment {

	protected UserInfo userInfo;
	// 是否对用户可见
	protected boolean isVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = UserData.getInstance().getUserInfo();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// lazyLoad runs each time the page becomes visible, not only the first time, so a subclass
		// that must load once needs its own guard.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * 页面可见时加载数据
	 */
	protected abstract void lazyLoad();
}
