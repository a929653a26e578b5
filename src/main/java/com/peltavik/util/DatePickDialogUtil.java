/*
 * Shows a date picker in a dialog that starts from the date already in a given text view, or from
 * today, and on confirm writes the picked date back into that view as year-month-day with
 * zero-padded month and day. The picker sits in a field so the confirm listener can read it later.
 */
package com.peltavik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.peltavik.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，选中的日期按 yyyy-MM-dd 写入文本框
 */
public class DatePickDialogUtil {

	private Activity activity;
	private DatePicker datePicker;

	public DatePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.datepicker_layout, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// 文本框里已有日期时从它开始，否则从今天开始
		Calendar calendar = Calendar.getInstance();
		try {
			// Empty or unparsable text throws ParseException, which is ignored, so the calendar
			// keeps the current date.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(inputDate.getText().toString()));
		} catch (ParseException e) {
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		return new AlertDialog.Builder(activity).setTitle("选择日期").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing focus makes the picker take a value still being typed in its
						// fields before it is read.
						datePicker.clearFocus();
						// DatePicker months start at 0, so month index 0 is written as 01.
						inputDate.setText(String.format(Locale.CHINA, "%d-%02d-%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
