/*
 * Dropdown that lists ClassScheduleActivity.DataMap entries by their date text in a popup 150 dp
 * wide, reusing the class chooser's layouts. The listener is fixed at construction. A tap
 * dismisses the popup and then reports the chosen entry. showPopupWindow toggles: it shows the
 * list below the anchor when hidden and dismisses it when showing.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.R;
import com.peltavik.util.Tools;

import java.util.ArrayList;

/**
 * 选择历史课程表（按日期列出）
 */
public class ChooseClassScheduleWindow extends PopupWindow {

	private Activity context;
	private ArrayList<ClassScheduleActivity.DataMap> dataList;

	public interface IChooseListener {
		void Onclick(ClassScheduleActivity.DataMap map);
	}

	public ChooseClassScheduleWindow(Activity context, ArrayList<ClassScheduleActivity.DataMap> dataList,
			final IChooseListener listener) {
		super(context);
		this.context = context;
		this.dataList = dataList;
		// 与选择班级共用列表布局
		ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.popwindow_choose_class, null);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The popup closes before the listener runs.
				dismiss();
				listener.Onclick(ChooseClassScheduleWindow.this.dataList.get(position));
			}
		});
		this.setContentView(listView);
		this.setWidth(Tools.dip2px(context, 150));
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// The transparent background, with outside touch enabled, lets a tap outside close the
		// popup.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Drops the list below the anchor, aligned to its left edge.
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_popwindow_choose_class_item,
						parent, false);
			}
			// 服务器日期可能带时间，只显示 yyyy-MM-dd
			String date = dataList.get(position).data;
			// A value shaped like yyyy-MM-dd HH:mm:ss keeps only its first 10 characters,
			// yyyy-MM-dd; shorter strings are shown unchanged.
			if (date.length() > 10) {
				date = date.substring(0, 10);
			}
			((TextView) convertView).setText(date);
			return convertView;
		}
	}
}
