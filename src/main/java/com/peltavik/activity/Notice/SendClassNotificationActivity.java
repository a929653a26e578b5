/*
 * Lets a teacher pick parents from their own class and send them either a text notice or an
 * image-and-text notice. The candidate list is built once from ContactsParentsInfo, keeping only
 * students in the teacher's class. The adapter toggles the checks, and its callback recounts num
 * and updates the title. A title button labelled select-all or cancel flips every check at once.
 * setMsg joins the checked parent ids with the user's own id and every teacher id into a
 * bracketed, comma-separated string, then hands it to the chosen send screen and finishes.
 */
package com.peltavik.activity.Notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.NotificationIssuedClassAdapter;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.util.NotificationIssuedClassMap;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class SendClassNotificationActivity extends BaseActivity {
	private NotificationIssuedClassAdapter adapter;
	private Context context;
	private ListView listView;
	private RelativeLayout exitLayout, sendTextLayout, sendImgLayout, nextLayout;
	private ArrayList<NotificationIssuedClassMap> list;
	private TextView nextText, titleText;
	private ImageView nextImg;
	/**
	 * Number of checked rows. It is shown in the title and passed to the text screen as "Num", and
	 * is set by select-all and by the adapter callback.
	 */
	private int num;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_issued_class_activity);
		context = this;
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.notification_issued_class_listview);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		sendTextLayout = (RelativeLayout) findViewById(R.id.send_class_notification_text_layout);
		sendImgLayout = (RelativeLayout) findViewById(R.id.send_class_notification_img_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		nextText = (TextView) findViewById(R.id.title_next_text);
		nextText.setVisibility(View.VISIBLE);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_text);

		list = new ArrayList<NotificationIssuedClassMap>();
		setListData();
		titleText.setText("发班级通知");
		nextText.setText("全选");

		listViewSetAdapter();

		exitLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		sendImgLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMsg(2);
			}
		});
		sendTextLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMsg(1);
			}
		});
		nextLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button's current label is the only record of which way the toggle goes next.
				String txt = nextText.getText().toString();
				if (txt.equals("全选")) {
					for (NotificationIssuedClassMap map : list) {
						map.setIsCheck(true);
					}
					// Every row is now checked, so the count is simply the list size.
					num = list.size();
					titleText.setText("已选择" + num + "人");
					nextText.setText("取消");
				} else if (txt.equals("取消")) {
					for (NotificationIssuedClassMap map : list) {
						map.setIsCheck(false);
					}
					adapter.notifyDataSetChanged();
					titleText.setText("发班级通知");
					nextText.setText("全选");
				}
				// Runs after either branch, so the rows redraw with their new check state.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void setMsg(int type) {
		String phoneNum = "";
		for (NotificationIssuedClassMap item : list) {
			if (item.getIsCheck()) {
				// Padding both sides with spaces matches whole ids only. For example, " 12 " does
				// not contain " 1 ", so id 1 is still added after id 12.
				if (!(" " + phoneNum + " ").contains(" " + item.getId() + " ")) {
					phoneNum += " " + item.getId();
				}
			}
		}
		// Removes the leading space left by the first append.
		phoneNum = phoneNum.trim();
		// With nothing checked, only a toast appears. The user and teacher ids are added only when
		// at least one parent was chosen.
		if (phoneNum.length() == 0) {
			Toast.makeText(getApplicationContext(), "请选择手机号", Toast.LENGTH_SHORT).show();
		} else {
			if (!(" " + phoneNum + " ").contains(" " + userInfo.UserId + " ")) {
				phoneNum += " " + userInfo.UserId;
			}
			ArrayList<ContactsTeacherInfo> teacherInfos = UserData.getInstance().getTeachers();
			for (ContactsTeacherInfo contactsTeacherInfo : teacherInfos) {
				if (!(" " + phoneNum + " ").contains(" " + contactsTeacherInfo.teacherId + " ")) {
					phoneNum += " " + contactsTeacherInfo.teacherId;
				}

			}
			// Spaces become commas inside brackets, for example "5 9 42" becomes "[5,9,42]".
			phoneNum = "[" + phoneNum.replaceAll(" ", ",") + "]";
			// 1 opens the text screen and 2 opens the image-and-text screen. Both finish this
			// activity afterwards.
			switch (type) {
			case 1:
				Intent intent = new Intent();
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("Num", String.valueOf(num));
				goOtherActivity(SendNotificationActivity.class, intent);
				finish();
				break;
			case 2:
				Intent intent1 = new Intent();
				intent1.putExtra("phoneNum", phoneNum);
				goOtherActivity(SendNoticeImgAndTextActivity.class, intent1);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void listViewSetAdapter() {
		adapter = new NotificationIssuedClassAdapter(context, list, new NotificationIssuedClassAdapter.IItemOnClickListener() {
			@Override
			public void onClick(boolean isAllCheck) {
				// Counts again from zero on every click rather than adjusting the previous value.
				num = 0;
				for (NotificationIssuedClassMap map : list) {
					if (map.getIsCheck()) {
						num++;
					}
				}
				if (num == 0) {
					titleText.setText("发班级通知");
				} else {
					titleText.setText("已选择" + num + "人");
				}
			}
		});
		listView.setAdapter(adapter);
	}

	protected void setListData() {
		ArrayList<ContactsParentsInfo> all_list = new ArrayList<ContactsParentsInfo>();
		all_list.addAll(ContactsParentsInfo.readContent());
		for (ContactsParentsInfo item : all_list) {
			// Only parents whose student belongs to the teacher's class become rows.
			if (item.studentClassId == userInfo.TeacherClassId) {
				NotificationIssuedClassMap adapterItem = new NotificationIssuedClassMap();
				adapterItem.setName(item.studentName);
				adapterItem.setIsCheck(false);
				adapterItem.setParents(item.parentsLinkStudent);
				adapterItem.setPhoneNum(item.parentsPhone);
				// The id is the parent id, and this is the value setMsg collects. The phone number
				// is stored separately and is not sent.
				adapterItem.setId(item.parentsId + "");
				list.add(adapterItem);
			}
		}
	}
}
