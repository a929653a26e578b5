/*
 * Shows a modal dialog in which a teacher picks one bus line and one licence plate, then saves
 * that pair as the teacher's binding. The constructor loads stored plates and lines, starts the
 * student-list request, and installs the two list adapters only when that request succeeds or
 * fails. Taps in the adapters write the choice into busLine or busNum and redraw to highlight it.
 * The save handler checks both values, stores them in SchoolBusTeacherDataInfo, marks the students
 * on that line in SchoolBusStudentsInfo, dismisses, and calls Dialogcallback.ok().
 */
package com.peltavik.lib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.peltavik.activity.R;
import com.peltavik.http.util.GetSchoolBusStudentsHttp;
import com.peltavik.lib.db.util.SchoolBusLicensePlateInfo;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;

import java.util.ArrayList;

/**
 * 校车模块：修改当前绑定的线路弹出框
 *
 */
public class SchoolBusChoseLineDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;

	/**
	 * These hold the selected line name and plate. Both stay null until a row is tapped, and the
	 * save handler refuses to finish while either is empty.
	 */
	private String busLine;
	private String busNum;

	/**
	 * Both lists are shared with the adapters, which read these fields directly; success refills
	 * them in place rather than replacing them.
	 */
	private ArrayList<SchoolBusLicensePlateInfo> carNumList;
	private ArrayList<SchoolBusLineInfo> busLineList;

	private LinearLayout savelayout;
	private ListView busNumListView, busLinelistView;
	private Dialogcallback dialogcallback;

	/**
	 * Until the request fails, the dialog is closable only through the save button, which requires
	 * both a line and a plate to be chosen.
	 */
	public SchoolBusChoseLineDialog(Context con,Dialogcallback dialogcallback) {
		context = con;
		this.dialogcallback = dialogcallback;
		dialog = new Dialog(context, R.style.dialog1);
		dialog.setContentView(R.layout.school_bus_modify_lint_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		busNumListView = (ListView) dialog.findViewById(R.id.school_bus_modify_lint_activity_carnum_listview);
		busLinelistView = (ListView) dialog.findViewById(R.id.school_bus_modify_lint_activity_line_listview);
		savelayout = (LinearLayout) dialog.findViewById(R.id.school_bus_modify_lint_activity_save_layout);
		savelayout.setOnClickListener(this);

		// The lists are filled from stored tables. The list views get adapters once the request
		// finishes, and keep the stored rows if it fails.
		carNumList = SchoolBusLicensePlateInfo.read();
		busLineList = SchoolBusLineInfo.read();

		// 获取学生列表
		GetSchoolBusStudentsHttp.getSchoolBusStudents(new GetSchoolBusStudentsHttp.IGetSchoolBusStudentsHttpListener() {

			@Override
			public void success() {
				// Both tables are read again after the request, so the lists show what is stored
				// once it completes.
				carNumList.clear();
				carNumList.addAll(SchoolBusLicensePlateInfo.read());
				busLineList.clear();
				busLineList.addAll(SchoolBusLineInfo.read());
				// Adapters are set only here and in fail, so the list views stay empty while the
				// request is pending.
				busNumListView.setAdapter(new BusNumAdapter());
				busLinelistView.setAdapter(new BusLineAdapter());
			}

			@Override
			public void fail(String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				busNumListView.setAdapter(new BusNumAdapter());
				busLinelistView.setAdapter(new BusLineAdapter());
				// Once the request fails, the back key may close the dialog; outside taps stay
				// disabled.
				dialog.setCancelable(true);
			}

		});
	}

	public void show() {

		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	public void hide() {

		dialog.hide();

	}
	public void dismiss() {

		dialog.dismiss();

	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.school_bus_modify_lint_activity_save_layout:
			// The line is checked before the plate, and each break leaves the dialog open with a
			// hint showing.
			if (TextUtils.isEmpty(busLine)) {
				Toast.makeText(context, "请选择线路", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(busNum)) {
				Toast.makeText(context, "请选择车牌", Toast.LENGTH_SHORT).show();
				break;
			}
			// 把当前老师绑定的路线和车保存到数据库
			SchoolBusTeacherDataInfo teacherData = SchoolBusTeacherDataInfo.read();
			teacherData.carLineName = busLine;
			teacherData.carNum = busNum;
			SchoolBusTeacherDataInfo.insert(teacherData);
			// 更改线路也需要将所选线路的学生选上
			ArrayList<SchoolBusStudentsInfo> sList = SchoolBusStudentsInfo.read();
			// Students whose busLineName equals the chosen line get isCheck set to 1. Students on
			// other lines keep their current value, and the whole list is then written back.
			for (SchoolBusStudentsInfo btud : sList) {
				if (btud.busLineName.equals(busLine)) {
					btud.isCheck = 1;
				}
			}
			SchoolBusStudentsInfo.insert(sList);
			// The dialog is dismissed before ok() runs, so the callback sees it already closed.
			dismiss();
			dialogcallback.ok();
			break;
		}
	}

	// 声明一个接口用于接收提交按钮的事件。
	public interface Dialogcallback {
		/**
		 * Called only after a successful save.
		 */
		public void ok();
	}
	/**
	 * 更换车牌号适配器，每行显示两个车牌
	 *
	 */
	public class BusNumAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Each entry is one list row holding two plates side by side.
		 */
		private ArrayList<String[]> carNumAdapterData;
		public BusNumAdapter() {
			carNumAdapterData = new ArrayList<String[]>();
			// i advances twice per pass, which pairs the plates. With 5 plates the rows are
			// [p0,p1], [p2,p3] and [p4,null], so getCount returns 3.
			for (int i = 0; i < carNumList.size(); i++) {
				String[] carNumData = new String[2];
				carNumData[0] = carNumList.get(i).busLicensePlate;
				i++;
				if (i < carNumList.size()) {
					carNumData[1] = carNumList.get(i).busLicensePlate;
				}
				// Every array has length 2, so the check in getView passes for each row. An odd
				// last row carries a null second slot, which setText shows as empty text.
				carNumAdapterData.add(carNumData);
			}
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return carNumAdapterData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// convertView is ignored. Each call inflates a fresh row and holder, so every
			// notifyDataSetChanged rebuilds all visible rows.
			final ViewHolder holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.school_bus_car_num_listview_item, null);
			holder.carNumOne = (Button) view.findViewById(R.id.school_bus_car_num_listview_item_num_one);
			holder.carNumTwo = (Button) view.findViewById(R.id.school_bus_car_num_listview_item_num_two);
			holder.carNumOne.setText(carNumAdapterData.get(position)[0]);
			if (carNumAdapterData.get(position).length == 2) {
				holder.carNumTwo.setText(carNumAdapterData.get(position)[1]);
			}
			holder.carNumOne.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The empty-text check stops a blank second button on an odd last row
							// from becoming the selection. A valid tap stores the plate and
							// redraws, so the highlight moves to it.
							if (!TextUtils.isEmpty(holder.carNumOne.getText().toString())) {
								busNum = holder.carNumOne.getText().toString();
								BusNumAdapter.this.notifyDataSetChanged();
							}
						}
					});
			holder.carNumTwo.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(holder.carNumTwo.getText().toString())) {
								busNum = holder.carNumTwo.getText().toString();
								BusNumAdapter.this.notifyDataSetChanged();
							}
						}
					});
			// Highlighting compares busNum with each button's text. Before any plate is chosen,
			// the buttons keep the layout's own look.
			if (!TextUtils.isEmpty(busNum)) {
				if (busNum.equals(holder.carNumTwo.getText().toString())) {
					holder.carNumTwo.setBackgroundResource(R.drawable.round_background_13b7fe);
					holder.carNumTwo.setTextColor(context.getResources().getColor(R.color.color_fed536));
				} else {
					// Background colour 0 is fully transparent, which removes an earlier
					// highlight.
					holder.carNumTwo.setBackgroundColor(0);
					holder.carNumTwo.setTextColor(context.getResources().getColor(R.color.color_323232));
				}
				if (busNum.equals(holder.carNumOne.getText().toString())) {
					holder.carNumOne.setBackgroundResource(R.drawable.round_background_13b7fe);
					holder.carNumOne.setTextColor(context.getResources().getColor(R.color.color_fed536));
				} else {
					holder.carNumOne.setBackgroundColor(0);
					holder.carNumOne.setTextColor(context.getResources().getColor(R.color.color_323232));
				}
			}
			return view;
		}

		class ViewHolder {
			protected Button carNumOne;
			protected Button carNumTwo;
		}
	}

	/**
	 * Lists one button per stored bus line; the chosen line is tracked in the outer busLine field.
	 */
	public class BusLineAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public BusLineAdapter() {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return busLineList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.school_bus_car_line_listview_item, null);
			holder.busLine = (Button) view.findViewById(R.id.school_bus_car_num_listview_item_line);
			holder.busLine.setText(busLineList.get(position).lineName);
			holder.busLine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The name is read from busLineList at click time, using the row
							// position captured when the row was built.
							busLine = busLineList.get(position).lineName;
							BusLineAdapter.this.notifyDataSetChanged();
						}
					});
			// As with plates, no row is highlighted or reset until a line has been chosen.
			if (!TextUtils.isEmpty(busLine)) {
				if (busLine.equals(busLineList.get(position).lineName)) {
					holder.busLine.setBackgroundResource(R.drawable.round_background_13b7fe);
					holder.busLine.setTextColor(context.getResources().getColor(R.color.color_fed536));
				} else {
					holder.busLine.setTextColor(context.getResources().getColor(R.color.color_323232));
					holder.busLine.setBackgroundColor(0);
				}
			}
			return view;
		}

		class ViewHolder {
			protected Button busLine;
		}
	}
}
