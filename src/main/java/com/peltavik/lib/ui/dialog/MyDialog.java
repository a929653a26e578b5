/*
 * Wraps an Android Dialog built from R.layout.dialog with a title, a message, and OK and cancel
 * buttons. One constructor shows both buttons with a Dialogcallback, another makes the dialog
 * non-cancelable and can hide the cancel button with its divider, and the third is an OK-only
 * notice with no callback. Each button dismisses the dialog before calling back, and show, hide
 * and dismiss forward to the wrapped Dialog.
 */
package com.peltavik.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltavik.activity.R;

public class MyDialog {

	private Context context;
	private Dialog dialog;
	private TextView contentTextView, titleTextView;
	private Button okButton, canButton; 

	/**
	 * This constructor keeps the Dialog's default cancel behaviour, so the back key can close it
	 * without either callback method running.
	 */
	public MyDialog(Context con, String titleString, String contentString, final Dialogcallback dialogcallback) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		contentTextView = (TextView) dialog.findViewById(R.id.dialog_content_textview);
		titleTextView = (TextView) dialog.findViewById(R.id.dialog_title_textview);
		contentTextView.setText(contentString);
		titleTextView.setText(titleString);
		okButton = (Button) dialog.findViewById(R.id.ok_button);
		canButton = (Button) dialog.findViewById(R.id.cancel_button);
		okButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Dismissing first means the dialog is already closed when ok() runs;
						// cancel() below follows the same order.
						dismiss();
						dialogcallback.ok();
					}
				});

		canButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						dialogcallback.cancel();
					}
				});
	}

	/**
	 * 可隐藏左按钮的构造方法
	 * 
	 * @param con
	 * @param titleString
	 * @param contentString
	 * @param dialogcallback
	 * @param isShow
	 */
	public MyDialog(Context con, String titleString, String contentString, final Dialogcallback dialogcallback,
			boolean isShow) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		// The back key and outside taps are both disabled, so only the buttons close this variant.
		// With isShow false, the OK button is the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		contentTextView = (TextView) dialog.findViewById(R.id.dialog_content_textview);
		titleTextView = (TextView) dialog.findViewById(R.id.dialog_title_textview);
		contentTextView.setText(contentString);
		titleTextView.setText(titleString);
		okButton = (Button) dialog.findViewById(R.id.ok_button);
		canButton = (Button) dialog.findViewById(R.id.cancel_button);
		View lineView = (View) dialog.findViewById(R.id.dialog_line);
		// isShow controls the cancel button and the divider line together, so the divider is never
		// shown beside a hidden button.
		if (isShow) {
			canButton.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		} else {
			canButton.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
		okButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						dialogcallback.ok();
					}
				});

		canButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						dialogcallback.cancel();
					}
				});
	}

	public MyDialog(Context con, String titleString, String contentString) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		contentTextView = (TextView) dialog.findViewById(R.id.dialog_content_textview);
		titleTextView = (TextView) dialog.findViewById(R.id.dialog_title_textview);
		contentTextView.setText(contentString);
		titleTextView.setText(titleString);
		okButton = (Button) dialog.findViewById(R.id.ok_button);
		canButton = (Button) dialog.findViewById(R.id.cancel_button);
		View lineView = (View) dialog.findViewById(R.id.dialog_line);
		// In this notice variant no callback is taken, the cancel button and divider are hidden,
		// and OK only dismisses.
		canButton.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		okButton.setTextColor(context.getResources().getColor(R.color.color_323232));
		okButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	public void show() {

		// Any exception from Dialog.show is swallowed, so a failed show leaves the dialog unseen
		// with nothing reported to the caller.
		try {
			dialog.show();
		} catch (Exception e) {
		}

	}

	public void hide() {

		// hide keeps the Dialog so that show can display it again, while dismiss removes it.
		dialog.hide();

	}

	public void dismiss() {

		dialog.dismiss();

	}

	// 声明一个接口用于接收取消,提交按钮的事件。
	public interface Dialogcallback {
		/**
		 * Each method runs after the matching button has already dismissed the dialog.
		 */
		public void cancel();

		public void ok();
	}
}
