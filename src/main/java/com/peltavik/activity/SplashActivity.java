/*
 * Entry screen that routes by login state. For a logged-in user it starts background refreshes of
 * base user data, semester parameters and contacts, then opens MainActivity after a 2000 ms delay.
 * Otherwise LoginActivity opens at once, and both paths finish the splash screen.
 */
package com.peltavik.activity;

import android.os.Bundle;
import android.os.Handler;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.analytical.data.ContactsDataAnsy;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.GetUserBaseData;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.splash_activity);
		boolean isLogin = UserInfo.isLogin();
		if(isLogin){//登陆过
			//更新和设置数据
			GetUserBaseData.getInstance().setData(null);
			getSchoolDataInfo();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					SplashActivity.this.goOtherActivity(MainActivity.class);
					SplashActivity.this.finish();
				}
			},2000);
		}else{//未登录
			goOtherActivity(LoginActivity.class);
			finish();
		}
	}
	
	/**
	 * 获取数据联系人
	 */
	public static void getSchoolDataInfo(){
        // Static, so it runs without a splash instance. It reads the stored user for WebUrl and
        // posts the user id and sign JSON to MailListTwo.
        UserInfo userInfo = UserInfo.read();
        SemesterMonthHttp.getSemesterMon();//获取学年和月份参数
        JSONObject parser = GetHttpRequestJson.getUserIdAndSignJson();
        String teacherRequestURL = userInfo.WebUrl + "/api/Other/MailListTwo";
        HttpRequestPost.getRequest().post(teacherRequestURL, parser, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(final String result) {//成功
				// Parsing runs through a Handler created on the thread executing this callback; a
				// failed request is ignored.
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						//刷新数据联系人
						ContactsDataAnsy.getContactsData(result);
					}
				});
			
			}
			
			@Override
			public void HttpRequestFailListener(String result) {//失败
				
			}
		});
	}
}
