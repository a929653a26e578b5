/*
 * Lets the user write a diary entry for one student, attach picked images, upload them and post
 * the entry, optionally also to the class circle. Tapping publish starts a chain of callbacks.
 * getQiNiuToken fetches an upload token and passes it to upImg. upImg uploads each image and then
 * calls addGrowingAlbum, which posts the text and image URLs. On success it either calls
 * addHomeCricle or closes the screen. imgList, isUp and progressDialog are shared across these
 * steps.
 */
package com.peltavik.activity.GrowingAlbums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.AddGrowingAlbumsGridViewAdapter;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.AddGrowingAlbumsImgsHttp;
import com.peltavik.http.util.AddHomeCricleHttp;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *	用途： 写日记界面
 */
public class AddGrowingAlbumsActivity extends BaseActivity {

	/**
	 * Intent extra key for the student id; onCreate reads it with a default of 0 when absent.
	 */
	public static final String STUDENT_ID = "STUDENT_ID";
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private TextView nextTextView;
	private EditText editText;
	private GridView gridView;
	private CheckBox checkBox;
	
	// 图片数据适配器
	private AddGrowingAlbumsGridViewAdapter adapter;
	
	//图片集合
	private ArrayList<String> imgList;
	
	/**
	 * Sent as a string with the entry and matched against UserData's students in addHomeCricle.
	 */
	private int studentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_growing_albums);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextTextView = (TextView) findViewById(R.id.title_next_text);
		
		gridView = (GridView) findViewById(R.id.activity_add_growing_albums_gridview);
		editText = (EditText) findViewById(R.id.activity_add_growing_albums_edittext);
		checkBox = (CheckBox) findViewById(R.id.activity_add_growing_albums_checkBox);
		
		nextImg.setVisibility(View.GONE);
		nextTextView.setText("发布");
		
		titleView.setText("写日记");
		Tools.setTextViewBold(titleView);
		studentId = getIntent().getIntExtra(STUDENT_ID, 0);
		
		nextLayout.setVisibility(View.VISIBLE);
		nextTextView.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.VISIBLE);
		
		imgList = new ArrayList<String>();
		adapter = new AddGrowingAlbumsGridViewAdapter(this, imgList);
		gridView.setAdapter(adapter);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Publishing starts with a token request; every later step runs inside the previous step's
		// callback.
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getQiNiuToken();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled; picked paths arrive as a string list under "path_list".
		switch (requestCode) {
		case 2:
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("path_list");
				if (list != null) {
					for (String string : list) {
						// The size check runs before each add, so the list stops growing once it
						// holds 10 paths.
						if (imgList.size() <= 9) {
							imgList.add(string);
						}
					}
				}
			}
			break;
		}
		// Runs for any request code, so the grid is refreshed even when nothing was added.
		adapter.notifyDataSetChanged();
	}
	

	/*--------------------------------------- 具体业务 --------------------------------------- */
	/**
	 * 获取七牛token
	 */
	private void getQiNiuToken() {
		progressDialog.show();
		
		GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
			@Override
			public void success(String responString) {
				try {
					JSONObject object = new JSONObject(responString);
					String token = object.optString("token");
					
					upImg(token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String responString) {
				progressDialog.dismiss();
				showToast("更新失败" );
			}
		});
	}
	
	// 上传图片
	private void upImg(String token) {
		// With no images there is nothing to upload, so the entry is posted straight away.
		if (imgList.isEmpty()) {
			addGrowingAlbum();
			return;
		}
		// Each upload runs on its own, and each success calls addGrowingAlbum, so three images can
		// trigger three calls; the null check and isUp decide which call actually posts.
		for (final String item : imgList) {
			QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
				@Override
				public void success(String path) {
					addGrowingAlbum();
				}
				
				@Override
				public void fail() {
					progressDialog.dismiss();
					showToast("上传失败");
				}
			}).upLoad(item, token);
		}
	}

	//添加成长相册状态
	boolean isUp = false;
	
	/**
	 * 写日记
	 */
	private void addGrowingAlbum() {
		
		JSONArray jsonArray = new JSONArray();
		
		for(String str: imgList){
			HomecricleImageInfo imagInfo = HomecricleImageInfo.read(str);
			
			// If any path has no stored image info, this returns before isUp is set, so a later
			// upload's success can still post.
			if(imagInfo == null) return;
			
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CreateTime", "");
				jsonObject.put("HomeCircleId", "");
				// Example: base URL "B" and stored url "a.jpg" give "B/a.jpg".
				jsonObject.put("ImageUrl",  UserData.getInstance().getUserInfo().ImgApiUrl + "/" + imagInfo.url);
				
				jsonArray.put(jsonObject);
			} catch (JSONException e) {}
		}
		
		// Once a post is in flight or has succeeded, later calls stop here; only the fail callback
		// resets the flag.
		if(isUp){
			return;
		}
		
		isUp = true;
		String str = editText.getText().toString();
		// The server receives the converted text, while addHomeCricle sends the raw editor text.
		str = Tools.utf8ToUnicode(str).replaceAll("ffff", "");
		
		AddGrowingAlbumsImgsHttp.addGrowingAlbumsImgs(str, String.valueOf(studentId), jsonArray, new AddGrowingAlbumsImgsHttp.IHttpListener() {
			@Override
			public void success(final String responString) {
				progressDialog.dismiss();
				// 推送到班级圈
				if(checkBox.isChecked()){
					// Posting to the class circle reuses the same imgList and editor text; the
					// screen closes only after that request succeeds.
					addHomeCricle();
				}
				else{
					onBackPressed();
				}// 直接关闭
			}
			
			@Override
			public void fail(String error) {
				progressDialog.dismiss();
				isUp = false; // 出错了，可以从新发起请求
				showToast(error);
			}
		});
	}
	
	/**
	 * 在家让家长教师界面添加数据
	 */
	private void addHomeCricle(){
		
		StudentSInfo info = null;
		for(StudentSInfo item : UserData.getInstance().getStudents()){
			if(item.StudentId == studentId){
				info = item;
				break;
			}
		}
		
		// If the student is not in UserData's list, this returns quietly; the dialog was already
		// dismissed and the screen stays open.
		if(info == null) return;
		
		SendHomeCricleInfo item = new SendHomeCricleInfo();
		
		item.ClassId = info.studentClassId;
		item.AlbumId = info.studentPhotoId;
		item.StudentId = String.valueOf(studentId);
		item.Images = "";
		
		// Builds a space-prefixed list of URLs, e.g. " B/a.jpg B/b.jpg", which the next two steps
		// turn into "B/a.jpg,B/b.jpg".
		for(String str: imgList){
			HomecricleImageInfo imagInfo = HomecricleImageInfo.read(str);
			item.Images += " " + UserData.getInstance().getUserInfo().ImgApiUrl + "/" + imagInfo.url;
		}
		// 去除头部空格
		item.Images = item.Images.trim();
		// 用逗号分割数据
		item.Images = item.Images.replace(" ", ",");
		// The same comma-joined string is used for both image fields.
		item.webImages = item.Images;
		
		// The entry carries no audio or video, so these fields are empty or zero.
		item.Audio = "";
		item.Context = editText.getText().toString();
		item.Video = "";
		item.sendState = 0;
		item.AudioTime = 0;
		  
		progressDialog.show();
		// On success the screen closes; on failure it stays open and shows the returned message.
		AddHomeCricleHttp.getInstance().setData(item, new AddHomeCricleHttp.IAddHomeCricleHttpListener() {
			@Override
			public void success(String responString) {
				progressDialog.dismiss();
				onBackPressed();
			}
			
			@Override
			public void fail(String responString) {
				progressDialog.dismiss();
				showToast(responString);
			}
		});
	}
}
