/*
 * Builds the home-screen fragment: it inflates the layout, titles it with the organisation name,
 * and routes each feature-grid tap to an activity based on the menu item's id and the permission
 * checks in UserData. Two asynchronous requests fill two banner carousels built on CycleViewPager,
 * each with a row of indicator dots; the first request also fills the notice list. When UserData
 * allows adding images, a long press on a first-banner image starts a chain: pick an image
 * (request 44), crop it (request 55), save the bitmap, get a token, upload it, register its URL,
 * then reload the banner. newBitmapName is shared between the save step and the later token
 * callback.
 */
package com.peltavik.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.ClassesSchedule.ClassesScheduleGartenListActivity;
import com.peltavik.activity.ContactBook.ContactBookClassListActivity;
import com.peltavik.activity.ContactBook.ContactBookGartenListActivity;
import com.peltavik.activity.ContactBook.ContactBookMyChildActivity;
import com.peltavik.activity.ContactBook.ContactBookTeacherStudentsActivity;
import com.peltavik.activity.LeaveActivity;
import com.peltavik.activity.LookParkActivity;
import com.peltavik.activity.MyWebViewActivity;
import com.peltavik.activity.Notice.NoticeActivity;
import com.peltavik.activity.Notice.SendClassNotificationActivity;
import com.peltavik.activity.Notice.SendGardenNotificationActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.PaymentActivityForStudents;
import com.peltavik.activity.R;
import com.peltavik.activity.Recipe.WeekRecipeActivity;
import com.peltavik.activity.Recipe.WeekRecipeGartenListActivity;
import com.peltavik.activity.SchoolBus.SchoolBusActivity;
import com.peltavik.activity.SchoolBus.SchoolBusBaiduMapActivity;
import com.peltavik.activity.Statistics.StatisticsActivity;
import com.peltavik.activity.StudentsAttendance.AttendanceRetroactiveActivity;
import com.peltavik.activity.StudentsAttendance.ShowAttendanceActivity;
import com.peltavik.activity.TeacherAttendance.TeacherAttendanceGartenListActivity;
import com.peltavik.activity.TeacherAttendance.TeacherSelfAttendanceActivity;
import com.peltavik.activity.TeacherAttendance.TeachersAttendanceActivity;
import com.peltavik.activity.WorkLog.LogbookActivity;
import com.peltavik.adapter.NewsFragmentAdapter;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetAppMainMessageHttp;
import com.peltavik.http.util.GetAppMainNpMessageHttp;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.http.util.UpDataNewsImgHttp;
import com.peltavik.util.ADInfo;
import com.peltavik.util.Constants;
import com.peltavik.util.CycleViewPager;
import com.peltavik.util.GetPicturePath;
import com.peltavik.util.MyListView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;
import com.peltavik.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页面
 */
public class NewsFragment extends Fragment {

	/**
	 * Holds the feature grid, its adapter and menuList, whose item ids drive the switch in the
	 * grid click listener.
	 */
	private NewsFragmentViewInfo data = new NewsFragmentViewInfo(NpApplication.getInstance());
	private NewsFragmentAdapter adapter;
	private MyListView listView;
	private TextView titleTextView;
	private RelativeLayout imgLayoutOne, imgLayoutTwo;

	private LinearLayout group, group2;
	/**
	 * File name for the cropped banner image; showResizeImage resets it to a fresh timestamp
	 * before each save, and the upload path is built from it again inside the token callback.
	 */
	private String newBitmapName = System.currentTimeMillis() + "_Img.jpg";

