/*
 * Lists permission entries as a title with a toggle. Each toggle change is written straight back
 * into the isAllow flag of the matching UserCompetenceInfo, so the caller's list itself holds the
 * edited state.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.UserCompetenceInfo;

import java.util.ArrayList;

public class SetUserPowerListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<UserCompetenceInfo> list;

	public SetUserPowerListViewAdapter(Context context,
			ArrayList<UserCompetenceInfo> pathList) {
		this.mInflater = LayoutInflater.from(context);
		list = pathList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row instead of reusing convertView, so the tag set below is
		// never read back here.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.set_user_power_activity_listview_item, null);
		holder.cSBtn = (ToggleButton) convertView
				.findViewById(R.id.set_user_power_listview_itemmCheckSwithcButton);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.set_user_power_listview_item_title);
		convertView.setTag(holder);
		
		holder.titleText.setText(list.get(position).competenceName);

		// The listener is cleared before setChecked, so restoring the stored value does not fire
		// the old callback and write it back.
		holder.cSBtn.setOnCheckedChangeListener(null);
		if (list.get(position).isAllow) {
			holder.cSBtn.setChecked(true);
		}else{
			holder.cSBtn.setChecked(false);
		}
		holder.cSBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean is) {
						// Example: switching row 2 off sets list.get(2).isAllow to false.
						if (is) {
							list.get(position).isAllow = true;
						} else {
							list.get(position).isAllow = false;
						}
					}
				});

		return convertView;
	}

	class ViewHolder {
		protected ToggleButton cSBtn;
		protected TextView titleText;
	}

}
