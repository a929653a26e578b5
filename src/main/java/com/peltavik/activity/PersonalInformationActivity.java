/*
 * Shows a profile screen for a parent, teacher or student, built entirely from Intent extras: user
 * id, class name, nickname, phone, head image URL, student id and role. onCreate reads the extras
 * into fields first, then binds views and fills the texts and head image. It then wires the click
 * handlers: back, RongIM private chat, edit (shown only when UserData allows it for the role),
 * phone call, and the home-circle history screen. Each handler reads those stored fields. Last, it
 * requests the user's life photos and loads up to three returned URLs into the three image slots,
 * so the user id must parse as an integer.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.Contacts.SetUserPowerActivity;
import com.peltavik.activity.HomeCricle.HomeCricleHistoryActivity;
import com.peltavik.http.util.GetPersonallImgsHttp;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.UserData;

import io.rong.imkit.RongIM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: PersonalInformationActivity.java用户详细信息类
 * @Package com.peltavik.activity
 * @Description:用户详细信息类（家长、老师和学生的详细信息）
 */
public class PersonalInformationActivity extends BaseActivity{

	/**
	 * @Title:USER_ID
	 * @Description:传递过来的用户ID
	 */
	public static final String USER_ID="userId";
	/**
	 * @Title:CLASS_NAME
	 * @Description:传递过来的班级名称
	 */
	public static final String CLASS_NAME="className";
	/**
	 * @Title:NIKE_NAME
	 * @Description:传递过来的用户昵称
	 */
	public static final String NIKE_NAME="name";
	/**
	 * @Title:HEAD_IMG
	 * @Description:传递过来的用户图像
	 */
	public static final String HEAD_IMG="headUrl";
	/**
	 * @Title:PHONE
	 * @Description: 传递过来的手机号码
	 */
	public static final String PHONE="phoneNum";
	/**
	 * @Title:STUDENT_ID
	 * @Description:传递过来的学生信息
	 */
	public static final String STUDENT_ID="student_id";