	/**
	 * 获取当前fragment的视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_fragment, container, false);

		titleTextView = (TextView) view.findViewById(R.id.title_text);
		imgLayoutOne = (RelativeLayout) view.findViewById(R.id.news_fragment_img_layout);
		imgLayoutTwo = (RelativeLayout)view.findViewById(R.id.news_fragment_img_layout_two);
		listView = (MyListView) view.findViewById(R.id.news_fragment_listview);
		scrollView = (ScrollView)view.findViewById(R.id.news_fragment_scrollview);
		group = (LinearLayout) view.findViewById(R.id.news_fragment_img_tip_layout);
		group2 = (LinearLayout) view.findViewById(R.id.news_fragment_img_tip_layout2);
		titleTextView.setFocusable(true);

		// An empty or null organisation name falls back to the fixed "消息" title.
		String title = UserData.getInstance().getUserInfo().OrganizationName;
		if (TextUtils.isEmpty(title)) {
			title = "消息";
		}
		titleTextView.setText(title);

		data.gridView = (GridView) view.findViewById(R.id.news_fragment_gridview);
		// The grid adapter comes from the data holder, so setRongYunNoticeIcon can refresh the
		// same adapter later.
		data.gridView.setAdapter(data.adapter);

		// Both requests are asynchronous and independent, so either banner may be filled first.
		getMessageData();
		getMessageNpData();

		data.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps the tapped position to the menu item's id; an id outside 0–15 matches no
				// case and the tap does nothing.
				int type = data.menuList.get(position).getId();
				switch (type) {
				case 0:
					goOtherActivity(NoticeActivity.class);
					break;
				case 1: // 食谱
					if (UserData.getInstance().isInvestors()) {
						goOtherActivity(WeekRecipeGartenListActivity.class);
					} else {
						goOtherActivity(WeekRecipeActivity.class);
					}
					break;
				case 2:
					goOtherActivity(ShowAttendanceActivity.class);
					break;
				case 3:
					goOtherActivity(AttendanceRetroactiveActivity.class);
					break;
				case 4:
					goOtherActivity(SendClassNotificationActivity.class);
					break;
				case 5:
					goOtherActivity(SendGardenNotificationActivity.class);
					break;
				case 6:
					goOtherActivity(LeaveActivity.class);
					break;
				case 7:
					// Non-investors reach ClassScheduleActivity only if one of the four schedule,
					// class-message or attendance permissions holds; otherwise the tap does
					// nothing.
					if (UserData.getInstance().isInvestors()){
						goOtherActivity(ClassesScheduleGartenListActivity.class);
					} else {
						if (UserData.getInstance().isAllowSendClssSchedule()|| UserData.getInstance().isSchdule()) {
							goOtherActivity(ClassScheduleActivity.class);
						} else if (UserData.getInstance().isAllowSendClassMsg()|| UserData.getInstance().isAllowLookStudentsAttendance()) {
							goOtherActivity(ClassScheduleActivity.class);
						}
					}
					break;
				case 8:
					if (UserData.getInstance().isAllowSchoolBus()) {
						goOtherActivity(SchoolBusActivity.class);
					} else {
						goOtherActivity(SchoolBusBaiduMapActivity.class);
					}
					break;
				case 9:
					goOtherActivity(PaymentActivityForStudents.class);
					break;
				case 10:
					goOtherActivity(LogbookActivity.class);
					break;
				case 11:
					goOtherActivity(LookParkActivity.class);
					break;
				case 12:
					goOtherActivity(StatisticsActivity.class);
					break;
				case 13:
					Intent intent = new Intent();
					// The organisation page address gets the current user id appended as a UserId
					// query parameter before it is handed to the web view.
					String url = UserData.getInstance().getUserInfo().OrganizationDynamic
							+ "?UserId="
							+ UserData.getInstance().getUserInfo().UserId;
					intent.putExtra("url", url);
					intent.putExtra("web_title", "园所动态");
					goOtherActivity(MyWebViewActivity.class, intent);
					break;
				case 14: // 联系本
					// Checked in order: investors see the garden list, role "1" or contact-book
					// users see the class list, a positive TeacherClassId sees that class's
					// students, and a user with students sees their children; anyone else gets no
					// screen.
					if (UserData.getInstance().isInvestors()) {
						goOtherActivity(ContactBookGartenListActivity.class);
					} else if (UserData.getInstance().getUserInfo().Role.equals("1")
							|| UserData.getInstance().isContaceBook()) {
						goOtherActivity(ContactBookClassListActivity.class);
					} else if (UserData.getInstance().getUserInfo().TeacherClassId > 0) { // 班主任
						goOtherActivity(ContactBookTeacherStudentsActivity.class);
					} else if (!UserData.getInstance().getStudents().isEmpty()) {
						goOtherActivity(ContactBookMyChildActivity.class);
					}
					break;
				case 15: // 老师考勤
					if (UserData.getInstance().isInvestors()) {
						goOtherActivity(TeacherAttendanceGartenListActivity.class);
					} else if (UserData.getInstance().getUserInfo().Role.equals("1")
							|| UserData.getInstance().isShowTeacherAttendances()) {

						goOtherActivity(TeachersAttendanceActivity.class);
					} else {
						goOtherActivity(TeacherSelfAttendanceActivity.class);
					}
					break;
				}
			}
		});


		// Posting the scroll defers it until after the current layout pass, so the page opens at
		// the top once the grid and list have been measured.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Re-renders the feature grid through its adapter; both null checks let it be called before
	 * the view is created.
	 */
	public void setRongYunNoticeIcon() {
		if (data != null) {
			if (data.adapter != null) {
				data.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Starts the activity with an empty intent and plays the slide-left transition, which must
	 * come after startActivity to apply to that launch.
	 */
	private void goOtherActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * Same as the one-argument form, but keeps the caller's extras such as "url" and "web_title".
	 */
	private void goOtherActivity(Class<?> cls, Intent intent) {
		intent.setClass(getActivity(), cls);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	// 请求消息数据
	private void getMessageData() {
		GetAppMainMessageHttp.getAppMainMessage(new GetAppMainMessageHttp.IGetAppMainMessageListener() {
			@Override
			public void success(final GetAppMainMessageHttp.APPDataMap appDataMap) {
				// Banner images are built before the notice list adapter is replaced, and every
				// successful reload (including after an image upload) rebuilds both.
				initializeImg(appDataMap);
				adapter = new NewsFragmentAdapter(getActivity(),appDataMap.noticeResponses);
				listView.setAdapter(adapter);
			}

			// A failed request leaves the banner and the list as they were, with no message.
			@Override
			public void fail(String result) {
			}
		});
	}

	private void getMessageNpData() {
		GetAppMainNpMessageHttp.getAppMainNpMessage(new GetAppMainNpMessageHttp.IGetAppMainNpMessageListener() {
			@Override
			public void success(ArrayList<GetAppMainNpMessageHttp.ImgMap> response) {
				initializeImgTwo(response);
			}

			@Override
			public void fail(String result) {
			}
		});
	}

	/**
	 * 初始化正面图片控件
	 *
	 * @param appDataMap
	 */

	private void initializeImg(final GetAppMainMessageHttp.APPDataMap appDataMap) {
		List<ImageView> views;
		List<ADInfo> infos;
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		group.removeAllViews();
		// With no advertisements, one bundled asset image with an empty link is added to the
		// response map itself, so the banner still shows a picture and tapping it opens nothing.
		if (appDataMap.advertisements.size() == 0) {
			appDataMap.advertisements.put("assets://new_fragment_title_icon.jpg", "");
		}
		infos.clear();
		views.clear();
		// A new pager view is added to imgLayoutOne on every call.
		final CycleViewPager cycleViewPager = new CycleViewPager(getActivity());
		imgLayoutOne.addView(cycleViewPager.createView());

		for (Map.Entry<String, String> entry : appDataMap.advertisements.entrySet()) {
			ADInfo info = new ADInfo();
			info.setUrl(entry.getKey());
			info.setContentUrl(entry.getValue());
			infos.add(info);
		}

		if (!infos.isEmpty()) {
			// Views are padded for wrap-around: for ads A, B, C the list becomes C, A, B, C, A (n
			// + 2 views); a single ad A gives A, A because the leading copy is skipped.
			if (infos.size() > 1) {
				views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
			}
			final ImageView[] tips = new ImageView[infos.size()];
			for (int i = 0; i < infos.size(); i++) {
				ImageView view = ViewFactory.getImageView(getActivity(), infos.get(i).getUrl());
				// Removes every literal "null" text from the link, so a link sent as "null"
				// becomes empty and the click handler below ignores it.
				final String value = infos.get(i).getContenturl().replace("null","");
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Only users allowed to add images get the picker; the result returns to
						// onActivityResult with request code 44. Returning false leaves the long
						// press unconsumed.
						if(UserData.getInstance().isAddImg()){
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(intent, 44);
						}
						return false;
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(value)) {
							Intent intent = new Intent();
							intent.putExtra("url", value);
							intent.putExtra("web_title", "园所动态");
							goOtherActivity(MyWebViewActivity.class, intent);
						}
					}
				});
				views.add(view);
				ImageView imageView = new ImageView(getContext());
				// These 10×10 params are replaced when the dot is added to the group with the
				// 20×20 params below.
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(10, 10);
				imageView.setLayoutParams(ll);
				tips[i] = imageView;

				// The first dot starts in the blue (current) style and the others in red, matching
				// setData's start index 0.
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.attend_item_day_blue_bg);
				} else {
					tips[i].setBackgroundResource(R.drawable.attend_item_day_red_bg);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(20, 20));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				layoutParams.bottomMargin = 10;
				group.addView(imageView, layoutParams);
			}
			views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

