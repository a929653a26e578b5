/*
 * Dialog with the CustomProgressDialog style and layout; createDialog returns a new instance on
 * each call.
 */
package com.peltavik.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.peltavik.activity.R;

/**
 * 网络请求时的加载框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
