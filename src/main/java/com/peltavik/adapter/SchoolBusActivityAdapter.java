/*
 * Binds a list of school-bus students to rows that show the name, the class and the parent
 * contact, plus a boarding icon. The icon depends on the shared
 * SchoolBusActivity.teacherInfo.mold: mold 5 picks the in-school drawable and mold 10 the
 * out-school one. A row gets the icon only when the student's own mold equals the teacher's.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.activity.SchoolBus.SchoolBusActivity;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;

import java.util.ArrayList;

public class SchoolBusActivityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SchoolBusStudentsInfo> list;
	public SchoolBusActivityAdapter(Context context,ArrayList<SchoolBusStudentsInfo> list){
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		// A fresh row is inflated on every call and convertView is ignored, so nothing from a
		// previously shown row carries over. The holder only groups this call's views.
		ViewHolder holder = new ViewHolder();  
		convertView = mInflater.inflate(
				R.layout.school_bus_activity_adapter_item, null);
		holder.name = (TextView) convertView
				.findViewById(R.id.school_bus_activity_adapter_item_name);
		holder.className = (TextView) convertView
				.findViewById(R.id.school_bus_activity_adapter_item_class_name);
		holder.phone = (TextView) convertView
				.findViewById(R.id.school_bus_activity_adapter_item_phone);
		holder.img = (ImageView) convertView
				.findViewById(R.id.school_bus_activity_adapter_item_img);

		holder.name.setText(list.get(position).studentName);
		holder.className.setText(list.get(position).className);
		
		String phone = list.get(position).ParentContacts;
		holder.phone.setText(phone);
		// imageId stays 0 for any teacher mold other than 5 or 10, and then no icon is set on any
		// row.
		int imageId = 0;
		if(SchoolBusActivity.teacherInfo.mold == 5){
			imageId = R.drawable.in_school_icon;
		}else if(SchoolBusActivity.teacherInfo.mold == 10){
			imageId = R.drawable.out_school_icon;
		}
		// Example: with teacher mold 10, a student with mold 10 gets the out-school icon, while a
		// student with mold 5 gets none.
		if(list.get(position).mold == SchoolBusActivity.teacherInfo.mold && imageId != 0){
			holder.img.setBackgroundResource(imageId);
		}
		return convertView;
	}
	
	class ViewHolder {
		protected TextView name;
		protected TextView className;
		protected TextView phone;
		protected ImageView img;
	}

}
