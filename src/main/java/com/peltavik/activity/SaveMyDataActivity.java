/*
 * Shows the signed-in user's profile (avatar, nickname, phone and a list of children, with an
 * optional class row) and, when the launching intent sets isCanEdit, lets the user replace the
 * avatar. A new avatar comes back from a crop activity in onActivityResult, is shown at once and
 * is written to a local file. Pressing save asks for confirmation and runs a chain:
 * saveHeadImgHttp fetches an upload token, upDataImg sends the file to QiNiu, and upData posts the
 * resulting URL in a signed request. upLoadSuccess then stores the returned head URL, deletes the
 * local file and refreshes the RongIM user cache, with newBitmap marking that a change is pending.
 */
package com.peltavik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.UploadUtil;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.popupwindow.EditHeadImgPopWindow;
import com.peltavik.util.Constants;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.GetPicturePath;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.Md5Util;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "个人信息"
 *
 */
public class SaveMyDataActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener{
	
	private RelativeLayout headportraitLayout;
	private XCRoundRectImageView imageView;
	private TextView name;
	private TextView phoneNum;
	private TextView password;
	private RelativeLayout changePassWordLayout;
	/* 请求识别码 */  
    private final int IMAGE_REQUEST_CODE = 0;  
    private final int CAMERA_REQUEST_CODE = 1;  
    private final int RESIZE_REQUEST_CODE = 2;  
    /**
     * Static and computed once when the class loads, so every camera capture in the same process
     * uses the same file name on external storage.
     */
    public final static String IMAGE_FILE_NAME = System.currentTimeMillis()+"_header.jpg";  
    private Context context;
    /**
     * Stays null until a crop result arrives; the save button reads null as "no avatar change" and
     * simply goes back.
     */
    private Bitmap newBitmap;
    /**
     * Computed once per activity instance; the cropped bitmap is saved under this name, and the
     * same name is later joined to Constants.IMAGE_PATH to upload the file and to delete it.
     */
    private String newBitmapName = System.currentTimeMillis() +"_npkjHeadImg.jpg";
    /**
     * Filled from the intent extra of the same name, defaulting to false; it decides whether the
     * save button, arrow, change-password row and avatar popup are available.
     */
    private boolean isCanEdit = false;//是否能编辑
    private ListView studentListView;
    private ImageView rightImg;//右箭头
    
