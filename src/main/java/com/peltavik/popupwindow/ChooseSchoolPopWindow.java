/*
 * Offers a dropdown list of organizations fetched from the server, headed by a fixed row with
 * organizationId 0, and reports the tapped SchoolMap. The list starts empty and fills when the
 * GetListOrganizationHttp request succeeds; a failed request leaves it empty. The row whose
 * organizationId equals the value passed to setOrganizationId is drawn highlighted. That field
 * defaults to 0, so the fixed first row is highlighted until another id is set.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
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
import com.peltavik.http.util.GetListOrganizationHttp;
import com.peltavik.http.util.GetListOrganizationHttp.IHttpListener;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSchoolPopWindow extends PopupWindow {

	private Context context;
	private View conentView;
	private ListView listView;
	private ArrayList<SchoolMap> dataList;
	public IChooseSchoolListener listener;
	private MyAdapter adapter;
	private int OrganizationId;

	public ChooseSchoolPopWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conentView = inflater.inflate(R.layout.choose_school_dialog, null);
		dataList = new ArrayList<SchoolMap>();
		// initView creates adapter, which must exist before the request below is sent, because
		// success calls adapter.notifyDataSetChanged.
		initView(conentView);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(Tools.dip2px(context, 150));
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

		GetListOrganizationHttp.listOrganization(new IHttpListener() {

			@Override
			public void success(String result) {
				// If result is not valid JSON, the JSONObject constructor throws before the fixed
				// row is added, so nothing is appended. The adapter is still notified after the
				// catch.
				try {
					JSONArray jsonArray = new JSONObject(result)
							.optJSONArray("OrganizationApiResponses");
					SchoolMap map = new SchoolMap();
					map.organizationId = 0;
					map.schoolName = "所有园所";
					dataList.add(map);
					// A missing array makes jsonArray null, and the loop then adds no server
					// rows.
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						SchoolMap map1 = new SchoolMap();
						// Each entry supplies Id and Name. optInt yields 0 for a missing Id, so
						// such a row shares the fixed row's id and is highlighted along with it.
						map1.organizationId = jsonArray.optJSONObject(i).optInt(
								"Id");
						map1.schoolName = jsonArray.optJSONObject(i).optString(
								"Name");
						dataList.add(map1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {

			}
		});
	}

	/**
	 * Changing the id redraws the rows so the highlight moves. For example, setting 7 highlights
	 * only rows whose organizationId is 7.
	 */
	public void setOrganizationId(int OrganizationId) {
		this.OrganizationId = OrganizationId;
		adapter.notifyDataSetChanged();
	}

	private void initView(View view) {
		listView = (ListView) view
				.findViewById(R.id.choose_school_dialog_listview);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		// The popup is dismissed before chooseSchool runs. listener is used without a null check,
		// so setChooseSchoolListener must be called before any row can be tapped.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				dismissPopupWindow();
				listener.chooseSchool(dataList.get(position));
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

	public void setChooseSchoolListener(IChooseSchoolListener listener) {
		this.listener = listener;
	}

	public interface IChooseSchoolListener {
		void chooseSchool(SchoolMap school);
	}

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
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates a fresh row instead of reusing convertView. Both branches below set
		 * both text color and background for the current position.
		 */
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.choose_school_listview_item, null);
			holder.schoolName = (TextView) convertView
					.findViewById(R.id.choose_school_listview_item_school_name);
			holder.schoolName.setText(dataList.get(position).schoolName);
			// A matching row gets color_ff7800 text on rect_light_gray. Every other row gets
			// color_ffffff text on the no_back background.
			if (dataList.get(position).organizationId == OrganizationId) {
				holder.schoolName.setTextColor(context.getResources().getColor(
						R.color.color_ff7800));
				holder.schoolName.setBackgroundResource(R.drawable.rect_light_gray);
			} else {
				holder.schoolName
						.setBackgroundResource(R.color.no_back);
				holder.schoolName.setTextColor(context.getResources().getColor(R.color.color_ffffff));
			}
			return convertView;
		}

		class ViewHolder {
			protected TextView schoolName;
		}
	}

}
