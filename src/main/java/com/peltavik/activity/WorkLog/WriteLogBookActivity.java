/*
 * Edits and submits one work report: text fields, optional photos and a list of recipients. The
 * report is daily, weekly or monthly, chosen by the LOGBOOK_TYPE extra, with "day" as the default.
 * Photos picked in other screens arrive through onActivityResult into pathList, and recipients
 * into receiveNameList, which is stored as a comma-joined preference so the last choice is
 * preloaded next time. On confirm the recipients are saved first, because submitLogBook reads them
 * back from preferences. With no photos the report is sent at once; otherwise an upload token is
 * fetched, every photo is uploaded, and each finished upload calls commiteData, which submits only
 * once every photo has a stored remote URL.
 */
package com.peltavik.activity.WorkLog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.WriteLogBookActivityGridViewAdapter;
import com.peltavik.adapter.WriteLogBookActivityReceiveNameGridViewAdapter;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.http.util.SubmitLogBookHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteLogBookActivity extends BaseActivity {
	
	/**
	 * Intent extra key holding "day", "week" or "month"; any other non-empty value sets no title
	 * and leaves the layout's own labels.
	 */
	public static final String LOGBOOK_TYPE = "logbook_type";
	/**
	 * Key of the string list of recipient names returned in a result intent.
	 */
	public static final String LOGBOOK_TEACHER = "logbook_teacher";
	/**
	 * Preference key for the recipients, stored as one comma-separated string such as "A,B".
	 */
	private static final String TYPE = "logbook_receive_name";
	
	private String type;
	
	private RelativeLayout exitLayout;
	private TextView titleText;
	private TextView nextText;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private TextView completedText;
	private TextView undoneText;
	private TextView mediateText;
	private TextView planText;
	private GalleryGridView photoGridView;
	private GalleryGridView receiveNameGridView;
	private EditText completedEdit;
	private EditText undoneEdit;
	private EditText mediateEdit;
	private EditText planEdit;
	private EditText remarkEdit;
	private WriteLogBookActivityReceiveNameGridViewAdapter receiveNameAdapter;
	private WriteLogBookActivityGridViewAdapter adapter;
	private ArrayList<String> pathList;
	private ArrayList<String> receiveNameList;
	private Button okBtn;

	/**
	 * Set when a submission starts and cleared only on failure, so while a request is pending or
	 * after a success submitLogBook does nothing.
	 */
	private boolean isUp = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.write_logbook_activity);
		
		type = this.getIntent().getStringExtra(LOGBOOK_TYPE);
		
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		
		nextText = (TextView) findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		completedText = (TextView) findViewById(R.id.write_logbook_completed_text);
		undoneText = (TextView) findViewById(R.id.write_logbook_undone_text);
		mediateText = (TextView) findViewById(R.id.write_logbook_mediate_text);
		planText = (TextView) findViewById(R.id.write_logbook_plan_text);
		photoGridView = (GalleryGridView) findViewById(R.id.write_logbook_gridview);
		receiveNameGridView = (GalleryGridView) findViewById(R.id.write_logbook_name_gridview);
		completedEdit = (EditText) findViewById(R.id.write_logbook_completed_edit);
		undoneEdit = (EditText) findViewById(R.id.write_logbook_undone_edit);
		mediateEdit = (EditText) findViewById(R.id.write_logbook_mediate_edit);
		planEdit = (EditText) findViewById(R.id.write_logbook_plan_edit);
		remarkEdit = (EditText) findViewById(R.id.write_logbook_remark_edit);
		okBtn = (Button) findViewById(R.id.write_logbook_ok_btn);
		
		// pathList survives recreation through the bundle written in onSaveInstanceState;
		// otherwise it starts empty.
		if(savedInstanceState != null){
			pathList = savedInstanceState.getStringArrayList("pathList");
		}
		if(pathList == null){
			pathList = new ArrayList<String>();
		}
		
		// Must run before the recipient adapter is built, because it creates the list that adapter
		// shows.
		getreceiveNameListData();
		
		adapter = new WriteLogBookActivityGridViewAdapter(this, pathList);
		receiveNameAdapter = new WriteLogBookActivityReceiveNameGridViewAdapter(this, receiveNameList);
		photoGridView.setAdapter(adapter);
		receiveNameGridView.setAdapter(receiveNameAdapter);
		
		nextLayout.setVisibility(View.VISIBLE);
		nextImg.setVisibility(View.GONE);
		nextText.setVisibility(View.VISIBLE);
		nextText.setText("查看已发");
		
		titleText.getPaint().setFakeBoldText(true);

		exitLayout.setVisibility(View.VISIBLE);
		
		// A missing or empty extra counts as a daily report, so type is never null from here on.
		if(TextUtils.isEmpty(type)) type = "day";
		
		if(type.equals("day")){
			titleText.setText("日报");
			completedText.setText("今日完成：");
			undoneText.setText("今日未完成：");
			mediateText.setText("需要协调：");
			planText.setText("明日计划：");
		}else if(type.equals("week")){
			titleText.setText("周报");
			completedText.setText("本周完成：");
			undoneText.setText("本周未完成：");
			mediateText.setText("需要协调：");
			planText.setText("下周计划：");
		}else if(type.equals("month")){
			titleText.setText("月报");
			completedText.setText("本月完成：");
			undoneText.setText("本月未完成：");
			mediateText.setText("需要协调：");
			planText.setText("下月计划：");
		}
		
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens the summary for the signed-in user's own logs.
				intent.putExtra("log_userid", UserInfo.read().UserId);
				goOtherActivity(LogBookSummaryActivity.class, intent);
			}
		});
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A recipient is required; the photos and text fields may be empty.
				if(receiveNameList.isEmpty()){
					showToast("请选择接收人");
				}else{
					// Saved before submitting because submitLogBook takes the recipients from this
					// preference, not from receiveNameList.
					setSharedPreferences();
					progressDialog.show();
					if(pathList.isEmpty()){
						submitLogBook("");
					}else{
						commiteImg(pathList);
					}
				}
			}
		});
	}
	
	protected void submitLogBook(String pathList){
		if(!isUp){
			isUp = true;
			// Passes the completed, undone, mediate, plan and remark texts, then the comma-joined
			// image URLs, the recipient string and the report type.
			SubmitLogBookHttp.submitLogBook(completedEdit.getText().toString(), undoneEdit.getText().toString(),
					mediateEdit.getText().toString(), planEdit.getText().toString(), remarkEdit.getText().toString(), pathList,
					Tools.getSharedPreferences(TYPE), type,
					new SubmitLogBookHttp.ISubmitLogBookHttpListener() {
				
				@Override
				public void success(String result) {
					progressDialog.dismiss();
					showToast("提交成功");
					// On success isUp stays true and the screen closes, so the same report cannot
					// be sent twice.
					onBackPressed();
				}
				
				@Override
				public void fail(String result) {
					progressDialog.dismiss();
					isUp = false;
					showToast("提交失败");
				}
			});
		}
	}

	private void getreceiveNameListData() {
		receiveNameList = new ArrayList<String>();
		// Reverses setSharedPreferences: "A,B" becomes ["A","B"], and a missing or empty value
		// leaves the list empty.
		String names = Tools.getSharedPreferences(TYPE);
		if (!TextUtils.isEmpty(names)) {
			String[] array = names.split(",");
			for (String s : array) {
				receiveNameList.add(s);
			}
		}
	}
	
	private void setSharedPreferences() {
		String values = "";
		for (String s : receiveNameList) {
			// Example: ["A","B"] gives " A B", which is trimmed to "A B" and then becomes "A,B".
			values += " " + s;
		}
		values = values.trim().replaceAll(" ", ",");
		Tools.setSharedPreferences(TYPE, values);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only photo paths are kept across recreation; recipients are reloaded from preferences in
		// onCreate.
		savedInstanceState.putStringArrayList("pathList", pathList);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Drops paths whose files were deleted while the activity was gone, then refreshes the
		// photo grid.
		pathList = savedInstanceState.getStringArrayList("pathList");
		ecistsFileList();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 return photo paths under "path_list", and code 3 returns recipient
		// names. Cases 1 and 2 have no break, so after adding photos they also run the recipient
		// step on the same intent.
		switch (requestCode) {
		case 1:
		case 2:
			if(data != null){
				ArrayList<String> list = data.getStringArrayListExtra("path_list");
				if(list != null){
					for (String s : list) {
						// The size is checked before each add, so adding goes on while the list
						// holds 9 or fewer entries, which lets it reach 10.
						if(pathList.size() <= 9){
							pathList.add(s);
						}
					}
				}
			}
			ecistsFileList();
			adapter.notifyDataSetChanged();
		case 3:
			if(data != null){
				ArrayList<String> list = data.getStringArrayListExtra(LOGBOOK_TEACHER);
				if(list != null){
					for (String s : list) {
						// Names already in the list are skipped, so repeats from the picker add
						// nothing.
						if(!receiveNameList.contains(s)){
							receiveNameList.add(s);
						}
					}
					receiveNameAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	/**
	 * Keeps only paths that still exist on disk, rebuilding pathList in place so an adapter
	 * holding this same list object sees the change.
	 */
	protected void ecistsFileList() {
		ArrayList<String> iList = new ArrayList<String>();
		iList.clear();
		for (String url : pathList) {
			File file = new File(url);
			if(file.exists()){
				iList.add(url);
			}
		}
		pathList.clear();
		pathList.addAll(iList);
	}
	
	public void commiteImg(final ArrayList<String> pathList) {
		// The token is the "token" field of a JSON reply; if the reply cannot be parsed, no upload
		// starts.
		GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {

			@Override
			public void success(String result) {
				String token = "";
				try {
					JSONObject object = new JSONObject(result);
					token = object.optString("token");
					startUpLoadImg(token, pathList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast("图片上传失败，请重试");
			}
		});
	}

	public void startUpLoadImg(String token, final ArrayList<String> pathList) {
		// Starts one upload per path, all with the same token; each runs on its own and each
		// success calls commiteData.
		for (final String data : pathList) {
			QiNiuUpLoad qiNiuUpLoad = QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {

				@Override
				public void success(String path) {
					// Runs after every upload, not just the last; commiteData's URL check and the
					// isUp flag mean that only the call which finds all URLs goes on to submit.
					commiteData();
				}

				@Override
				public void fail() {
					progressDialog.dismiss();
					showToast("图片上传失败，请重试");
				}
			});
			qiNiuUpLoad.upLoad(data, token);
		}
	}
	
	private void commiteData() {
		String urls = "";
		for (String imp : pathList) {
			// Looks up the record for this local path; the first path with no stored url ends the
			// method without submitting, and a later upload's callback tries again.
			HomecricleImageInfo cInfo = HomecricleImageInfo.read(imp);
			if (cInfo != null && !TextUtils.isEmpty(cInfo.url)) {
				// Each URL is the user's image API base, then "/", then the stored url; two photos
				// give "base/x base/y " before the trim and join below turn it into
				// "base/x,base/y".
				urls += UserData.getInstance().getUserInfo().ImgApiUrl + "/" + cInfo.url + " ";
			}else return;
		}
		urls = urls.trim().replaceAll(" ", ",");
		submitLogBook(urls);
	}
	
}