			// With one image the dots are hidden and both cycling and auto-advance are turned off;
			// two or more images enable both.
			if (infos.size() < 2) {
				group.setVisibility(View.GONE);
				cycleViewPager.setCycle(false);
			} else {
				cycleViewPager.setCycle(true);
				group.setVisibility(View.VISIBLE);
			}
			cycleViewPager.setTipsLayout(tips);
			cycleViewPager.setData(views, 0);
			if (infos.size() < 2) {
				cycleViewPager.setWheel(false);
			} else {
				cycleViewPager.setWheel(true);
			}

			cycleViewPager.setTime(4000);
		}
	}
	private ScrollView scrollView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked; a cancelled pick or crop arrives with null data, which both
		// handlers skip.
		switch (requestCode) {
		case 44:
			resizeImage(data);
			break;
		case 55:
			showResizeImage(data);
			break;
		}
	}

	private void initializeImgTwo(ArrayList<GetAppMainNpMessageHttp.ImgMap> maps) {
		List<ImageView> views;
		List<ADInfo> infos;
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		group2.removeAllViews();
		infos.clear();
		views.clear();
		final CycleViewPager cycleViewPager = new CycleViewPager(getActivity());
		imgLayoutTwo.addView(cycleViewPager.createView());

		// Unlike the first banner, the image address comes from imgUrl and the link from url; an
		// empty list creates the pager but adds no pages.
		for (GetAppMainNpMessageHttp.ImgMap imgMap : maps) {
			ADInfo info = new ADInfo();
			info.setContentUrl(imgMap.url);
			info.setUrl(imgMap.imgUrl);
			infos.add(info);
		}

		if (!infos.isEmpty()) {
			if (infos.size() > 1) {
				views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
			}
			final ImageView[] tips = new ImageView[infos.size()];
			for (int i = 0; i < infos.size(); i++) {
				ImageView view = ViewFactory.getImageView(getActivity(), infos.get(i).getUrl());
				final String value = infos.get(i).getContenturl();
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(value)) {
							Intent intent = new Intent();
							// The link for this banner carries the user id after a comma rather
							// than as a query parameter, and show_title false is passed to the web
							// view.
							intent.putExtra("url", value + "," + UserData.getInstance().getUserInfo().UserId);
							intent.putExtra("web_title", "园所动态");
							intent.putExtra("show_title",false);
							goOtherActivity(MyWebViewActivity.class, intent);
						}
					}
				});
				// Long press on the second banner does nothing and is not consumed.
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
				views.add(view);
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(10, 10);
				imageView.setLayoutParams(ll);
				tips[i] = imageView;

				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.attend_item_day_blue_bg);
				} else {
					tips[i].setBackgroundResource(R.drawable.attend_item_day_red_bg);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(20, 20));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				layoutParams.bottomMargin = 10;
				group2.addView(imageView, layoutParams);
			}
			views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

			if (infos.size() < 2) {
				group2.setVisibility(View.GONE);
				cycleViewPager.setCycle(false);
			} else {
				cycleViewPager.setCycle(true);
				group2.setVisibility(View.VISIBLE);
			}
			cycleViewPager.setTipsLayout(tips);
			cycleViewPager.setData(views, 0);
			if (infos.size() < 2) {
				cycleViewPager.setWheel(false);
			} else {
				cycleViewPager.setWheel(true);
			}

			cycleViewPager.setTime(4000);
		}
	}
	public void resizeImage(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			String path_home = "file://" + GetPicturePath.getPath(NpApplication.getInstance(), uri);
			Uri u = Uri.parse(path_home);
			// 调用系统裁剪图片
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(u, "image/*");// 设置要裁剪的图片
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			intent.putExtra("outputX", 400);// 输出图片大小
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 55);
		}
	}

	private void showResizeImage(Intent data) {
		// A new name is taken on every crop result, even a cancelled one.
		newBitmapName = System.currentTimeMillis() + "_Img.jpg";
		if(data != null){
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				// The upload below reads the file from Constants.IMAGE_PATH plus this same name,
				// so the save and the upload path must agree.
				Tools.saveMyBitmap(newBitmapName, photo);
				GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
					@Override
					public void success(String response) {
						try {
							String token = new JSONObject(response).optString("token");
							// The token callback reads newBitmapName when it runs, so it uploads
							// whatever name the field holds at that moment.
							upDataImg(token, Constants.IMAGE_PATH + newBitmapName);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void fail(String result) {
						// Any failure in the token, upload or register step only shows the same
						// short toast; the banner keeps its old image.
						Toast.makeText(getActivity(),"更新图片失败",0).show();
					}
				});

			}
		}

	}

	/**
	 * Uploads the local file with the token; on success the returned key is joined to the user's
	 * ImgApiUrl with "/" and sent to the server as the new banner image.
	 */
	private void upDataImg(String token, String imgpath) {

		QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
					@Override
					public void success(String imgUrl) {
						UpDataNewsImgHttp.upDataNewsImg(UserData.getInstance().getUserInfo().ImgApiUrl + "/" + imgUrl, new UpDataNewsImgHttp.IHttpListener() {
							@Override
							public void success(String response) {
								// Reloading the message data rebuilds the first banner so the new
								// image appears.
								getMessageData();
							}

							@Override
							public void fail(String result) {
								Toast.makeText(getActivity(),"更新图片失败",0).show();
							}
						});
					}

					@Override
					public void fail() {
						Toast.makeText(getActivity(),"更新图片失败",0).show();
					}
				}).upLoad(imgpath, token);
	}

}
