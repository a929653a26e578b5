/*
 * Fetches per-class user activity records for the signed-in user and shows one class's users at a
 * time. onCreate picks the class id from the user's role and calls getHttpData. Its success
 * callback hands the reply body to setDataList. setDataList builds one AllDataMap per class in
 * alldataList, then copies the first group's users into dataList, which is the list the adapter
 * renders. The title-bar button lists the class names from alldataList in a popup, and menuOnclick
 * swaps the shown group by name.
 */
package com.peltavik.activity.Statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.ActiveDataActivityAdapter;
import com.peltavik.http.util.GetUserActiveHttp;
import com.peltavik.popupwindow.ChooseMenuPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDataActivity extends BaseActivity implements ChooseMenuPopWindow.IChooseMenulickListener{
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	private ActiveDataActivityAdapter adapter;
	private ArrayList<ActiveMap> dataList;
	/**
	 * The request sends -1 for role "1"; any other role sends the teacher's own class id.
	 */
	private int classId = -1;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private ArrayList<AllDataMap> alldataList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.active_activity_list);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_more_icon);
		dataList = new ArrayList<ActiveMap>();
		alldataList = new ArrayList<AllDataMap>();
		// The adapter holds this same dataList object, so later code clears and refills it instead
		// of replacing it, and notifyDataSetChanged is enough to redraw.
		adapter = new ActiveDataActivityAdapter(this, dataList);
		titleView.setText("活跃度统计");
		Tools.setTextViewBold(titleView);
		backLayout.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		// Role is compared as a string, so only the exact text "1" keeps classId at -1.
		if (super.userInfo.Role.equals("1")) {
			classId = -1;
		}else {
			classId = super.userInfo.TeacherClassId;
		}
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> menuList = new ArrayList<String>();
				// The menu is built at click time from whatever alldataList holds, so it is empty
				// until a reply has been parsed.
				for (AllDataMap d : alldataList) {
					menuList.add(d.className);
				}
				ChooseMenuPopWindow pop = new ChooseMenuPopWindow(ActiveDataActivity.this, menuList);
				pop.setChooseMenuListener(ActiveDataActivity.this);
				pop.showAsDropDown(nextLayout);
			}
		});
		getHttpData(classId);
	}
	
	protected void getHttpData(int classId){
		// Both callbacks dismiss this dialog, on success or failure.
		super.progressDialog.show();
		GetUserActiveHttp.getUserActive(classId, new GetUserActiveHttp.IGetUserActiveHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				setDataList(result);
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
	protected void setDataList(String str){
		try {
			// Expected reply:
			// {"ClassList":[{"ClassName","GradeName","UserList":[{"LastLoginDate","NickName","TotalCs","TotalDay"}]}]};
			// optString gives "" for a missing key.
			JSONArray classJson = new JSONObject(str).optJSONArray("ClassList");
			dataList.clear();
			for (int i = 0; i < classJson.length(); i++) {
				AllDataMap map = new AllDataMap();
				map.className = classJson.optJSONObject(i).optString("ClassName");
				map.gradeName = classJson.optJSONObject(i).optString("GradeName");
				JSONArray nameJson = classJson.optJSONObject(i).optJSONArray("UserList");
				// This local shadows the field inside the loop, so each class keeps its own user
				// list on its AllDataMap.
				ArrayList<ActiveMap> dataList = new ArrayList<ActiveMap>();
				for (int j = 0; j < nameJson.length(); j++) {
					ActiveMap map2 = new ActiveMap();
					map2.lastLoginDate = nameJson.optJSONObject(j).optString("LastLoginDate");
					map2.nickname = nameJson.optJSONObject(j).optString("NickName");
					map2.totalCs = nameJson.optJSONObject(j).optString("TotalCs");
					map2.totalDay = nameJson.optJSONObject(j).optString("TotalDay");
					dataList.add(map2);
				}
				map.dataList = dataList;
				// Groups are appended in reply order, so index 0 is the first class in ClassList.
				alldataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With no groups, the list and title are left as they were; the menu button appears only
		// with two or more classes.
		if (! alldataList.isEmpty()) {
			dataList.clear();
			titleView.setText(alldataList.get(0).gradeName+alldataList.get(0).className);
			dataList.addAll(alldataList.get(0).dataList);
			adapter.notifyDataSetChanged();
			if (alldataList.size() > 1) {
				nextLayout.setVisibility(View.VISIBLE);
			}else{
				nextLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One user row; every field defaults to "" rather than null.
	 */
	public class ActiveMap{
		public String nickname = "";
		public String totalCs = "";
		public String totalDay = "";
		public String lastLoginDate = "";
	}
	
	public class AllDataMap{
		public ArrayList<ActiveMap> dataList;
		public String className;
		public String gradeName;
	}

	@Override
	public void menuOnclick(String name) {
		for (AllDataMap map : alldataList) {
			// The first class whose name equals the chosen text is shown; with no match, nothing
			// changes.
			if (map.className.equals(name)) {
				dataList.clear();
				titleView.setText(map.gradeName+map.className);
				dataList.addAll(map.dataList);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
}
