/*
 * Shows a fixed-width popup centered over a parent view that lists attendance entries, one row per
 * entry: the time, then a status label in brackets. The constructor inflates the layout and wires
 * a ListView to the inner adapter. setData replaces the backing list from a JSON array and
 * notifies the adapter, and showPopupWindow toggles visibility. The adapter reads dataList
 * directly and turns each numeric state into text through getMsg.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;

public class TeacherTodayAttendanceDetailPopWindow extends PopupWindow{
	private Context context;
	//显示的View
	private View conentView;
	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Backing list shared with MyAdapter. It is created in the constructor before initView, so the
	 * adapter's getCount never sees null once the adapter is attached.
	 */
	private ArrayList<AttendanceMap>dataList;
	
	public TeacherTodayAttendanceDetailPopWindow(Context context){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(R.layout.popwindow_teacher_today_attendance_detail, null);
		dataList = new ArrayList<AttendanceMap>();
		initView(conentView);
		// 设置PopupWindow的View
		this.setContentView(conentView);
		//设置宽
		this.setWidth(Tools.dip2px(context, 130));
		// 设置PopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		this.setBackgroundDrawable(dw);
	}
	private void initView(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.popwindow_teacher_today_attendance_detail_listview);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}
	//设置考勤信息
	public void setData(JSONArray array) {
		// Clearing first makes repeated calls replace the rows rather than append to them. The
		// array must be non-null, and each element is read as an object. A missing AttendanceState
		// reads as 0 and a missing AttendanceTime as an empty string.
		dataList.clear();
		for (int i = 0; i < array.length(); i++) {
			AttendanceMap map = new AttendanceMap();
			map.state = array.optJSONObject(i).optInt("AttendanceState");
			map.time = array.optJSONObject(i).optString("AttendanceTime");
			dataList.add(map);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Toggle: calling this while the popup is showing dismisses it instead of showing it
		// again, so callers that only want to close it should use dismissPopupWindow.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
	/**
	 * 消除popupWindow
	 */
	public void dismissPopupWindow() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}
	
	/**
	 * States 1, 2 and 3 share one label. Unlisted values, such as 4 or any negative number, fall
	 * through the switch and give an empty label, so the row shows the time followed by empty
	 * brackets.
	 */
	private String getMsg(int state) {
		String str = "";
		switch (state) {
		case 0:
			str = "缺勤";
			break;
		case 1:
			str = "考勤";
			break;
		case 2:
			str = "考勤";
			break;
		case 3:
			str = "考勤";
			break;
		case 5:
			str = "请假";
			break;
		case 6:
			str = "早退";
			break;
		case 7:
			str = "迟到";
			break;
		}
		return str;
	}
	public class AttendanceMap {
		public int state;
		public String time;
	}
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private LayoutInflater mInflater = LayoutInflater.from(context);

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and fills its single TextView with the entry's time
			// plus the getMsg label in parentheses.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_popwindow_teacher_today_attendance_teatail_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.listview_popwindow_teacher_today_attendance_teatail_item_text);
			holder.textView.setText(dataList.get(position).time + "(" + getMsg(dataList.get(position).state) +")");
			return convertView;
		}

		class ViewHolder {
			protected TextView textView;
		}
	}
}
