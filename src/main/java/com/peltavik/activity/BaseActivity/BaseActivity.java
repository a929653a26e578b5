/*
 * Gives every screen shared state set up in onCreate: the context, a ready progress dialog, and
 * the current user and class list read from the UserData singleton. It also provides helpers that
 * start other screens with a slide transition. isAlive lets asynchronous callbacks check whether
 * the screen still exists.
 */
package com.peltavik.activity.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.ui.dialog.CustomProgressDialog;
import com.peltavik.util.UserData;

import java.util.ArrayList;

/**
 * 所有界面的基类：上下文、加载框、当前用户、班级列表和界面跳转
 */
public class BaseActivity extends FragmentActivity {

	protected Context context;
	// 网络请求时显示的加载框
	protected Dialog progressDialog;
	// 当前登录用户
	protected UserInfo userInfo;
	// 用户可选的班级
	protected ArrayList<ClassNameInfo> classList;
	// onCreate 到 onDestroy 之间为 true
	protected boolean isAlive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isAlive = true;
		// Created in onCreate, so subclasses must call super.onCreate before showing it.
		progressDialog = CustomProgressDialog.createDialog(this);
		UserData userData = UserData.getInstance();
		userInfo = userData.getUserInfo();
		classList = userData.getClassList();
	}

	@Override
	protected void onDestroy() {
		// Cleared before dismissing, so callbacks that arrive afterwards see the screen as gone.
		isAlive = false;
		if (progressDialog.isShowing()) {
			// Dismissed here because a dialog still showing when its activity is destroyed leaks
			// its window.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void goOtherActivity(Class<?> cls) {
		// A fresh Intent carries no extras, only the target class.
		goOtherActivity(cls, new Intent());
	}

	public void goOtherActivity(Class<?> cls, Intent intent) {
		intent.setClass(this, cls);
		startActivity(intent);
		// Applied right after the start call so this transition replaces the default one.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	public void goOtherActivityForResult(Class<?> cls, int requestCode) {
		goOtherActivityForResult(cls, requestCode, new Intent());
	}

	public void goOtherActivityForResult(Class<?> cls, int requestCode, Intent intent) {
		intent.setClass(this, cls);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
