/*
 * Lists the caller's menu strings in a dropdown popup and reports the tapped string to an
 * IChooseMenulickListener. The adapter reads the same list object the constructor received, so
 * rows follow that list's current contents whenever the list view redraws. showPopupWindow toggles
 * the dropdown under an anchor view.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

public class ChooseMenuPopWindow extends PopupWindow {

	private View conentView;
	private ListView listView;
	private Activity context;
	private ChooseMenuAdapter adapter;
	private ArrayList<String> list;
	public IChooseMenulickListener listener;

	@SuppressLint("InflateParams")
	public ChooseMenuPopWindow(Activity context, ArrayList<String> list) {
		// Assigned before initPopWindow runs, because the adapter set up there reads list for its
		// count and row text.
		this.list = list;
		initPopWindow(context);
	}

	protected void initPopWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(R.layout.choose_menu_dialog, null);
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

	/**
	 * A tap dismisses the popup first. It reports list.get(position) only when a listener has been
	 * set; with none, the tap just closes the menu.
	 */
	private void initView(View view) {
		listView = (ListView) view
				.findViewById(R.id.time_streaming_list_video_listview);
		adapter = new ChooseMenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				dismissPopupWindow();
				if (listener != null) {
					listener.menuOnclick(list.get(position));
				}
			}

		});

	}

	/**
	 * Anchors the dropdown below paramView, or dismisses it if it is already showing.
	 */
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

	public void setChooseMenuListener(IChooseMenulickListener listener) {
		this.listener = listener;
	}

	public interface IChooseMenulickListener {
		void menuOnclick(String menu);
	}

	/**
	 * Row views are recycled. A new row is inflated only when convertView is null, and its
	 * ViewHolder is stored as the view's tag so reused rows skip findViewById.
	 */
	public class ChooseMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * Item ids are the row positions. getItem returns null, so clicks are resolved through
		 * list by position.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.choose_menu_listview_item, null);
				holder.contex = (TextView) convertView
						.findViewById(R.id.choose_menu_listview_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.contex.setText(list.get(position));
			return convertView;
		}

		class ViewHolder {
			private TextView contex;
		}
	}
}
