/*
 * Dropdown that lists ClassNameInfo entries by className in a focusable popup 150 dp wide. Tapping
 * a row dismisses the popup and then passes the chosen entry to the listener from
 * setChooseClassListener, which must be set before a row is tapped. The adapter reads the same
 * list object the caller passed in.
 */
package com.peltavik.popupwindow;

import android.app.Activity;
import android.content.Context;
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

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

/**
 * 选择班级
 */
public class ChooseClassPopWindow extends PopupWindow {

	private Context context;
	private ListView listView;
	private ArrayList<ClassNameInfo> dataList;
	public IChooseClassListener listener;

	public ChooseClassPopWindow(Activity context, ArrayList<ClassNameInfo> dataList) {
		super(context);
		this.context = context;
		this.dataList = dataList;
		// 布局本身就是列表
		listView = (ListView) LayoutInflater.from(context).inflate(R.layout.popwindow_choose_class, null);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				dismissPopupWindow();
				// position indexes dataList directly because the list has no header rows.
				listener.chooseClassListener(ChooseClassPopWindow.this.dataList.get(position));
			}
		});
		// 设置弹出窗体的View
		this.setContentView(listView);
		// 设置弹出窗体的宽
		this.setWidth(Tools.dip2px(context, 150));
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);

		// Together with focusable and the transparent background set below, a touch outside the
		// popup closes it.
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Safe to call whether or not the popup is showing.
	 */
	public void dismissPopupWindow() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	public void setChooseClassListener(IChooseClassListener listener) {
		this.listener = listener;
	}

	public interface IChooseClassListener {
		void chooseClassListener(ClassNameInfo info);
	}

	/**
	 * Reads the outer context and dataList, so it must be created after the constructor has set
	 * both fields.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater.from(context);
		}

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
			// 每行就是一个TextView
			if (convertView == null) {
				// Rows are reused; the row layout's root must be a TextView because of the cast
				// below.
				convertView = mInflater.inflate(R.layout.listview_popwindow_choose_class_item, parent, false);
			}
			((TextView) convertView).setText(dataList.get(position).className);
			return convertView;
		}
	}
}
