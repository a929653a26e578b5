/*
 * Loads one teacher's permission list from the server, shows it through
 * SetUserPowerListViewAdapter, and on "完成" sends back the ids of the entries marked allowed. The
 * teacher id arrives in the TEACHER_ID extra and is used by both requests. The adapter and the two
 * callbacks share the one list field, so the load fills it in place and the submit reads whatever
 * isAllow values it holds at click time. Each request shows the progress dialog, and each callback
 * dismisses it before acting.
 */
package com.peltavik.activity.Contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.SetUserPowerListViewAdapter;
import com.peltavik.http.util.GetTeacheerPowerListHttp;
import com.peltavik.http.util.SetUserPowerHttp;
import com.peltavik.lib.db.util.UserCompetenceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置用户权限页面
 */

public class SetUserPowerActivity extends BaseActivity{
	
	/**
	 * Intent key shared with SetUserDataActivity, which puts the user id under it.
	 */
	public static final String TEACHER_ID = "teacher_id";
	
	private RelativeLayout exitLayout;
	private ListView listView;
	private SetUserPowerListViewAdapter adapter;
	private TextView titleTextView;
	private ArrayList<UserCompetenceInfo> list;
	private TextView nextText;
	private ImageView nextImg;
	private RelativeLayout nextLayout;
	private String teacherId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.set_user_power_activity);
		teacherId = getIntent().getStringExtra(TEACHER_ID);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		listView = (ListView) findViewById(R.id.set_user_power_activity_list);
		titleTextView = (TextView) findViewById(R.id.title_text);
		nextText = (TextView) findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		this.nextImg = (ImageView) findViewById(R.id.title_next_image);
		
		// Created before the adapter so that both refer to the same list; it is refilled in place
		// rather than replaced.
		list = new ArrayList<UserCompetenceInfo>();
		
		exitLayout.setVisibility(View.VISIBLE);
		adapter = new SetUserPowerListViewAdapter(SetUserPowerActivity.this,list);
		listView.setAdapter(adapter);
		
		this.nextImg.setVisibility(View.GONE);
		nextLayout.setVisibility(View.VISIBLE);
		nextText.setText("完成");
		nextText.setVisibility(View.VISIBLE);
		
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		titleTextView.setText("权限设置");
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog.show();
				JSONArray array = new JSONArray();
				// Only allowed entries are sent, as bare ids: entries with id 3 allowed and id 5
				// not allowed give the array [3].
				for(UserCompetenceInfo info : list){
					if(info.isAllow){
						array.put(info.competenceId);
					}
				}
				SetUserPowerHttp.setUserPower(teacherId, array, new SetUserPowerHttp.ISetUserPowerListener() {
					@Override
					public void success(String msg) {
						// On success the page closes; on failure it stays open with its current
						// selections and shows the message.
						progressDialog.dismiss();
						onBackPressed();
					}
					
					@Override
					public void fail(String fail) {
						progressDialog.dismiss();
						showToast(fail);
					}
				});
			}
		});
		progressDialog.show();
		GetTeacheerPowerListHttp.getTeacheerPower(teacherId, new GetTeacheerPowerListHttp.IGetTeacheerPowerListListener() {
			
			@Override
			public void sucess(String msg) {
				progressDialog.dismiss();
				try {
					// Cleared before parsing so that a repeated load does not append duplicates;
					// if the text is not valid JSON, the catch below only prints the error, and
					// the list stays empty without the adapter being told.
					list.clear();
					// A response without "UserPowerList" gives null here and the loop below adds
					// nothing.
					JSONArray jsonArray= new JSONObject(msg).optJSONArray("UserPowerList");
					UserCompetenceInfo info;
					for(int i = 0; jsonArray != null && i < jsonArray.length(); i++){
						info = new UserCompetenceInfo();
						info.competenceId = jsonArray.optJSONObject(i).optInt("Id");
						info.competenceName = jsonArray.optJSONObject(i).optString("Name");
						info.isAllow = jsonArray.optJSONObject(i).optBoolean("HaveAuthority");
						list.add(info);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
}
