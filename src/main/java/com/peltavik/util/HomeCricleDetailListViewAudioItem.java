/*
 * Inflates the audio list-item layout and fills in its duration label.
 */
package com.peltavik.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltavik.activity.R;

public class HomeCricleDetailListViewAudioItem {

	private TextView timeTextView;

	/**
	 * Each call inflates a fresh view with no parent and repoints timeTextView at it. A null or
	 * empty time leaves the layout's own text, otherwise "12" becomes "12s".
	 */
	public View getView(Context context, String path, String time) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_listview_audio, null);
		timeTextView = (TextView) view.findViewById(R.id.home_list_view_audio_time);
		if (!TextUtils.isEmpty(time)) {
			timeTextView.setText(time + "s");
		}
		return view;
	}

}
