package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;

/**
 * 首页 查看资料详细信息页
 */
public class LookParkStudentsDetailActivity extends BaseActivity{
	
	public static final String NAME = "NAME";// 姓名
	public static final String SEX = "SEX";// 性别
	public static final String BRITHDAY = "BRITHDAY";// 出生日期
	public static final String MOTHER_TEL = "MOTHER_TEL";// 妈妈电话
	public static final String FATHER_TEL = "FATHER_TEL";// 爸爸电话
	public static final String ADDRESS = "ADDRESS";// 家庭地址
	public static final String RECOMMENDER = "RECOMMENDER";// 被推荐人
	public static final String ERWEIMA = "ERWEIMA";// 二维码
	
	private RelativeLayout backLayout;
	private TextView titleView;

	private TextView nameTextView;// 姓名
	private TextView sexTextView;// 性别
	private TextView brithdayTextView;// 出生日期
	private TextView motherTelTextView;// 妈妈电话
	private TextView fatherTelTextView;// 爸爸电话
	private TextView addressTextView;// 家庭地址
	private TextView erweimaTextView;// 二维码
	private TextView recommenderTextView;// 被推荐人
	
	private String name;// 姓名
	private String tel;// 性别
	private String brithday;// 出生日期
	private String motherTel;// 妈妈电话
	private String fatherTel;// 爸爸电话
	private String address;// 家庭地址
	private String recommender;// 被推荐人
	private String erweima;// 二维码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_park_students_detail_activity);
		
		titleView = (TextView) findViewById(R.id.title_text);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		
		nameTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_name);// name
		erweimaTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_erweima);// erweima
		sexTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_sex);// sex
		brithdayTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_birthday);// birthday
		motherTelTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_m_tel);// mother tel
		fatherTelTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_f_tel);// father tel
		addressTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_address);// address
		recommenderTextView = (TextView) findViewById(R.id.look_park_students_detail_activity_recommender);// recommender
		
		Intent intent = getIntent();
		name = intent.getStringExtra(LookParkStudentsDetailActivity.NAME);// name
		tel = getIntent().getStringExtra(LookParkStudentsDetailActivity.SEX);// sex
		brithday = intent.getStringExtra(LookParkStudentsDetailActivity.BRITHDAY);// brithday
		motherTel = intent.getStringExtra(LookParkStudentsDetailActivity.MOTHER_TEL);
		fatherTel = intent.getStringExtra(LookParkStudentsDetailActivity.FATHER_TEL);
		address = intent.getStringExtra(LookParkStudentsDetailActivity.ADDRESS);
		recommender = intent.getStringExtra(LookParkStudentsDetailActivity.RECOMMENDER);
		erweima = intent.getStringExtra(LookParkStudentsDetailActivity.ERWEIMA);
		
		titleView.setText("信息详情");
		
		nameTextView.setText(isNull(name));
		sexTextView.setText(isNull(tel));
		brithdayTextView.setText(isNull(brithday));
		motherTelTextView.setText(isNull(motherTel));
		fatherTelTextView.setText(isNull(fatherTel));
		addressTextView.setText(isNull(address));
		recommenderTextView.setText(isNull(recommender));
		erweimaTextView.setText(isNull(erweima));
		
		backLayout.setVisibility(RelativeLayout.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LookParkStudentsDetailActivity.this.onBackPressed();
			}
		});
	}
	
	/**
	 * 判断是空的将空的显示为空字符串
	 * @param msg
	 * @return String
	 */
	protected String isNull(String msg){
		return TextUtils.isEmpty(msg)?"":msg;
	}
	
}
