/*
 * Signs a user in by phone number and password, then loads their base data and opens the main
 * screen. A tap on the login button validates both fields, clears stored UserInfo and hands off to
 * loginPost. Its success callback saves the phone number, and the password only when "remember" is
 * checked, then chains into getUserBasic. Only that second call's success finishes this screen.
 * The same saved values prefill the form in onCreate, and a back press must be repeated within two
 * seconds to leave.
 */
package com.peltavik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.GetUserBaseData;
import com.peltavik.http.util.LoginHttp;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;

public class LoginActivity extends BaseActivity{
	private Context context;
	private TextView forgetPassWordTextView; //忘记密码
	private EditText phoneEditText;
	private String  UserName;
	private EditText passwordEditText;
	private Button  loginButton;
	private ImageView delImg;
	private ImageView headImg;
	private CheckBox passwordCheckBox;
	private CheckBox rememberPasswordCheckBox;
	/**
	 * Time of the last back press that showed the exit hint; onKeyDown measures the next press
	 * against it.
	 */
	private long exitTime = 0;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// Keeps the shared progress dialog up while a request runs, so a touch outside it cannot
		// dismiss it mid-login.
		progressDialog.setCanceledOnTouchOutside(false);
		context =this;
		
	phoneEditText = (EditText) findViewById(R.id.login_phone_edit);
	passwordEditText = (EditText) findViewById(R.id.login_password_edit);
	passwordCheckBox =(CheckBox) findViewById(R.id.login_password_checkBox);
	rememberPasswordCheckBox = (CheckBox) findViewById(R.id.login_remember_password_checkBox);
	loginButton = (Button) findViewById(R.id.login_button);
	headImg = (ImageView) findViewById(R.id.login_img);
	forgetPassWordTextView = (TextView) findViewById(R.id.login_forget_password);
	delImg = (ImageView) findViewById(R.id.login_phone_del);
		
		// 忘记密码
		forgetPassWordTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goOtherActivity(FindPassWordActivity.class,new Intent());
			}
		});
		
		//登录按钮
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserName = phoneEditText.getText().toString();
				String password = passwordEditText.getText().toString();
			
				// Validation stops at the first failure, each with its own toast. The phone check
				// only needs exactly 11 characters, so any 11-character string passes, and the
				// password only needs to be non-empty.
				if (!isPhoneNum(UserName)) {
					showToast("请输入手机号");
				}else if (!isPassword(password)) {
					showToast("请输入密码");	
				} else{
				loginButton.setEnabled(false);
				// Runs before loginPost is even called, so it takes effect even when the request
				// later fails.
				UserInfo.deleteAll(); //清空其他的登录
				loginPost(UserName, password);
				}
				
			}
		});
		
		//删除手机号
		delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				phoneEditText.setText("");
			}
		});
		
		//密码状态切换
		passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Checked shows the password as plain text and unchecked masks it. In both cases
				// the cursor is put back at the end of the current text after the transformation
				// changes.
				if (isChecked) {
					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordEditText.setSelection(passwordEditText.getText().toString().length());
				} else {
					passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordEditText.setSelection(passwordEditText.getText().toString().length());
				}
			}
		});
		
		// Prefills from values saved by an earlier successful login: the phone under "UserName",
		// and the password under "passWord", which is empty unless "remember" was checked then. A
		// head-portrait URL is read using the phone number itself as the key, and the image loads
		// only when that URL is non-empty.
		String tel =Tools.getSharedPreferences("UserName");
		if (!TextUtils.isEmpty(tel)) {
			phoneEditText.setText(tel);	
			passwordEditText.setText(Tools.getSharedPreferences("passWord"));
			String HeadPortrait=Tools.getSharedPreferences(tel);
			if(!TextUtils.isEmpty(HeadPortrait)){
				ImageLoader.getInstance().displayImage(HeadPortrait, headImg);
			}
			}

		}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back key-down. A press more than 2000 ms after the last hint shows the
		// hint again and restarts the window, while a press within it calls onBackPressed. For
		// example, presses at t and t+1500 exit, but presses at t and t+2500 show the hint twice.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
			if (System.currentTimeMillis() - exitTime > 2000) {
				// System.currentTimeMillis()无论何时调用，肯定大于2000
				showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				this.onBackPressed();
			}
			return true;
		} else {
			 return super.onKeyDown(keyCode, event);
		}
	}
	
	protected int getVersionCode(){
		return getPackageInfo(context).versionCode;
	}
	
	protected String getVersionName(){
		return getPackageInfo(context).versionName;
	}
	
	/**
	 * Looks up this app's own package info; if the lookup throws, the exception is printed and
	 * null is returned.
	 */
	protected PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	protected void loginPost(final String phone,final String password) {
		progressDialog.show();
		loginButton.setEnabled(true);
		// Sends phone, password and the app's version name and code. On failure the dialog is
		// dismissed and the failure message shown as a toast.
		LoginHttp.getInstance().setData(phone, password, getVersionName() ,getVersionCode() ,new LoginHttp.ILogInListener() {
			@Override
			public void success() {
				
				Tools.setSharedPreferences("UserName", phone);
				
				if (rememberPasswordCheckBox.isChecked()) {
					// Writing an empty string when "remember" is off overwrites any earlier saved
					// password, so the next launch prefills only the phone.
					Tools.setSharedPreferences("passWord", password);
				} else {
					Tools.setSharedPreferences("passWord", "");
				}
				getUserBasic();
			}
			@Override
			public void fail(String msg) {
					progressDialog.dismiss();
					showToast(msg);
			}
		});
	}
	
	private void getUserBasic(){
	
		GetUserBaseData.getInstance().setData(new GetUserBaseData.IGetUserBaseListener() {
			@Override
			public void success() {
				// MainActivity is opened, after SplashActivity.getSchoolDataInfo, only when
				// UserInfo reports a login. The dialog is dismissed and this screen finished
				// either way, while a failure keeps the screen open with a toast.
				if (UserInfo.isLogin()) {
					SplashActivity.getSchoolDataInfo();
					goOtherActivity(MainActivity.class);
				}
				progressDialog.dismiss();
				finish();
			}
			@Override
			public void fail(String msg) {
				    progressDialog.dismiss();
					showToast(msg);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();	
		}
	}
	
	protected boolean isPassword(String password){
		return !TextUtils.isEmpty(password);
	}
	
	protected boolean isPhoneNum(String phone){
		return !TextUtils.isEmpty(phone) && phone.length()==11;
	}
}
