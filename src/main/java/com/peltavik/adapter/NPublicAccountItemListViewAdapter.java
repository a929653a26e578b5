/*
 * Lists a public account's articles as rows of a title and an image, one row per PublicAccountMap.
 * Each row's text and image views are cached in a ViewHolder on the view's tag. Each getView call
 * sets the title and loads imgUrl through ImageLoader exactly as given, without building the
 * address through Tools.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetNPublicAccountHttp;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

// 公众号一组消息中第二条以后的文章：标题和小图
public class NPublicAccountItemListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GetNPublicAccountHttp.PublicAccountMap> list;

	public NPublicAccountItemListViewAdapter(Context context, ArrayList<GetNPublicAccountHttp.PublicAccountMap> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.np_public_account_item_listview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.np_public_account_item_listview_item_title);
			holder.img = (ImageView) convertView.findViewById(R.id.np_public_account_item_listview_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title and image are both set on every call, recycled rows included, so each row asks
		// for its own entry's text and picture.
		holder.title.setText(list.get(position).title);
		// 与外层一样，按原地址加载图片
		ImageLoader.getInstance().displayImage(list.get(position).imgUrl, holder.img,
				GetDisplayImageOptions.getOptions());
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private ImageView img;
	}
}
