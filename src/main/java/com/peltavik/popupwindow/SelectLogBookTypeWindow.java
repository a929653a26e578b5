/*
 * Shows a small centred pop-up that asks for one of three report periods and reports the choice as
 * a string. The caller registers an IChoseLogbookTypeClickListener with setListener. Each button
 * closes the window and then passes day, week or month to that listener. showPopupWindow toggles
 * visibility, and dismissPopupWindow closes the window only when it is shown.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltavik.activity.R;

/**
 * 电子教案选择日报、周报、月报
 * 
 */
public class SelectLogBookTypeWindow extends PopupWindow {
	private Button btn1, btn2, btn3;

	private View conentView;

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public SelectLogBookTypeWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.chose_logbook_type_dialog, null);
		initView(conentView);
		setContentView(conentView);
		// Width wraps the content here, unlike the full-width pop-ups, and no animation style is
		// set.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
	}

	private void initView(View contentView) {
		btn1 = (Button) contentView.findViewById(R.id.chose_logbook_type_dialog_btn1);
		btn2 = (Button) contentView.findViewById(R.id.chose_logbook_type_dialog_btn2);
		btn3 = (Button) contentView.findViewById(R.id.chose_logbook_type_dialog_btn3);

		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				// listener is used without a null check, so setListener must be called before any
				// button can be tapped.
				listener.onClick("day");
			}
		});

		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				listener.onClick("week");
			}
		});

		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				listener.onClick("month");
			}
		});
	}

	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void dismissPopupWindow() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	/**
	 * Receives day, week or month, matching the first, second and third button.
	 */
	public interface IChoseLogbookTypeClickListener{
		void onClick(String type);
	}

	/**
	 * This can only be set through setListener and starts out null.
	 */
	private IChoseLogbookTypeClickListener listener;
	
	public void setListener(IChoseLogbookTypeClickListener listener){
		this.listener = listener;
	}
}
