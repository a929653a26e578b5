package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseFragmentActivity;
import com.peltavik.adapter.MyFragmentPagerAdapter;
import com.peltavik.fragment.ContactsFragment;
import com.peltavik.fragment.HomeFragment;
import com.peltavik.fragment.MeFragment;
import com.peltavik.fragment.NewsFragment;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.rongyun.entrty.RongYunConnect;
import com.peltavik.util.EventBusMap;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {

	private ViewPager viewPager;// 加载fragment的容器
	private Button newsBtn, contactsBtn, homeBtn, meBtn;// 底部按钮
	private TextView newsBtnText, contactsBtnText, homeBtnText, meBtnText;
	private RelativeLayout newsLayout, contactsLayout, homeLayout, meLayout;// 底部按钮包装类

	// fragment管理
	private MyFragmentPagerAdapter fragmentPagerAdapter;
	private ArrayList<Fragment> fragments;

	// 需要直接调用的fragment
	private NewsFragment newsFragment;
	private HomeFragment homeFragment;

	private ImageView newRedImg;
	private ImageView timePhotoRedImg;
	private ImageView conRedImg;
	private ImageView homeRedImg;

	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EventBus.getDefault().register(this);
		viewPager = (ViewPager) findViewById(R.id.main_activity_viewpager);
		// 小红点
		newRedImg = (ImageView) findViewById(R.id.menu_news_btn_red);
		timePhotoRedImg = (ImageView) findViewById(R.id.menu_photo_btn_red);
		conRedImg = (ImageView) findViewById(R.id.menu_contacts_btn_red);
		homeRedImg = (ImageView) findViewById(R.id.menu_home_btn_red);
		// 按钮
		homeBtn = (Button) findViewById(R.id.menu_home_btn);
		contactsBtn = (Button) findViewById(R.id.menu_contacts_btn);
		newsBtn = (Button) findViewById(R.id.menu_news_btn);
		meBtn = (Button) findViewById(R.id.menu_me_btn);
		// 包装按钮的layout
		homeLayout = (RelativeLayout) findViewById(R.id.menu_home_layout);
		contactsLayout = (RelativeLayout) findViewById(R.id.menu_contacts_layout);
		newsLayout = (RelativeLayout) findViewById(R.id.menu_news_layout);
		meLayout = (RelativeLayout) findViewById(R.id.menu_me_layout);
		// 按钮的text
		homeBtnText = (TextView) findViewById(R.id.menu_home_text);
		contactsBtnText = (TextView) findViewById(R.id.menu_contacts_text);
		newsBtnText = (TextView) findViewById(R.id.menu_news_text);
		meBtnText = (TextView) findViewById(R.id.menu_me_text);
		// 四个按钮对应的fragment
		newsFragment = new NewsFragment();
		homeFragment = new HomeFragment();
		/*
		 * 加到集合中的顺序, 根据按钮index加载fragment
		 */
		fragments = new ArrayList<Fragment>();
		fragments.add(newsFragment);
		fragments.add(new ContactsFragment());
		fragments.add(homeFragment);
		fragments.add(new MeFragment());

		// 管理fragment
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);

		// 设置按钮点击事件切换fragment
		homeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击按钮改变当前显示的fragment
				viewPager.setCurrentItem(2);
			}
		});
		// 点击按钮改变当前显示的fragment
		contactsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		// 点击按钮改变当前显示的fragment
		newsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		// 点击按钮改变当前显示的fragment
		meLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(3);
			}
		});
		// viewpage的适配器
		viewPager.setAdapter(fragmentPagerAdapter);
		// 设置按钮状态
		setButtonState(0);
		// 翻页时设置按钮状态
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setButtonState(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 处理红点
		onEventMainThread(new EventBusMap("rongyunNotification"));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onEventMainThread(new EventBusMap("rongyunNotification"));
		RongYunConnect.httpGetTokenSuccess(this);
	}

	// 消息接收方法
	public void onEventMainThread(EventBusMap event) {
		// 消息标示符
		if (event.getMsg().equals("rongyunNotification")) {
			// 从数据库中获取信息,进行显示
			int parkData = RongYunNotificationInfo.readType("幼儿园官方账号");// 收到新的幼儿园数据
			int npData = RongYunNotificationInfo.readType("幼信官方账号");// 收到新的幼信数据
			int weekRecipe = RongYunNotificationInfo.readType("今日食谱");
			int noticeNum = RongYunNotificationInfo.readType("通知");
			int save = RongYunNotificationInfo.readType("考勤记录");

			int homeCricleReview = HomeCricleReviewNotificationInfo.read();
			int homeCricle = RongYunNotificationInfo.readType("家园圈");

			int workBook = RongYunNotificationInfo.readType("工作日志");
			int classSchedule = RongYunNotificationInfo.readType("课程表");
			int contactBook = RongYunNotificationInfo.readType("联系册");

			if (homeCricleReview > 0 || homeCricle > 0) {
				homeRedImg.setVisibility(RelativeLayout.VISIBLE);
			} else {
				homeRedImg.setVisibility(RelativeLayout.GONE);
			}

			timePhotoRedImg.setVisibility(RelativeLayout.GONE);
			if (noticeNum > 0 || weekRecipe > 0 || save > 0 || parkData > 0 || npData > 0 || workBook > 0 || contactBook > 0 || classSchedule > 0) {
				newRedImg.setVisibility(RelativeLayout.VISIBLE);
			} else {
				newRedImg.setVisibility(RelativeLayout.GONE);
			}
			// 融云消息数目,有则有小红点
			int num1 = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
			int num2 = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP);
			if (num1 + num2 > 0) {
				conRedImg.setVisibility(RelativeLayout.VISIBLE);
			} else {
				conRedImg.setVisibility(RelativeLayout.GONE);
			}
			// 处理新消息界面icon状态
			newsFragment.setRongYunNoticeIcon();
			homeFragment.showRedImg();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		if (!UserInfo.isLogin()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void setBtnBackground() {
		homeBtn.setBackgroundResource(R.drawable.home_btn_bg);
		contactsBtn.setBackgroundResource(R.drawable.contacts_btn_bg);
		newsBtn.setBackgroundResource(R.drawable.news_btn_bg);
		meBtn.setBackgroundResource(R.drawable.me_btn_bg);

		homeBtnText.setTextColor(0xFF9FA0A0);
		contactsBtnText.setTextColor(0xFF9FA0A0);
		newsBtnText.setTextColor(0xFF9FA0A0);
		meBtnText.setTextColor(0xFF9FA0A0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void goOtherActivity(Class<?> cls, Intent intent) {
		intent.setClass(getApplicationContext(), cls);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	private void setButtonState(int positon) {
		// 先统一按钮状态
		setBtnBackground();
		// 再修改选中的按钮状态
		switch (positon) {
		case 0:
			newsBtnText.setTextColor(0xFF6BD3EE);
			newsBtn.setBackgroundResource(R.drawable.news_btn01);
			break;
		case 1:
			contactsBtnText.setTextColor(0xFF6BD3EE);
			contactsBtn.setBackgroundResource(R.drawable.contacts_btn01);
			break;
		case 2:
			homeBtnText.setTextColor(0xFF6BD3EE);
			homeBtn.setBackgroundResource(R.drawable.home_btn01);
			break;
		case 3:
			meBtnText.setTextColor(0xFF6BD3EE);
			meBtn.setBackgroundResource(R.drawable.me_btn01);
			break;

		default:
			break;
		}
	}

}
