/*
 * Renders a contact list grouped by the first character of each entry's sortLetters, using two row
 * layouts chosen by role. Role -1 gets the one-line layout; any other role gets the two-line
 * layout with a class name area. getView picks or reuses the layout for the row's type, then shows
 * the group letter only on the first row of its group, which getPositionForSection finds by
 * scanning from the top. updateListView swaps in a new list and triggers a redraw.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.Contacts.ContactsActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

/**
 * 通讯录列表：按 sortLetters 分组，每组第一行显示字母。
 * 家长（role 为 -1）一行只显示名字，老师两行显示名字和班级。
 */
public class ContactsListViewAdapter extends BaseAdapter {

	/**
	 * The two type values must stay 0 and 1, because getViewTypeCount returns 2 and a list view
	 * expects each type to lie between 0 and that count minus 1.
	 */
	private static final int TYPE_PARENTS = 0;
	private static final int TYPE_TEACHER = 1;

	private Context context;
	private ArrayList<ContactsActivity.ContactsListMap> list;

	public ContactsListViewAdapter(Context context, ArrayList<ContactsActivity.ContactsListMap> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换成新的数据（搜索结果或切换班级）后刷新
	 */
	public void updateListView(ArrayList<ContactsActivity.ContactsListMap> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).role == -1 ? TYPE_PARENTS : TYPE_TEACHER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactsActivity.ContactsListMap map = list.get(position);
		int type = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The list view recycles rows only within the same view type, so a teacher row always
			// holds className and classNameLayout when the code below uses them.
			if (type == TYPE_PARENTS) {
				convertView = LayoutInflater.from(context).inflate(R.layout.contacts_listview_item, null);
				holder.headImg = (ImageView) convertView.findViewById(R.id.comtacts_item_headportrait);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.contacts_listview_two_item, null);
				holder.headImg = (ImageView) convertView.findViewById(R.id.comtacts_two_item_headportrait);
				holder.className = (TextView) convertView.findViewById(R.id.comtacts_two_item_class_name);
				holder.classNameLayout = convertView.findViewById(R.id.comtacts_two_item_class_name_layout);
			}
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.name = (TextView) convertView.findViewById(R.id.comtacts_two_item_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 该组的第一行显示字母
		int section = getSectionForPosition(position);
		// With sortLetters A, A, B, the first A is row 0 and the B is row 2, so rows 0 and 2 show
		// a letter and row 1 hides it.
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(map.sortLetters);
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		holder.name.setText(map.name);
		ImageLoader.getInstance().displayImage(map.headUrl, holder.headImg, GetDisplayImageOptions.getOptions());
		// On every teacher row the class area's visibility is set one way or the other, so a
		// recycled row never keeps the state left by its last entry.
		if (type == TYPE_TEACHER) {
			// 没有班级的老师（如园长）不显示班级
			if (TextUtils.isEmpty(map.className)) {
				holder.classNameLayout.setVisibility(View.GONE);
			} else {
				holder.classNameLayout.setVisibility(View.VISIBLE);
				holder.className.setText(map.className);
			}
		}
		return convertView;
	}

	/**
	 * 某行所在分组的首字母
	 */
	private int getSectionForPosition(int position) {
		return list.get(position).sortLetters.charAt(0);
	}

	/**
	 * 首字母为 section 的第一行的位置，没有返回 -1
	 */
	public int getPositionForSection(int section) {
		// The first match wins, so each group's entries must be contiguous and sorted for the
		// letter to appear only once per group.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = list.get(i).sortLetters.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView catalog;
		private ImageView headImg;
		private TextView name;
		private TextView className;
		private View classNameLayout;
	}
}
