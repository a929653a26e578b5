/*
 * Settings screen that sends each row either to another activity or to an action confirmed through
 * a dialog. Back returns RESULT_OK. Confirming logout clears connection state, the stored user,
 * the RongIM session and the image loader caches, then returns result code 4, which lets the
 * caller tell logout apart from an ordinary back. Confirming the cache clear empties several local
 * tables and deletes the voice, video, image and large-image directories, but leaves UserInfo
 * alone, so the user stays logged in.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusLicensePlateInfo;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.rongyun.entrty.MyConnectionStatusListener;
import com.peltavik.util.Constants;
import com.peltavik.util.Tools;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * "设置"
 *
 */
public class SetDataActivity extends BaseActivity{
	
	private RelativeLayout feedBackLayout;//意见反馈
	private RelativeLayout backLayout;//返回
	private RelativeLayout aboutLayout;//关于我们
	private RelativeLayout exitLayout;//退出账号
	private RelativeLayout clearLayout; //清理缓存
	private RelativeLayout helpLayout; //帮助中心
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_data_activity);
		feedBackLayout = (RelativeLayout) findViewById(R.id.set_data_activity_feed_back_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.set_data_activity_about_layout);
		exitLayout = (RelativeLayout) findViewById(R.id.set_data_activity_exit_layout);
		helpLayout = (RelativeLayout) findViewById(R.id.set_data_activity_help_layout);
		backLayout  = (RelativeLayout) findViewById(R.id.title_exit_layout);
		clearLayout = (RelativeLayout) findViewById(R.id.set_data_activity_clear_layout);
		titleView  = (TextView) findViewById(R.id.title_text);
		titleView.setText("设置");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result is set before onBackPressed, so it is already in place when the
				// activity finishes.
				SetDataActivity.this.setResult(RESULT_OK);
				SetDataActivity.this.onBackPressed();
			}
		});
		feedBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SetDataActivity.this.goOtherActivity(FeedBackActivity.class, new Intent());
			}
		});
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SetDataActivity.this.goOtherActivity(QRcodeActivity.class, new Intent());
			}
		});
		helpLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The help page opens in MyWebViewActivity, which receives the page address in url
				// and the title in web_title.
				intent.putExtra("url", "http://help.example/upload/Message/20160824152049.html");
				intent.putExtra("web_title", "帮助");
				SetDataActivity.this.goOtherActivity(MyWebViewActivity.class, intent);
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				// The RongIM client is logged out only when one exists; the rest of the clean-up
				// runs either way.
				final MyDialog dialog = new MyDialog(SetDataActivity.this,
						"提示", "是否要退出账号？", new MyDialog.Dialogcallback() {

							@Override
							public void ok() {
								//清除连接状态数据
								MyConnectionStatusListener.clearData();
								//清除数据库
								UserInfo.deleteAll();
								//清除融云
								if(RongIM.getInstance().getRongIMClient()!=null)
									RongIM.getInstance().getRongIMClient().logout();
								//清除imageLoader
								ImageLoader.getInstance().clearMemoryCache();
								ImageLoader.getInstance().clearDiscCache();
								// Result code 4 differs from the RESULT_OK (-1) that the back
								// button sets, and it has to be set before onBackPressed finishes
								// the activity.
								setResult(4);
								onBackPressed();
							}

							@Override
							public void cancel() {
							}
						});
				dialog.show();
			}
		});
		
		clearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialog dialog = new MyDialog(SetDataActivity.this, "提示", "将会清除临时文件", new MyDialog.Dialogcallback() {
					
					@Override
					public void ok() {
						// Only cached content tables and media folders are wiped here, with no
						// change to the stored user.
						HomecricleImageInfo.deleteAll1();
						SendHomeCricleInfo.deleteAll();
						SchoolBusCreditCardStudentsInfo.deleteAll();
						SchoolBusLineInfo.deleteAll();
						SchoolBusStudentsInfo.deleteAll();
						SchoolBusTeacherDataInfo.deleteAll();
						SchoolBusLicensePlateInfo.deleteAll();
						// Each media cache directory under Constants is passed to Tools.delete,
						// and the toast appears only after all four calls return.
						Tools.delete(new File(Constants.VOICE_PATH));
						Tools.delete(new File(Constants.VIDEO_PATH));
						Tools.delete(new File(Constants.IMAGE_PATH));
						Tools.delete(new File(Constants.IMAGE_BIG_PATH));
						Toast.makeText(getApplicationContext(), "清除完成", Toast.LENGTH_SHORT).show();
					}
					
					// Cancelling only closes the dialog.
					@Override
					public void cancel() {
					}
				});
				dialog.show();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
