/*
 * Shows a calendar grid for one month, counted back from the current one, and reports the tapped
 * day as a year-month-day string. initListData rebuilds the shared list of DateMap cells and
 * notifies the adapter, which renders each cell from that list. The click handler reads the same
 * list by position. The constructor loads the current month (offset 0), and only in that month are
 * days after today blocked.
 */
package com.peltavik.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.GetWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePopWindow extends PopupWindow {

	private View conentView;
	private GridView gridView;
	private Context context;
	private ArrayList<DateMap> list;
	private MyAdapter adapter;

	public DatePopWindow(Context context, final IClickItemListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		list = new ArrayList<DatePopWindow.DateMap>();
		conentView = inflater.inflate(R.layout.pop_date, null);
		gridView = (GridView) conentView.findViewById(R.id.pop_date_gridview);
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		// The adapter is attached before this call so the notify at the end of initListData
		// reaches the grid.
		initListData(0);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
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

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The popup closes on any tap. Leading blank cells have no time and a state of 0,
				// so tapping one closes the popup without calling the listener.
				dismissPopupWindow();
				if (list.get(position).state == 2) {// 选中的时间是今天以后的时间
					listener.setOnItemErrorClick("不能选择今天之后的时间");
				} else if (list.get(position).time != null) {
					listener.setOnItemClick(list.get(position).time);
				}
			}
		});
	}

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

	public interface IClickItemListener {
		void setOnItemClick(String data);
		void setOnItemErrorClick(String error);
	}

	/**
	 * month is how many months before the current one to show. The cells are leading blanks
	 * followed by one cell per day. For example, if GetWeek.getWeek returns 4 and the month has 30
	 * days, three blanks come before days 1 to 30, giving 33 cells.
	 */
	protected void initListData(int month) {
		list.clear();
		int day = GetWeek.getWeek(month);
		int maxDay = GetWeek.getCurrentMonthDay(month);
		int num = GetWeek.getTodayNum();
		String month1 = getMonth(month);
		for (int i = 0; i < day - 1; i++) {
			DateMap map = new DateMap();
			map.day = "";
			map.state = 0;// 月初前的空白格
			list.add(map);
		}
		for (int i = 0; i < maxDay; i++) {
			DateMap map = new DateMap();
			map.day = String.valueOf(i + 1);
			// The today and later-day states apply only when month is 0. Every day of an earlier
			// month is state 0 and can be selected.
			if (month == 0 && i + 1 == num) {
				map.state = 1;// 今天
			} else if (month == 0 && i + 1 > num) {
				map.state = 2;// 今天之后
			} else {
				map.state = 0;// 普通日期
			}
			// "yyyy-MM-dd", the form the caller compares with Tools.getNowTimeToday().
			map.time = month1 + "-" + String.format("%02d", i + 1);
			list.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 得到当前月往前推若干个月的年月，格式为"年-月"
	 */
	private String getMonth(int month) {
		// Calendar.add carries across years. In January, month 1 gives December of the previous
		// year, formatted as that year followed by 12.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MONTH, -month);
		int month1 = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		return year + "-" + String.format("%02d", month1);
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * State 1 shows the icon and the fixed today label in color_ffffff. Any other state hides
		 * the icon and shows the day text, which is empty for leading blanks.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gridview_pop_date_item,
					null);
			holder.day = (TextView) convertView
					.findViewById(R.id.gridview_pop_date_item_item_day);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridview_pop_date_item_item_icon);
			if (list.get(position).state == 1) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.day.setTextColor(context.getResources().getColor(
						R.color.color_ffffff));
				holder.day.setText("今");
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.day.setTextColor(context.getResources().getColor(
						R.color.color_666666));
				holder.day.setText(list.get(position).day);
			}

			return convertView;
		}

		class ViewHolder {
			protected TextView day;
			protected ImageView icon;
		}

	}

	/**
	 * One grid cell. day is the label and time is null for leading blanks. state is 0 for a normal
	 * or blank cell, 1 for today and 2 for a later day of the current month.
	 */
	protected class DateMap {
		public String day;
		public int state;
		public String time;
	}
}
