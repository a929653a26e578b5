/*
 * Shows a class photo album as a paged list of day groups. The user can filter it by class, by
 * month and by their own uploads, and can delete selected photos. onCreate binds the views and
 * listeners, then loads page 1. getPhotoList posts the current pageIndex, classId, myself and
 * month, and its success handler parses the Albums array into TimeStreamingPhotographMap groups,
 * each holding HomeCriclePhotographPathMap photos, inside pathList. pathList is the same list the
 * adapter renders, so every change to it is followed by notifyDataSetChanged. A long press enters
 * selection mode through showDelIcon, and the confirm button sends the checked photos to
 * RemoveHomeCriclePhotographHttp and closes the screen on success.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCriclePhotographListViewAdapter;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetClassNameListHttp;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.RemoveHomeCriclePhotographHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.popupwindow.SelectStudentPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCriclePhotographActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener,
		HomeCriclePhotographListViewAdapter.IHomeCricleListViewAdapterListener, ChooseClassPopWindow.IChooseClassListener {

	private Context context;
	
	private RelativeLayout backButton;
	private TextView titleTextView;
	private String title = "家园圈相册";
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;

	private HomeCriclePhotographListViewAdapter adapter;
	
	private ArrayList<String> photoPathList;
	/**
	 * Grouped photo data shared by reference with the adapter; it is only cleared and refilled in
	 * place, never reassigned, so the adapter keeps rendering the same list.
	 */
	private ArrayList<TimeStreamingPhotographMap> pathList;
	
	private Button photoAll,//全部照片
				   photoMe,//我的上传
				   monthText;//月份选择
	
	private RelativeLayout yesOrNoLayout;//删除块（选中几张并取消或确认删除）
	
	private Button yesLayout,//确认item
			   	   noLayout;//取消item
	
	/**
	 * Passed to setResult on every exit; 0 is the value of Activity.RESULT_CANCELED.
	 */
	private int resultCode1 = 0;//返回不做处理
	/**
	 * One-based page of the album request; when it is 1 the response replaces pathList, and higher
	 * pages are appended.
	 */
	private int pageIndex = 1;
	/**
	 * month stays empty until a month is picked, even though the month button already shows the
	 * current month; classId starts from the intent and is changed by the class popup.
	 */
	private String month = "",
				   classId;
	/**
	 * Sent as the myself filter: 0 after tapping photoAll, 1 after tapping photoMe.
	 */
	private int myself = 0;
	
	private ChooseClassPopWindow popWindow;
	private ArrayList<ClassNameInfo> classNameList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_cricle_photograph);

		context = this;
		pathList = new ArrayList<TimeStreamingPhotographMap>();
		
		classId = getIntent().getStringExtra("classId");
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_home_cricle_photograph_listview);

		backButton = (RelativeLayout) findViewById(R.id.title_exit_layout);
		yesOrNoLayout = (RelativeLayout) findViewById(R.id.activity_home_cricle_photograph_yes_or_no_layout);

		yesLayout = (Button) findViewById(R.id.activity_home_cricle_photograph_yes_btn);
		noLayout = (Button) findViewById(R.id.activity_home_cricle_photograph_no_btn);
		
		titleTextView = (TextView) findViewById(R.id.title_text);
		photoAll = (Button) findViewById(R.id.activity_home_cricle_photograph_all);
		photoMe = (Button) findViewById(R.id.activity_home_cricle_photograph_me);
		monthText = (Button) findViewById(R.id.activity_home_cricle_photograph_month);
		
		titleTextView.setText(title);
		TextPaint tp = titleTextView.getPaint();
		tp.setFakeBoldText(true);

		backButton.setVisibility(View.VISIBLE);
		
		adapter = new HomeCriclePhotographListViewAdapter(context, pathList);
		adapter.setListener(this);//设置删除和其他回调接口
		
		// Pauses image loading while the list is scrolled or flung, so fast scrolling does not
		// queue downloads for rows that leave the screen.
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 修改模式，配置模式
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 获取刷新ListView
		listView = mPullRefreshListView.getRefreshableView();
		// 配置
		listView.setAdapter(adapter);
		
		// Only the label is set here; the month field itself is still empty for the first request.
		monthText.setText(Tools.getNowTimeMonth2() + " >");//初始化显示日期
		
		titleTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started fresh on each tap so that classList entries copied in the else branch
				// are not added a second time.
				classNameList = new ArrayList<ClassNameInfo>();
				//选择班级
				if(userInfo.Role.equals("1")){//老师
					classNameList = ClassNameInfo.read();
					// With no stored class list, getClassList fetches the classes, fills
					// classNameList and opens the popup itself once the response arrives.
					if(classNameList.isEmpty()){
						getClassList();
					}else{
						showPopWindow();
					}
				}else{//家长
					// With one class or none there is nothing to switch to, so the tap does
					// nothing.
					if(classList.size() > 1){//有多个班级
						classNameList.addAll(classList);
						showPopWindow();
					}
				}
				
			}
		});
		
		monthText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<SemesterMonthInfo> info = SemesterMonthInfo.read();//获取日期表
				// When no month table is stored, the user gets a toast and
				// SemesterMonthHttp.getSemesterMon() is called; the popup opens only on a tap
				// where read() returns a list.
				if(info == null){
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else{
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(HomeCriclePhotographActivity.this);
					pop.setChooseMonthListener(HomeCriclePhotographActivity.this);
					pop.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
				}
			}
		});

		photoAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when switching from the other filter; clearing pathList first keeps
				// old photos from showing while page 1 loads.
				if(myself != 0){//点击全部不相册为全部相册
					photoAll.setBackgroundResource(R.drawable.round_background_f1_d1);
					photoMe.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
					photoAll.setTextColor(getResources().getColor(R.color.color_13b7fe));
					photoMe.setTextColor(getResources().getColor(R.color.color_666666));
					
					pathList.clear();
					adapter.notifyDataSetChanged();
					titleTextView.setText(title);
					myself = 0;
					pageIndex = 1;
					
					//开启等待进度条
					progressDialog.show();
					getPhotoList();
				}
			}
		});
		photoMe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myself != 1){
					photoMe.setBackgroundResource(R.drawable.round_background_f1_d1);
					photoAll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
					photoMe.setTextColor(getResources().getColor(R.color.color_13b7fe));
					photoAll.setTextColor(getResources().getColor(R.color.color_666666));
					
					pathList.clear();
					adapter.notifyDataSetChanged();
					titleTextView.setText("我上传的照片");
					myself = 1;
					pageIndex = 1;
					
					//开启等待进度条
					progressDialog.show();
					getPhotoList();
				}
			}
		});
		
		yesLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no students nothing is sent; with exactly one, its StudentId is used
				// directly; with several, the popup asks which one.
				if(!UserData.getInstance().getStudents().isEmpty()){
					if(UserData.getInstance().getStudents().size() > 1){//有多个学生
						SelectStudentPopWindow pop = new SelectStudentPopWindow(
								HomeCriclePhotographActivity.this, null,
								new SelectStudentPopWindow.IChooseStudentListener() {
									
									@Override
									public void onChooseStudent(StudentSInfo info) {
										upImg(info.StudentId);//删除所选照片
									}
								});
						pop.showAtLocation(titleTextView, Gravity.CENTER, 0, 0);
					}else{
						upImg(((StudentSInfo) UserData.getInstance().getStudents().get(0)).StudentId);//删除所选照片
					}
				}
			}
		});
		
		//取消删除照片展示页面
		noLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yesOrNoLayout.setVisibility(View.GONE);//隐藏取消、确认块
				showDelIcon(false);//隐藏右上角删除标识
			}
		});

		//返回事件
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(resultCode1);
				onBackPressed();
			}
		});

		// First load: page 1, all photos (myself 0), empty month.
		getPhotoList();//获取列表数据

		// 做刷新回调
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// An empty list restarts from page 1, otherwise the next page is requested; after
				// pages 1 and 2 have loaded, pageIndex goes from 2 to 3.
				if (pathList == null || pathList.isEmpty()) {
					pageIndex = 1;
				} else {
					pageIndex++;
				}
				//请求更多列表数据
				getPhotoList();
			}
		});
	}

	/**
	 * 删除所选照片
	 * 
	 * @param studentId
	 *            学生id
	 */
	private void upImg(int studentId) {
		// The array must be built before the showDelIcon(false) call below, because that call
		// clears every isCheck flag; reversing the order would send an empty array.
		JSONArray array = new JSONArray();
		for (TimeStreamingPhotographMap map : pathList) {
			for (HomeCriclePhotographPathMap m : map.list) {
				if (m.isCheck) {
					try {
						JSONObject json = new JSONObject();
						// Each checked photo contributes its path, time and homeCricleId; its
						// numeric id is not sent.
						json.put("ImageUrl", m.path);
						json.put("CreateTime", m.time);
						json.put("HomeCircleId", m.homeCricleId);
						array.put(json);
					} catch (JSONException e) {
					}
				}
			}
		}

		yesOrNoLayout.setVisibility(View.GONE);
		showDelIcon(false);

		progressDialog.show();
		RemoveHomeCriclePhotographHttp.removeHomeCriclePhotograp(studentId, array,
				new RemoveHomeCriclePhotographHttp.IHttpListener() {

					@Override
					public void success(String result) {
						progressDialog.dismiss();
						// On success the screen closes rather than reloading the list.
						finish();
					}

					@Override
					public void fail(String result) {
						// On failure selection mode has already been left and every check cleared,
						// so the user must select the photos again.
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The first back press only leaves selection mode, and only a press with the panel hidden
		// closes the screen; the title bar back button also goes through here.
		if (yesOrNoLayout.getVisibility() == View.VISIBLE) {
			yesOrNoLayout.setVisibility(View.GONE);
			showDelIcon(false);
		} else {
			setResult(resultCode1);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	/**
	 * 获取列表数据
	 */
	private void getPhotoList() {
		// Dismissed in both the success and the failure handler.
		progressDialog.show();
		//访问服务器所需数据集合
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("Id", 1);
			// PageSize is sent as the string "100", while PageIndex is sent as a number.
			json.put("PageSize", "100");
			json.put("PageIndex", pageIndex);
			json.put("ClassId", classId);
			json.put("myself", myself);//是否是我的
			json.put("month", month);//月份
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		//请求网络数据
		HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/ClassAlbumImgListTwo", json,
				new HttpRequestPost.HttpRequestListener() {

					@Override
					public void HttpRequestSuccessListener(String result) {
						mPullRefreshListView.onRefreshComplete();
						progressDialog.dismiss();
						
						//数据处理
						try {
							JSONObject json = new JSONObject(result);
							// The list is cleared only when a page-1 response arrives, so a failed
							// page-1 request leaves the previous photos on screen.
							if(pageIndex == 1){//刷新
								pathList.clear();
							}
							JSONArray array = json.optJSONArray("Albums");
							// With no Albums array the adapter is still notified, so a page-1 list
							// cleared just above shows as empty.
							if(array == null){
								adapter.notifyDataSetChanged();
								return;
							}
							for(int i = 0; i < array.length(); i++){//时光流数据
								JSONObject json2 = array.optJSONObject(i);
								TimeStreamingPhotographMap pMap = new TimeStreamingPhotographMap();
								pMap.week = json2.optString("week");
								pMap.year = json2.optString("Year");
								pMap.month = json2.optString("Month");
								pMap.day = json2.optString("Day");
								pMap.time = json2.optString("ChineseDate");
								pMap.chineseTwentyFourDay = json2.optString("ChineseTwentyFourDay");
								pMap.childDay = json2.optString("childDay");
								JSONArray imageList = json2.optJSONArray("ImageList");
								for(int j = 0; j < imageList.length(); j++){//图片数据
									JSONObject json3 = imageList.optJSONObject(j);
									HomeCriclePhotographPathMap map = new HomeCriclePhotographPathMap();
									// New photos inherit the current mode, so photos loaded while
									// in selection mode also show the delete marker; they always
									// start unchecked.
									map.isShowDel = isShowDel;
									map.isCheck = false;
									map.id = json3.optInt("Id");//图片id
									map.path = json3.optString("Image");//图片地址
									map.time = json3.optString("Time");//上传日期
									map.homeCricleId = json3.optString("HomeCircleId");//家园圈id
									
									pMap.list.add(map);
								}
								pathList.add(pMap);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//更新列表ui
						adapter.notifyDataSetChanged();
					}

					@Override
					public void HttpRequestFailListener(String result) {
						// A failed page is rolled back so that the next pull-up asks for it again:
						// if page 3 fails, pageIndex returns to 2 and the next pull requests 3.
						if (pageIndex > 1) {
							pageIndex -= 1;
						}
						mPullRefreshListView.onRefreshComplete();
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}
	
	private boolean isShowDel = false;//显示删除icon标识
	
	/**
	 * @param isShow true：显示，false：隐藏
	 */
	private void showDelIcon(boolean isShow){
		// Every photo is unchecked both when entering and when leaving selection mode, so a
		// selection never survives a mode change.
		isShowDel = isShow;
		for(TimeStreamingPhotographMap map : pathList){
			for(HomeCriclePhotographPathMap m : map.list){
				m.isShowDel = isShowDel;
				m.isCheck = false;
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * @see com.peltavik.popupwindow.ChooseMonthPopWindow.IChooseMonthListener#chooseMonthListener(java.lang.String)
	 */
	@Override
	public void chooseMonthListener(String m) {
		month = m;
		monthText.setText(month + " >");
		
		// The class and myself filters are kept; page 1 makes the response replace the list.
		pageIndex = 1;
		progressDialog.show();
		getPhotoList();//获取数据
	}

	@Override
	public void onItemLongClickListener() {
		yesOrNoLayout.setVisibility(View.VISIBLE);//展示取消、确认块
		showDelIcon(true);//显示右上角删除标识
		// Refreshes the count label after showDelIcon has cleared all checks, so it reads "确定（0）".
		onItemClickListener();
	}

	@Override
	public void onItemClickListener() {
		// Recounts the isCheck flags across every day group: two checked photos in one day and one
		// in another give "确定（3）".
		int num = 0;
		for(TimeStreamingPhotographMap map : pathList){
			for(HomeCriclePhotographPathMap m : map.list){
				if(m.isCheck){
					num ++;
				}
			}
		}
		yesLayout.setText("确定（" + num + "）");
	}
	
	protected void showPopWindow(){
		// When Role is "1", an entry labelled with the screen title and id "-1" is put first;
		// choosing it sets classId to "-1".
		if(userInfo.Role.equals("1")){
			ClassNameInfo info = new ClassNameInfo();
			info.className = title;
			info.id = "-1";
			classNameList.add(0, info);
		}
		
		popWindow = new ChooseClassPopWindow(this, classNameList);
		popWindow.setChooseClassListener(this);;
		popWindow.showAsDropDown(titleTextView);
	}

	@Override
	public void chooseClassListener(ClassNameInfo map) {
		if(popWindow != null){
			popWindow.dismissPopupWindow();
			// Choosing the current class again only closes the popup; a different id resets to
			// page 1 and reloads, and the success handler then replaces the list.
			if(!classId.equals(map.id)){
				titleTextView.setText(map.className);
				classId = map.id;
				pageIndex = 1;
				getPhotoList();
			}
		}
	}
	
	/**
	 * 获取班级列表
	 */
	private void getClassList(){
		progressDialog.show();
		GetClassNameListHttp.getClassList(null, 
				new GetClassNameListHttp.IGetClassListHttpListener() {
					
					@Override
					public void getClassListHttpSuccess(String result) {
						progressDialog.dismiss();
						
						try {
							JSONObject json = new JSONObject(result);
							JSONArray array = json.optJSONArray("ClassS");
							for(int i = 0; i < array.length(); i++){
								ClassNameInfo map = new ClassNameInfo();
								map.id = array.optJSONObject(i).optString("Id");
								map.className = array.optJSONObject(i).optString("Name");
								// Each class is both stored through ClassNameInfo.insert and added
								// to the list the popup shows.
								ClassNameInfo.insert(map);
								classNameList.add(map);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The popup opens even if parsing threw, showing whatever entries were
						// added before the exception.
						showPopWindow();
					}
					
					@Override
					public void getClassListHttpFail(String result) {
						progressDialog.dismiss();
						MyDialog dialog = new MyDialog(context, "温馨提示", result);
						dialog.show();
					}
				});
	}
	
	/**
	 * 时光流图片
	 */
	public class TimeStreamingPhotographMap{
		/**
		 * One day group from the Albums array, copied as strings from week, ChineseDate, Day,
		 * Month, Year, ChineseTwentyFourDay and childDay.
		 */
		public String week,//周几 ：如周一
		   			  time,
		   			  day,
		   			  month,
		   			  year,
		   			  chineseTwentyFourDay,//节气如”谷雨“
		   			  childDay;//入园时间：如“已入园了70天”
		
		public ArrayList<HomeCriclePhotographPathMap> list = new ArrayList<HomeCriclePhotographPathMap>();
	}
	
	/**
	 * 图片数据
	 */
	public class HomeCriclePhotographPathMap{
		/**
		 * isShowDel and isCheck are screen state set locally; the remaining fields come from one
		 * ImageList entry.
		 */
		public boolean isShowDel;//是否显示删除标识
		public boolean isCheck;//是否选中
		public int id;
		public String path;
		public String time;
		public String homeCricleId;
	}
}
