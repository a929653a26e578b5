/*
 * A bottom-anchored dialog with year, month, day, hour and minute wheels that passes the chosen
 * value to DateChooseInterface as text. The constructor inflates the layout, and initData fills
 * every wheel and positions it at the current moment. This object listens to the year and month
 * wheels and rebuilds the day wheel's items whenever either moves, so the day count follows the
 * month. The confirm button turns the five wheel indices back into values and drops the time part
 * after setTimePickerGone(true).
 */
package com.peltavik.util.datewheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.wheel.ArrayWheelAdapter;
import com.peltavik.util.wheel.OnWheelChangedListener;
import com.peltavik.util.wheel.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 滚轮选择日期(时间)的对话框，确定后回调 yyyy-MM-dd 或 yyyy-MM-dd HH:mm
 */
public class DateChooseWheelViewDialog implements OnWheelChangedListener {

	// 年份范围：今年之前和之后的年数
	private static final int YEARS_BEFORE = 20;
	private static final int YEARS_AFTER = 10;

	private Context context;
	private DateChooseInterface dateChooseInterface;
	private Dialog dialog;
	private TextView titleTextView;
	private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
	/**
	 * The year shown at index 0 of the year wheel, so startYear plus the index gives the selected
	 * year.
	 */
	private int startYear;
	private boolean timePickerGone = false;

	public interface DateChooseInterface {
		void getDateTime(String time, boolean longTimeChecked);
	}

	public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
		this.context = context;
		this.dateChooseInterface = dateChooseInterface;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_date_choose);
		// 从底部弹出，宽度铺满
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimationPreview);
		initView();
		initData();
	}

	private void initView() {
		titleTextView = (TextView) dialog.findViewById(R.id.title_tv);
		yearWheel = (WheelView) dialog.findViewById(R.id.year_wv);
		monthWheel = (WheelView) dialog.findViewById(R.id.month_wv);
		dayWheel = (WheelView) dialog.findViewById(R.id.date_wv);
		hourWheel = (WheelView) dialog.findViewById(R.id.hour_wv);
		minuteWheel = (WheelView) dialog.findViewById(R.id.minute_wv);

		dialog.findViewById(R.id.date_choose_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Month and day indices are zero-based, so each adds 1. Month item 2 and day item
				// 4 give -03-05, and hour 9 with minute 5 appends 09:05.
				String time = String.format(Locale.CHINA, "%d-%02d-%02d", startYear + yearWheel.getCurrentItem(),
						monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
				if (!timePickerGone) {
					time += String.format(Locale.CHINA, " %02d:%02d", hourWheel.getCurrentItem(),
							minuteWheel.getCurrentItem());
				}
				dialog.dismiss();
				// The second argument is always false here.
				dateChooseInterface.getDateTime(time, false);
			}
		});
	}

	/**
	 * 各滚轮的数据，默认停在当前时间
	 */
	private void initData() {
		Calendar calendar = Calendar.getInstance();
		// The year wheel covers 31 years, from 20 before the current year to 10 after, and index
		// 20 is the current year.
		startYear = calendar.get(Calendar.YEAR) - YEARS_BEFORE;
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
				numbers(startYear, YEARS_BEFORE + YEARS_AFTER + 1, "%d年")));
		yearWheel.setCurrentItem(YEARS_BEFORE);
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, 12, "%02d月")));
		monthWheel.setCyclic(true);
		// Calendar.MONTH is zero-based, which matches the month wheel's item index.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		dayWheel.setCyclic(true);
		// The day items depend on the selected year and month, so they are built after both wheels
		// are positioned and before the day is set.
		updateDays();
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(0, 24, "%02d时")));
		hourWheel.setCyclic(true);
		hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(0, 60, "%02d分")));
		minuteWheel.setCyclic(true);
		minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		yearWheel.addChangingListener(this);
		// Only year and month change the number of days, so only those two wheels are listened to.
		monthWheel.addChangingListener(this);
	}

	/**
	 * Builds count labels counting up from start. numbers(1, 12, "%02d月") yields 01月 to 12月, and
	 * numbers(0, 24, ...) yields hours 0 to 23.
	 */
	private String[] numbers(int start, int count, String format) {
		String[] array = new String[count];
		for (int i = 0; i < count; i++) {
			array[i] = String.format(Locale.CHINA, format, start + i);
		}
		return array;
	}

	/**
	 * 按所选年月刷新天数，原来的日超出时退到月末
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		// clear() drops the time fields, so only year, month and day 1 are set. getActualMaximum
		// then gives the month's length, for example 29 for February of a leap year.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, days, "%02d日")));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	public void setDateDialogTitle(String title) {
		titleTextView.setText(title);
	}

	/**
	 * true 时只选日期，隐藏时、分
	 */
	public void setTimePickerGone(boolean isGone) {
		timePickerGone = isGone;
		hourWheel.setVisibility(isGone ? View.GONE : View.VISIBLE);
		minuteWheel.setVisibility(isGone ? View.GONE : View.VISIBLE);
	}

	public void showDateChooseDialog() {
		dialog.show();
	}
}
