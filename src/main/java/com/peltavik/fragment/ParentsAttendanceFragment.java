/*
 * Shows a list of student attendance records. loadData fetches records for a given day string,
 * refills the shared list in place and refreshes the adapter. Tapping a row marks that record read
 * on the server and, when it has a photo, opens the photo full screen. The list and adapter are
 * created in onCreateView, so onCreateView must have run before a load completes.
 */
package com.peltavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.adapter.ShowAttendanceListViewAdapter;
import com.peltavik.http.util.GetStudentsAttendanceHttp;
import com.peltavik.http.util.UserNoticeHttp;
import com.peltavik.lib.db.util.SaveNotificationInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentsAttendanceFragment extends BaseFragment {
	private ListView listView;
	private ArrayList<SaveNotificationInfo> list;
	private ShowAttendanceListViewAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_attendance_fragment,
				container, false);
		listView = (ListView) view
				.findViewById(R.id.show_attendance_listview);
		list = new ArrayList<SaveNotificationInfo>();
		adapter = new ShowAttendanceListViewAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

					// Sent on every tap, photo or not; with no header view, the tap position
					// indexes list directly.
					UserNoticeHttp http = new UserNoticeHttp();
					http.getSysAlbum("考勤记录",
							list.get(position).id, "read");

				// An empty imgUrl means there is no photo, so the tap only marks the record read.
				if (!TextUtils.isEmpty(list.get(position).imgUrl)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), ImagePagerActivity.class);
					intent.putExtra("image_url", list.get(position).imgUrl);
					getActivity().startActivity(intent);
				}

			}
		});
		return view;
	}

	/**
	 * A reply that fails to parse leaves the current rows untouched, because the JSONObject is
	 * built before list.clear() runs.
	 */
	public void loadData(String dayTime) {
		GetStudentsAttendanceHttp.getStudentsAttendance(dayTime,
				new GetStudentsAttendanceHttp.IGetStudentsAttendanceListener() {
					@Override
					public void success(String result) {
						JSONArray array;
						try {
							// A missing "AttendInfo" leaves the list empty.
							array = new JSONObject(result).optJSONArray("AttendInfo");
							list.clear();
							for (int i = 0; array != null && i < array.length(); i++) {
								SaveNotificationInfo map = new SaveNotificationInfo();
								JSONObject item = array.optJSONObject(i);
								
								map.id = item.optString("Id");
								map.cardId = item.optString("cardId");
								map.className			=	item.optString("className");
		                        map.Context			=	item.optString("msg");
		                        map.data			=	item.optString("dayTime");
		                        String imgUrl = item.optString("img");
								if(TextUtils.isEmpty(imgUrl)){
									map.imgUrl = "";
								}else{
									if(imgUrl.startsWith("http:")){
										map.imgUrl = imgUrl;
									}else{
										map.imgUrl = "http://attendance.example"+ item.optString("img").replace("~","");
									}
								}
								map.name				=	item.optString("name");
								map.receiveTime			=	item.optString("ReceiveTime");
								map.time				=  	item.optString("time");
								map.week				=	item.optString("week");
								list.add(map);
							}
							// A single refresh after the whole batch has been copied in.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void fail(String result) {
						// The application context is used, so the toast does not depend on this
						// fragment's activity.
						Toast.makeText(NpApplication.getInstance(), result,
								Toast.LENGTH_LONG).show();

					}
				});
	}

	@Override
	protected void lazyLoad() {
		// The first load uses whatever Tools.getNowTimeMonth2() returns at that moment rather than
		// a caller-supplied day.
		loadData(Tools.getNowTimeMonth2());

	}


}
