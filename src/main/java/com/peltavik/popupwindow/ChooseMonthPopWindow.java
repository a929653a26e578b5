/*
 * Shows a wheel of semester month strings read from SemesterMonthInfo and reports the chosen one
 * when OK is pressed. initView fills the wheel once, at construction, so months stored later
 * appear only in a newly built popup. The exit button only closes the window, and showPopupWindow
 * toggles a dropdown under an anchor view.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.util.wheel.ArrayWheelAdapter;
import com.peltavik.util.wheel.OnWheelChangedListener;
import com.peltavik.util.wheel.WheelView;

import java.util.ArrayList;

public class ChooseMonthPopWindow extends PopupWindow implements
		OnWheelChangedListener {

	private Activity atx;
	private View conentView;
	private WheelView monthWheel;
	private Button okBtn;
	private Button exitBtn;
	public IChooseMonthListener listener;

	@SuppressLint("InflateParams")
	public ChooseMonthPopWindow(Activity atx) {
		this.atx = atx;
		initPopWindow();
	}

	/**
	 * The view is inflated and wired before setContentView, so the wheel and buttons already exist
	 * when the popup is configured.
	 */
	protected void initPopWindow() {
		LayoutInflater inflater = (LayoutInflater) atx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.choose_month_dialog, null);
		initView(conentView);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);

		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	private void initView(View view) {

		monthWheel = (WheelView) view.findViewById(R.id.choose_month_wheel);
		// This popup is registered as a changing listener, but onChanged ignores changes. The
		// choice is read only when OK is pressed.
		monthWheel.addChangingListener(this);
		okBtn = (Button) view.findViewById(R.id.choose_month_ok_btn);
		exitBtn = (Button) view.findViewById(R.id.choose_month_exit_btn);

		// read() may return null. It is then treated as an empty list, which gives a wheel with no
		// entries.
		ArrayList<SemesterMonthInfo> list = SemesterMonthInfo.read();
		if (list == null) {
			list = new ArrayList<SemesterMonthInfo>();
		}
		// The month strings are copied into a final array so the OK handler can index it by the
		// wheel's current item. List order becomes wheel order, so entry 2 of the list is wheel
		// item 2.
		final String array[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i).month;
		}

		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(atx, array));

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener the OK button does nothing, and does not close the popup
				// either.
				if (listener != null) {
					int pCurrent = monthWheel.getCurrentItem();
					// With an empty month list this index has no element, because the wheel has
					// nothing to select, so no month is reported.
					if (pCurrent >= 0 && pCurrent < array.length) {
						listener.chooseMonthListener(array[pCurrent]);
					}
					dismissPopupWindow();
				}
			}
		});
		exitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
	}

	public void showPopupWindow(View paramView) {

		if (!this.isShowing()) {
			this.showAsDropDown(paramView);
		} else {
			this.dismiss();
		}
	}

	public void dismissPopupWindow() {

		if (this.isShowing()) {
			this.dismiss();
		}
	}

	public void setChooseMonthListener(IChooseMonthListener listener) {
		this.listener = listener;
	}

	public interface IChooseMonthListener {
		void chooseMonthListener(String month);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}
}