    private RelativeLayout exitLayout;
	private RelativeLayout nextLayout;//保存布局
	private TextView titleView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_my_data_activity);
		isCanEdit = getIntent().getBooleanExtra("isCanEdit",false);
		titleView = (TextView) findViewById(R.id.title_text);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		headportraitLayout = (RelativeLayout) findViewById(R.id.save_my_data_headportrait_layout);
		imageView = (XCRoundRectImageView) findViewById(R.id.save_my_data_headportrait);
		name = (TextView) findViewById(R.id.save_my_data_name);//姓名
		rightImg = (ImageView) findViewById(R.id.save_my_data_right_brackets1);
		phoneNum = (TextView) findViewById(R.id.save_my_data_phone_num);//手机号
		password = (TextView) findViewById(R.id.save_my_data_password);//密码
		studentListView = (ListView) findViewById(R.id.save_my_data_student_listview);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		changePassWordLayout = (RelativeLayout) findViewById(R.id.save_my_data_change_password);
		
		exitLayout.setVisibility(View.VISIBLE);
		context = this;
		titleView.getPaint().setFakeBoldText(true);
		// setData writes into the views looked up above, so it has to run after the findViewById
		// calls.
		setData();
		titleView.setText("个人信息");
		final TextView nextText = (TextView) findViewById(R.id.title_next_text);
		nextText.setText("保存");
		nextText.setVisibility(View.VISIBLE);
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		if(!isCanEdit){//不可编辑
			nextLayout.setVisibility(View.GONE);//保存按钮不显示
			rightImg.setVisibility(View.GONE);
			changePassWordLayout.setVisibility(View.GONE);//去除 修改密码
		}else{
			changePassWordLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.VISIBLE);
			rightImg.setVisibility(View.VISIBLE);
		}
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isCanEdit){//返回
					onBackPressed();
					return ;
				}
				// Without a new avatar there is nothing to upload, so save acts like back;
				// cancelling the dialog also leaves without uploading.
				if(newBitmap == null){
					onBackPressed();
				}else{//更换了头像
					final MyDialog dialog = new MyDialog(context, "提示", "是否保存头像？", new MyDialog.Dialogcallback() {
						
						@Override
						public void ok() {
							saveHeadImgHttp();
						}
						
						@Override
						public void cancel() {
							onBackPressed();
						}
					});
					dialog.show();
				}
			}
		});
		
		headportraitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In read-only mode, taps on the avatar row do nothing.
				if(isCanEdit){
					EditHeadImgPopWindow popWindow = new EditHeadImgPopWindow(SaveMyDataActivity.this);
					popWindow.showAtLocation((View) findViewById(R.id.save_my_data_main), Gravity.BOTTOM, 0, 0);
				}
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() { //退出键
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		changePassWordLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SaveMyDataActivity.this.goOtherActivity(ChangePasswordActivity.class, new Intent());
			}
		});
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or a null result intent from anything but the camera, is ignored
        // entirely, and super.onActivityResult is reached only on success.
        if (resultCode == RESULT_OK && (data != null || requestCode == CAMERA_REQUEST_CODE)) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:  
                     // A gallery pick carries the chosen image's Uri in data.
                     resizeImage(data.getData());  
                     break;  
                case CAMERA_REQUEST_CODE:  
                   // The camera case ignores data and reads the photo from the fixed file given by
                   // getImageUri, which needs external storage to be mounted.
                   if (isSdcardExisting()) {  
                        Uri uri = getImageUri();  
                        resizeImage(uri);  
                   } else {  
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();  
                    }  
                    break;  
                case RESIZE_REQUEST_CODE:  
                    // The crop result carries the bitmap itself in its extras, because resizeImage
                    // asks for return-data.
                    if (data != null) {  
                        showResizeImage(data);  
                    }  
                    break;  
            }
            super.onActivityResult(requestCode, resultCode, data);  
        }
    } 
	
	/** 
	   *  * 裁剪图片  * @param uri  
	   *           */  
	public void resizeImage(Uri uri) {  

		String path = "file://" + GetPicturePath.getPath(context, uri);
		uri = Uri.parse(path);
	    Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(uri, "image/*");  
	    // Requests a 1:1 crop scaled to 150 by 150 pixels, returned inline as the data extra that
	    // showResizeImage reads.
	    intent.putExtra("crop", "true");  
	    intent.putExtra("aspectX", 1);  
	    intent.putExtra("aspectY", 1);  
	    intent.putExtra("outputX", 150);  
	    intent.putExtra("outputY", 150);  
	    intent.putExtra("return-data", true);  
	    startActivityForResult(intent, RESIZE_REQUEST_CODE);  
	    }

	/** 
	   *  * 提取保存裁剪之后的图片数据，并设置头像部分的View  * @param picdata  
	   *           */  
	private void showResizeImage(Intent picdata) {  
	    Bundle extras = picdata.getExtras();  
	     // If there are no extras, the result is ignored and newBitmap keeps its previous value.
	     if (extras != null) {  
	        Bitmap photo = extras.getParcelable("data");  
	    
	    Drawable drawable = new BitmapDrawable(photo);
	     imageView.setImageDrawable(drawable);
	     newBitmap = photo;
	     // Writing the bitmap to a file is what lets upDataImg upload it later by path.
	     Tools.saveMyBitmap(newBitmapName, newBitmap);
	     }  
	}  

	/** 
	   *  * 拍照图片在存储卡中的地址  
	   *           */  
	private Uri getImageUri() {  
	     // Returns the same file within a process, because IMAGE_FILE_NAME is fixed at class load.
	     return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),  
	                 IMAGE_FILE_NAME));  
	 }  

	/** 
	   *  * 存储卡是否可用  * @return  
	   *           */  
	private boolean isSdcardExisting() {  
	     final String state = Environment.getExternalStorageState();  
	     // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
	     if (state.equals(Environment.MEDIA_MOUNTED)) {  
	         return true;  
	    }  
	     return false;  
	 }  
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setData(){
		// The password row shows a fixed string, not a value read from the user record.
		password.setText("135246");
		ArrayList<StudentSInfo> student = new ArrayList<StudentSInfo>();
		student.addAll(StudentSInfo.readStudent());
		// For a user who teaches a class, a row named 班级 carrying the class name is inserted at
		// index 0, ahead of the stored children; the adapter hides its arrow by that name.
		if(userInfo.TeacherClassId > 0){
			StudentSInfo classData = new StudentSInfo();
			classData.studentClassName = userInfo.TeacherClassName;
			classData.StudentName = "班级";
			student.add(0, classData);
		}
		if(userInfo != null){
			if(userInfo.HeadPortrait != null)
                if(!TextUtils.isEmpty(userInfo.HeadPortrait))
                    ImageLoader.getInstance().displayImage(userInfo.HeadPortrait.trim(), imageView, GetDisplayImageOptions.getOptions());
			if(userInfo.UserName != null)
                if(!TextUtils.isEmpty(userInfo.UserName))
				    phoneNum.setText(userInfo.UserName);
			if(userInfo.NickName != null)
                if(!TextUtils.isEmpty(userInfo.NickName))
				    name.setText(userInfo.NickName);
			// The adapter and click handler are set up only when there is at least one row to
			// show.
			if(!student.isEmpty() || userInfo.TeacherClassId >= 1){//有孩子或带班
				StudentsAdapter adapter = new StudentsAdapter(context,student);
				studentListView.setAdapter(adapter);
				studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes the same list the adapter was given. Rows whose
						// StudentId is 0 open nothing; any other row opens StudentProfileActivity
						// for that id with editing allowed.
						int studentId = student.get(position).StudentId;
						if(studentId == 0){//班级行，不能点击
							return ;
						}
						Intent intent = new Intent();
						intent.putExtra("student_id", studentId);
						intent.putExtra("edit", true);//可编辑孩子信息
						SaveMyDataActivity.this.goOtherActivity(StudentProfileActivity.class, intent);
					}
				});//end listerner
			}
		}
		
	}
	
	/**
	 * 修改头像
	 */
	public void saveHeadImgHttp(){
		// The progress dialog stays up across all three network steps and is dismissed by
		// whichever callback ends the chain.
		progressDialog.show();
		GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
			
			@Override
			public void success(String result) {
				String token;
				try {
					// The token is read from the token field of the JSON reply; optString yields
					// an empty string if that field is missing.
					token = new JSONObject(result).optString("token");
					upDataImg(token,Constants.IMAGE_PATH+newBitmapName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast("更新头像失败");
			}
		});
	}
	
	private void upDataImg(String token,String headImgPath){
		QiNiuUpLoad qiNiuUpLoad = QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
			
			@Override
			public void success(final String path) {
				// Switches to the UI thread before calling upData. The QiNiu path is made into a
				// full URL by prefixing the user's ImgApiUrl and a slash, so the path abc.jpg
				// becomes ImgApiUrl/abc.jpg.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						upData(UserData.getInstance().getUserInfo().ImgApiUrl + "/"+ path);
					}
				});
			}
			
			@Override
			public void fail() {
				progressDialog.dismiss();
				showToast("更新头像失败");
			}
		});
		qiNiuUpLoad.upLoad(headImgPath, token);
	}
	
	private void upData(String path){
		// Reads a fresh UserInfo from storage into a local variable that shadows the inherited
		// userInfo field.
		UserInfo userInfo = UserInfo.read();
		long timeStamp = System.currentTimeMillis();
		// The signature is the MD5 of UserName, the stored Sgin value and the timestamp joined
		// together. For UserName a, Sgin b and time 1000 it hashes ab1000, and the same timestamp
		// is sent as TimeStamp.
		String sginSouce = userInfo.UserName + userInfo.Sgin + String.valueOf(timeStamp);
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// This activity then receives upLoadSuccess or upLoadFail from UploadUtil.
		uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
		Map<String,String> videoParams = new HashMap<String, String>(); 
		videoParams.put("TimeStamp", String.valueOf(timeStamp));// 请求参数
		
	    String sign = Md5Util.md5(sginSouce);
	    
		videoParams.put("Sgin", sign);
		videoParams.put("UpLoadUrl", path);
		videoParams.put("UserId", userInfo.UserId);
		videoParams.put("SchoolId", userInfo.SchoolId);
		videoParams.put("OrganizationId", String.valueOf(userInfo.OrganizationId));
		/*图片*/
		Map<String,File> filesImg = new HashMap<String, File>(); 
		// No file parts are attached: the image has already gone to QiNiu, and only its URL
		// travels, in UpLoadUrl.
		uploadUtil.uploadFile(filesImg,userInfo.WebUrl + "/api/User/UserHeaderByte",videoParams);  
	}

	/**
	 * 上传成功
	 */
	@Override
	public void upLoadSuccess(int responseCode, String message) {
		progressDialog.dismiss();
		try {
			JSONObject obj = new JSONObject(message);
			// The server's UserHead value replaces HeadPortrait on the inherited userInfo and is
			// persisted before the local file is deleted and the chat SDK's cached user is
			// refreshed with the new avatar Uri.
			String headUrl = obj.optString("UserHead");
			userInfo.HeadPortrait = headUrl;
			UserInfo.insert(userInfo);
			File fileDelete = new File(Constants.IMAGE_PATH + newBitmapName);
			fileDelete.delete();
			//更新融云头像
			RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userInfo.UserId, userInfo.NickName, Uri.parse(userInfo.HeadPortrait)));
			Toast.makeText(this, "头像保存成功", Toast.LENGTH_LONG).show();
			onBackPressed();
		} catch (JSONException e) {
			e.printStackTrace();
			// On an unparseable reply the activity stays open with newBitmap still set, so
			// pressing save runs the whole chain again.
			Toast.makeText(this, "头像修改失败", Toast.LENGTH_LONG).show();
		
		}
	}

	/**
	 * 上传失败
	 */
	@Override
	public void upLoadFail(int responseCode, String message) {
		progressDialog.dismiss();
		showToast("更新头像失败");
	}
	
	//自定义适配器
	public class StudentsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<StudentSInfo> list;

		public StudentsAdapter(Context context,ArrayList<StudentSInfo> list) {

			this.mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			// Returns no item; the click handler reads rows from the activity's own list instead.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();

			// Inflates a new row on every call, without reusing convertView.
			convertView = mInflater.inflate(  
					R.layout.save_student_listview_item, null);

			holder.studentTextView = (TextView) convertView.findViewById(R.id.save_my_data_student_name);
			holder.classTextView = (TextView) convertView.findViewById(R.id.save_my_data_calss_name);
			holder.nextView = (View) convertView.findViewById(R.id.save_my_data_next);
			holder.studentTextView.setText(list.get(position).StudentName);
			holder.classTextView.setText(list.get(position).studentClassName);
			if(list.get(position).StudentName.equals("班级"))
				holder.nextView.setVisibility(View.GONE);
			else
				holder.nextView.setVisibility(View.VISIBLE);
			return convertView;
		}
		class ViewHolder {
			protected TextView studentTextView;
			protected TextView classTextView;
			protected View nextView;
		}
	}
}
