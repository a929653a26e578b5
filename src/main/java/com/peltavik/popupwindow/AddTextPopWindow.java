/*
 * Shows a bottom-anchored popup with a text field prefilled from the caller, an exit button and an
 * OK button. OK closes the window and then hands the edited text to the IClickOkBtnListener. Exit
 * only closes it. showPopupWindow toggles between showing and dismissing.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.peltavik.activity.R;

public class AddTextPopWindow extends PopupWindow {

	private View conentView;

	/**
	 * listener is called without a null check when OK is pressed, so callers must supply one.
	 */
	public AddTextPopWindow(final Activity context, String text,
			final IClickOkBtnListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_add_text, null);
		Button exitBtn = (Button) conentView
				.findViewById(R.id.pop_add_text_exit_btn);
		Button okBtn = (Button) conentView
				.findViewById(R.id.pop_add_text_ok_btn);
		final EditText editText = (EditText) conentView
				.findViewById(R.id.pop_add_text_edit);

		// 设置弹出窗体的View
		this.setContentView(conentView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);

		// Together with the background drawable set below, this lets a touch outside the popup
		// dismiss it.
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		editText.setText(text);

		exitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is dismissed before the listener runs, so the listener sees it
				// already closed.
				dismissPopupWindow();
				listener.setOnClickOkBtn(editText.getText().toString());
			}
		});
	}

	/**
	 * Shows the popup at the bottom of the window that contains paramView. A second call while it
	 * is showing dismisses it instead.
	 */
	public void showPopupWindow(View paramView) {

		if (!this.isShowing()) {
			this.showAtLocation(paramView, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void dismissPopupWindow() {

		if (this.isShowing()) {
			this.dismiss();
		}
	}

	public interface IClickOkBtnListener {
		void setOnClickOkBtn(String text);
	}
}
