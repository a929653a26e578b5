/*
 * Lets the user tick parents in a list and then either creates a new group or adds the ticked
 * people to an existing one. Which of the two happens depends on whether a nonzero groupId extra
 * was passed. onCreate loads teacher and parent contacts from local storage, fills the list data
 * through setListData and attaches SendGardenNotificationAdapter. Each callback from the adapter
 * goes through choose, an EventBus post and onEventMainThread, which rewrites the selected count
 * in the title. The finish button joins the current user and every checked entry into one
 * comma-separated id string and sends it to CreateGroupHttp or AddGroupPeopleHttp.
 */
package com.peltavik.activity.Contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.SendGardenNotificationAdapter;
import com.peltavik.http.util.AddGroupPeopleHttp;
import com.peltavik.http.util.CreateGroupHttp;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.SendGardenNoticeInfo;
import com.peltavik.util.SendGardenNotificationTeachersTreeMap;
import com.peltavik.util.SendGardenNotificationTreeMap;
import com.peltavik.util.SetSendGardenNotificationMap;
import com.peltavik.util.UserData;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatGroupActivity extends BaseActivity implements SendGardenNotificationAdapter.IChooseListener{
	// 选择老师树
	private ArrayList<SendGardenNotificationTeachersTreeMap> teacherTreeList;
	// 选择学生树
	private ArrayList<SendGardenNotificationTreeMap> studentTreeList;
	// 家长管理员list
	private ArrayList<SendGardenNoticeInfo> classList;
	// 教师list
	private ArrayList<ContactsTeacherInfo> teacherList;
	// 学生的所有家长list
	private ArrayList<ContactsParentsInfo> parentsList;
	private SendGardenNotificationAdapter parentAdapter;
	private Context context;
	private ListView listView;
	private RelativeLayout exitLayout;
	private TextView titleTextView;
	private RelativeLayout titleNextLayout;
	/**
	 * Group name from the launching intent, sent with both the create and the add request.
	 */
	private String groupName;
	/**
	 * Zero, which is also the default when the extra is absent, selects the create path; any other
	 * value is the existing group that members are added to.
	 */
	private int groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creat_group_activity);
		// Registered here and unregistered in onDestroy, so onEventMainThread gets count updates
		// only while this screen exists.
		EventBus.getDefault().register(this);
		groupName=getIntent().getStringExtra("groupName");
		groupId=getIntent().getIntExtra("groupId", 0);
		context=this;
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		titleTextView=(TextView)findViewById(R.id.title_text);
		titleNextLayout=(RelativeLayout) findViewById(R.id.title_next_layout);
		listView=(ListView)findViewById(R.id.creat_group_listview);
		teacherList=new ArrayList<ContactsTeacherInfo>();
		parentsList=new ArrayList<ContactsParentsInfo>();
		teacherTreeList = new ArrayList<SendGardenNotificationTeachersTreeMap>();
		studentTreeList = new ArrayList<SendGardenNotificationTreeMap>();
		classList = new ArrayList<SendGardenNoticeInfo>();
		teacherList.addAll(ContactsTeacherInfo.readContent());
		parentsList.addAll(ContactsParentsInfo.readContent());
		titleNextLayout.setVisibility(View.VISIBLE);
		TextView nextText=(TextView)findViewById(R.id.title_next_text);
		nextText.setText("完成");
		nextText.setVisibility(View.VISIBLE);
		ImageView nextImg=(ImageView)findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		setTitletext(0);
		// Must run before the adapter is built, because the adapter is handed classList and
		// studentTreeList as they stand after this call.
		setListData();
		parentAdapter = new SendGardenNotificationAdapter(context, studentTreeList, classList);
		parentAdapter.setListener(this);
		listView.setAdapter(parentAdapter);
		parentAdapter.notifyDataSetChanged();
		exitLayout.setVisibility(View.VISIBLE);
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		titleNextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				progressDialog.show();
				ArrayList<String> list=new ArrayList<>();
				// The signed-in user is always put first, so the request carries that id even when
				// nothing is ticked.
				list.add(UserData.getInstance().getUserInfo().UserId);
				//获取家长id
				for (SendGardenNoticeInfo info:classList) {
					if (info.isCheck) {
						list.add(info.userId+"");
					}
				}
				
				if(list.isEmpty()){
					Toast.makeText(getApplicationContext(), "请选择人员", Toast.LENGTH_SHORT).show();
				}else{
					String userIds="";
					// Builds a space-separated string and skips ids already in it. For example,
					// with userIds " 12 3" the id "2" is tested against " 12 3 " for " 2 ", is not
					// found and is appended.
					for (String id:list) {
						// 按完整id去重，避免一个id是另一个id的子串时被跳过
						if (!(userIds + " ").contains(" " + id + " ")) {
							userIds+=" "+id;
						}
					}
					// Drops the leading space and switches to commas, e.g. " 7 12 3" becomes
					// "7,12,3".
					userIds=userIds.trim().replaceAll(" ", ",");
					if (groupId==0) {
						CreateGroupHttp.createGroup(context, userIds, groupName, new CreateGroupHttp.ICreateGroupHttpListener() {
							@Override
							public void success(String result) {
								progressDialog.dismiss();
								try {
									JSONObject jsonObject=new JSONObject(result);
									GroupInfo groupInfo=new GroupInfo();
									groupInfo.groupName=jsonObject.optString("GroupName");
									groupInfo.groupId=jsonObject.optString("GroupId");
									// The creator stored locally is the signed-in user held in
									// userInfo by BaseActivity.
									groupInfo.createUserid=userInfo.UserId;
									// Storing the group locally is what makes it appear in
									// GroupActivity, which rereads GroupInfo in its onResume after
									// this screen finishes.
									GroupInfo.insert(groupInfo);
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
									// A body that is not valid JSON leaves this screen open with
									// the dialog dismissed and nothing stored.
									Toast.makeText(context, "数据解析错误", Toast.LENGTH_SHORT).show();
								}
								
							}
							@Override
							public void fail(String result) {
								progressDialog.dismiss();
								Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
							}
						});
						
					}else{
						//添加成员
						AddGroupPeopleHttp.addGroupPeople(context, userIds, groupId, groupName, new AddGroupPeopleHttp.IAddGroupPeopleHttpListener() {
							@Override
							public void success(String result) {
								progressDialog.dismiss();
								// Adding members stores nothing locally; GroupPeopleActivity
								// refetches members from the server when it resumes.
								finish();
							}
							@Override
							public void fail(String result) {
								progressDialog.dismiss();
								Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
							}
						});
					}
					
				}
			}
		});
	}
	
	/**
	 * 更新选中人数
	 */
	public void onEventMainThread(EventBusMap event) {
		// Only the message that choose posts is handled; other EventBusMap messages on the default
		// bus are ignored here.
		if (event.getMsg().equals("sendGardenNotification")) {
			int num = getCheckNum();
			setTitletext(num);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};
	
	/**
	 * 获取选中人数
	 * 
	 * @return
	 */
	protected int getCheckNum() {
		// Counts checked classList entries only, so the signed-in user added on submit is not
		// included and the title can read 0 while the request still carries one id.
		int num = 0;

		for (SendGardenNoticeInfo sendGardenNoticeInfo : classList) {
			if (sendGardenNoticeInfo.isCheck) {
				num++;
			}
		}

		return num;
	}
	
	/**
	 * 设置listView数据
	 */
	protected void setListData() {
		// The three calls run in this order. The last two share classList, which the adapter and
		// the submit loop read afterwards.
		SetSendGardenNotificationMap.setTeacherListData(teacherList,teacherTreeList);
		SetSendGardenNotificationMap.setParentData(classList);
		SetSendGardenNotificationMap.setParentListData(classList,studentTreeList);

	}
	
	/**
	 * 设置选中数量
	 * 
	 * @param num
	 */
	private void setTitletext(int num) {
		titleTextView.setText("已选择 " + "     " + num );
	}

	/**
	 * Called back by the adapter through IChooseListener, set in onCreate. The event returns on
	 * the main thread in onEventMainThread, where the title is refreshed.
	 */
	@Override
	public void choose() {
		EventBus.getDefault().post(new EventBusMap("sendGardenNotification"));
	}
}
