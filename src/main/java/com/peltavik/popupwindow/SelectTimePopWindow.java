/*
 * Full-screen date picker popup bound to a TextView. It opens on the date parsed from the text as
 * yyyy-MM-dd, or on today when the text does not parse. Confirm writes the picked date back in the
 * same format and closes the popup. Tapping the exit view above the picker closes it without
 * touching the text.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期，确定后按 yyyy-MM-dd（同Tools.getNowTimeToday）写入文本框
 */
public class SelectTimePopWindow extends PopupWindow {

	private View conentView;
	private DatePicker datePicker;

	public SelectTimePopWindow(Activity context, final TextView textView) {
		super(context);
		conentView = LayoutInflater.from(context).inflate(R.layout.select_time_dialog, null);
		datePicker = (DatePicker) conentView.findViewById(R.id.datepicker);
		// 从文本框里的日期开始，没有则从今天开始
		Calendar calendar = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current time; SimpleDateFormat is lenient
			// by default, so out-of-range fields roll over rather than fail.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(textView.getText().toString()));
		} catch (ParseException e) {
		}
		// Calendar.MONTH is 0-based like DatePicker, so it passes through unchanged. No change
		// listener is needed because the value is read only on confirm.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		conentView.findViewById(R.id.select_time_dialog_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus commits a value still being typed into the picker's fields before
				// it is read.
				datePicker.clearFocus();
				// The month goes back to 1-based and %02d pads; for example month index 2 and day
				// 7 are written as 03 and 07.
				textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				dismiss();
			}
		});
		// 点上方空白处关闭
		conentView.findViewById(R.id.select_time_dialog_exit_view).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(conentView);
		// Filling the screen lets the exit view cover the area around the picker.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
