/*
 * Lists students read once at construction and lets the user tick exactly one and confirm. The
 * adapter and the click handlers share studentsList and use each entry's isCheck flag as the
 * selection. A tap on a row or on its checkbox clears every flag through setStudentIsCheck, sets
 * that row's flag and redraws the list. The confirm layout hands the first checked student to
 * IChooseStudentListener and closes the window; the close icon only closes it.
 */
package com.peltavik.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.StudentSInfo;

import java.util.ArrayList;

/**
 * 选择学生详情。
 *
 */
public class SelectStudentPopWindow extends PopupWindow {
	
	/**
	 * Filled once by StudentSInfo.readStudent() in the constructor; each entry's isCheck flag
	 * holds the current selection.
	 */
	private ArrayList<StudentSInfo> studentsList ;
	private MyAdapter adapter;
	private Activity context;
	public SelectStudentPopWindow(final Activity context, String title,
			final IChooseStudentListener listener) {
		this.context = context;
		studentsList = StudentSInfo.readStudent();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.select_student_dialog, null);
		ListView listView = (ListView) conentView.findViewById(R.id.select_student_dialog_listview);
		TextView titleTextView = (TextView) conentView.findViewById(R.id.select_student_dialog_title);
		LinearLayout okLayout = (LinearLayout) conentView.findViewById(R.id.select_student_dialog_ok_btn);
		// A null or empty title keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		}
		ImageView exitImg = (ImageView) conentView.findViewById(R.id.select_student_dialog_close_icon);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		
		exitImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		
		okLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first checked entry is passed on; if none is checked, the loop ends
				// without calling the listener and the window stays open.
				for (StudentSInfo info: studentsList) {
					if (info.isCheck) {
						listener.onChooseStudent(info);
						dismissPopupWindow();
						break;
					}
				}
			}
		});
		
		setContentView(conentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
	}

	public void showPopupWindow(View parent) {
		// Unlike the other pop-ups, this does not toggle: a call made while the window is showing
		// does nothing.
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
		}
	}
	
	public void dismissPopupWindow() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	public interface IChooseStudentListener {
		void onChooseStudent(StudentSInfo studentSInfo);
	}
	
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return studentsList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		class ViewHolder {
			protected TextView text;
			protected CheckBox checkBox;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so each redraw
			// builds fresh views and fresh listeners.
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.select_student_dialog_listview_item,null);
			holder.text = (TextView) view.findViewById(R.id.select_student_dialog_listview_item_text);
			holder.checkBox = (CheckBox) view.findViewById(R.id.select_student_dialog_listview_item_checkbox);
			holder.text.setText(studentsList.get(position).StudentName);
			// The checked state is set before the change listener is attached, so binding a row
			// does not itself trigger the listener.
			holder.checkBox.setChecked(studentsList.get(position).isCheck);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setStudentIsCheck();
					studentsList.get(position).isCheck = true;
					adapter.notifyDataSetChanged();
				}
			});
			holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// This runs on any change, including unticking, and always ends with this row
					// ticked. For example, with B ticked among A, B and C, changing C's box clears
					// all three flags, ticks C, and the redraw shows only C ticked; unticking B
					// just ticks B again.
					setStudentIsCheck();
					studentsList.get(position).isCheck = true;
					adapter.notifyDataSetChanged();
				}
			});
			
			return view;
		}
		
	}

	/**
	 * Clears every flag; both callers set one flag right after, which keeps at most one student
	 * selected.
	 */
	private void setStudentIsCheck() {
		for (StudentSInfo info: studentsList) {
			info.isCheck = false;
		}
	}

}
