/*
 * Shows a 24-hour hour and minute picker in an AlertDialog and reports the result through the
 * interface that the Context itself implements. hour and minute start at the current time and seed
 * the picker on each showTimePickerDialog call. They are overwritten only on confirm, so callers
 * read getHour and getMinute inside positiveListener.
 */
package com.peltavik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.peltavik.activity.R;

import java.util.Calendar;

/**
 * 时分选择对话框，调用方（传入的Context）实现TimePickerDialogInterface接收结果
 */
public class TimePickerDialog {

	private Context context;
	private TimePickerDialogInterface timePickerDialogInterface;
	private TimePicker timePicker;
	private int hour, minute;

	public interface TimePickerDialogInterface {
		// 点确定，之后用getHour、getMinute取时间
		void positiveListener();

		// 点取消
		void negativeListener();
	}

	public TimePickerDialog(Context context) {
		this.context = context;
		// The Context must implement TimePickerDialogInterface, or this cast throws
		// ClassCastException at construction.
		timePickerDialogInterface = (TimePickerDialogInterface) context;
		// 默认当前时间
		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	@SuppressWarnings("deprecation")
	public void showTimePickerDialog() {
		// A fresh view is inflated on each call, so the picker opens on the last confirmed time.
		View view = LayoutInflater.from(context).inflate(R.layout.common_datetime, null);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		new AlertDialog.Builder(context).setTitle("选择时间").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 让手动输入的值生效
						timePicker.clearFocus();
						hour = timePicker.getCurrentHour();
						minute = timePicker.getCurrentMinute();
						timePickerDialogInterface.positiveListener();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel leaves hour and minute unchanged.
						timePickerDialogInterface.negativeListener();
					}
				}).show();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