	/**
	 * @Title:ROLE
	 * @Description:传递过来的用户角色
	 */
	public static final String ROLE="role";
	/**
	 * @Title:title_exit_layout
	 * @Description:返回
	 */
	private RelativeLayout exitLayout;
	/**
	 * @Title:ImageOne
	 * @Description:生活照一
	 */
	private ImageView imgOne;
	/**
	 * @Title:ImageTwo
	 * @Description:生活照二
	 */
	private ImageView imgTwo;
	/**
	 * @Title:ImageThree
	 * @Description:生活照三
	 */
	private ImageView imgThree;
	/**
	 * @Title:Button
	 * @Description:发送消息
	 */
	private Button sendBtn;
	/**
	 * @Title:Button
	 * @Description:修改信息
	 */
	private Button moreBtn;
	/**
	 * @Title:班级信息
	 * @Description:班级信息
	 */
	private TextView classText;
	/**
	 * @Title:用户昵称
	 * @Description:用户昵称
	 */
	private TextView nameText;
	/**
	 * @Title:用户手机号码
	 * @Description:用户手机号码
	 */
	private TextView phoneText;
	/**
	 * @Title:头部标题
	 * @Description:头部标题
	 */
	private TextView titleText;
	/**
	 * @Title:圆角矩形图片区域
	 * @Description:圆角矩形图片区域
	 */
	private XCRoundRectImageView headImg;
	/**
	 * @Title:personal_information_activity_phone
	 * @Description: 用户手机号码
	 */
	private RelativeLayout phoneLayout;
	/**
	 * @Title:more_layout
	 * @Description:修改信息
	 */
	private RelativeLayout moreLayout;
	/**
	 * @Title:家园圈按钮
	 * @Description:home_cricle
	 */
	private LinearLayout homeCricleLayout;
	/**
	 * @Title:CLASS_NAME
	 * @Description:用户的班级名称
	 */
	private String className=null;
	/**
	 * @Title:USER_ID
	 * @Description:用户的ID
	 */
	private String userId=null;
	/**
	 * @Title:PHONE_NUM
	 * @Description:用户的手机号码
	 */
	private String phoneNum=null;	
	/**
	 *@Title:NIKE_NAME
	 *@Description:老师的昵称或者学生的昵称
	 */
	private String name=null;	
	/**
	 * @Title:HEAD_URL
	 * @Description:老师或者学生的头像地址
	 */
	private String headUrl=null;
	/**
	 * @Title:studentId
	 * @Description:学生ID
	 */
	private int studentId;
	/**
	 * @Title:role
	 * @Description:传递过来的用户角色
	 */
	private int role;
	/**
	 *@Title:onCreate
	 *@param savedInstanceState
	 *@Description:重写Activity中的onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information_activity);

		// 界面传递参数初始化 传入值
		userId=getIntent().getStringExtra(USER_ID);
		// String extras that were not put into the Intent come back as null, and every later use
		// of these fields (texts, chat, call URI, history extras) sees that null.
		className=getIntent().getStringExtra(CLASS_NAME);
		name=getIntent().getStringExtra(NIKE_NAME);
		phoneNum=getIntent().getStringExtra(PHONE);
		headUrl=getIntent().getStringExtra(HEAD_IMG);
		// Absent int extras fall back to 0, so a caller that omits ROLE gets role 0, which takes
		// the non-student branch of the edit button below.
		studentId=getIntent().getIntExtra(STUDENT_ID, 0);
		role=getIntent().getIntExtra(ROLE, 0);


		exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		phoneLayout = (RelativeLayout)findViewById(R.id.personal_information_activity_phone);
		moreLayout = (RelativeLayout)findViewById(R.id.personal_information_activity_more_layout);
		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText("详细资料");
		exitLayout.setVisibility(View.VISIBLE);

		//个人图片
		imgOne = (ImageView)findViewById(R.id.personal_information_activity_img1);
		imgTwo = (ImageView)findViewById(R.id.personal_information_activity_img2);
		imgThree = (ImageView)findViewById(R.id.personal_information_activity_img3);

		homeCricleLayout = (LinearLayout) findViewById(R.id.personal_information_activity_home_cricle);
		moreBtn = (Button) findViewById(R.id.personal_information_activity_more);
		sendBtn = (Button)findViewById(R.id.personal_information_activity_send_msg);
		nameText = (TextView)findViewById(R.id.personal_information_activity_nickname);
		phoneText = (TextView)findViewById(R.id.personal_information_activity_phone_t);
		classText = (TextView)findViewById(R.id.personal_information_activity_class);
		headImg = (XCRoundRectImageView)findViewById(R.id.personal_information_activity_headportrait);

		nameText.setText(name);
		phoneText.setText(phoneNum);
		classText.setText(className);
		// A null or empty URL skips the loader entirely, leaving whatever image the layout gives
		// headImg.
		if (!TextUtils.isEmpty(headUrl)) {
			ImageLoader.getInstance().displayImage(headUrl, headImg);
		}

		//添加监听事件
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		//发送消息
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The conversation target is the raw USER_ID extra and the nickname is passed as
				// the chat title.
				RongIM.getInstance().startPrivateChat(PersonalInformationActivity.this, userId, name);
			}
		});

		//有修改权限时显示修改信息入口
		if (UserData.getInstance().isModifyData(role)) {
			// The edit row shows only when UserData.isModifyData accepts the role from the extras.
			// Otherwise GONE removes it from layout instead of leaving a blank gap.
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}

		//进入修改信息界面
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Role -1 is the student case: it opens StudentProfileActivity with the student id
				// and edit=true. Any other role, including the default 0, opens
				// SetUserPowerActivity with userId sent as teacher_id. For example, role -1 with
				// student id 7 sends student_id=7 and edit=true.
				if (role==-1) {
					Intent intent = new Intent();
					intent.putExtra(STUDENT_ID, studentId);
					intent.putExtra("edit", true);
					goOtherActivity(StudentProfileActivity.class, intent);

				} else {
					Intent intent = new Intent();
					intent.putExtra("teacher_id", userId);
					goOtherActivity(SetUserPowerActivity.class, intent);
				}

			}
		});

		//拨打电话
		phoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum)); 
				startActivity(intent);
			}
		});

		//进入家园圈
		homeCricleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The same user's id, head URL and nickname are forwarded under the keys id,
				// headUrl and nikeName.
				intent.putExtra("id", userId);
				intent.putExtra("headUrl", headUrl);
				intent.putExtra("nikeName", name);
				goOtherActivity(HomeCricleHistoryActivity.class, intent);
			}
		});

		//获取图片
		GetPersonallImgsHttp.getPersonallImgs(Integer.parseInt(userId), new GetPersonallImgsHttp.IHttpListener() {

			@Override
			public void success(String ss) {
				// Only the JSONObject constructor can throw here, because the opt methods return
				// null or defaults instead. A body that is not a JSON object therefore loads no
				// photo at all.
				try {
					JSONObject jobject = new JSONObject(ss);

					// 获得JSONArray数组
					JSONArray jsonArray1 = jobject.optJSONArray("ImgUrlPath");
					// optJSONArray returns null when "ImgUrlPath" is absent or not an array, and
					// then no image is loaded; entries past index 2 are ignored because only
					// three slots exist.
					for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
						String ImgUrlPath = jsonArray1.optString(i);

						// The array index chooses the slot: 0 goes to imgOne, 1 to imgTwo, 2 to
						// imgThree. A two-element array fills the first two slots and leaves
						// imgThree unchanged.
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									ImgUrlPath, imgOne);
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									ImgUrlPath, imgTwo);
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									ImgUrlPath, imgThree);
							break;
						}
					}

				} catch (JSONException e) {
					// The exception is only printed; the screen shows no error and the photo slots
					// keep their current images.
					e.printStackTrace();
				}
			}

			@Override
			public void fail(String json) {
				// Failure text goes to standard output only, with no message to the user.
				System.out.println(json);
			}
		});

	}
}
