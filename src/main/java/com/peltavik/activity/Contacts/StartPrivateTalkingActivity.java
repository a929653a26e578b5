package com.peltavik.activity.Contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.rongyun.entrty.RongYunConnect;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 融云会话页面
 */
public class StartPrivateTalkingActivity extends FragmentActivity {
	
	private RelativeLayout exitLayout;
	private TextView titleTextView;
	private String mTargetId;
	private String titleText;
	private String pathSegment;
	
	private Conversation.ConversationType mConversationType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_private_talking_activity);
		RongYunConnect.httpGetTokenSuccess(this);
		//获取会话目标Id和会话标题
		mTargetId = getIntent().getData().getQueryParameter("targetId");
		titleText = getIntent().getData().getQueryParameter("title");
		//获取会话类型
		pathSegment = getIntent().getData().getLastPathSegment();
		//初始化页面组件
		titleTextView = (TextView) findViewById(R.id.title_text);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		
		exitLayout.setVisibility(View.VISIBLE);
		titleTextView.setText(titleText);
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartPrivateTalkingActivity.this.finish();
				// Applied right after finish so the closing page slides out to the right.
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}
		});
		//初始化融云会话
		conectRongYun();
	}
	
	/**
	 * 刷新会话对象的信息缓存并加载融云会话界面
	 */
	protected void conectRongYun() {
		// Only the segment "group" takes this branch; every other segment is treated as a single
		// user, whose target id must then parse as an int.
		if(pathSegment.equals("group")){
			ArrayList<GroupInfo> groupList = GroupInfo.read();
			for(GroupInfo info : groupList){
				// Stops at the first matching group; with no match the cache is left untouched,
				// but the member button is still shown.
				if(info.groupId.equals(mTargetId)){
					RongIM.getInstance().refreshGroupInfoCache(new Group(mTargetId, info.groupName , null));
					break;
				}
			}
			ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
			RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
			nextImg.setImageResource(R.drawable.start_private_talking_group_icon);
			nextLayout.setVisibility(View.VISIBLE);
			nextImg.setVisibility(View.VISIBLE);
			nextLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(StartPrivateTalkingActivity.this, GroupPeopleActivity.class);
					intent.putExtra("groupName", titleText);
					intent.putExtra("groupId", mTargetId);
					startActivity(intent);
				}
			});
		}else{
			ContactsTeacherInfo teacherInfo = ContactsTeacherInfo.read(Integer.parseInt(mTargetId));
			ContactsParentsInfo parentsInfo = ContactsParentsInfo.read(Integer.parseInt(mTargetId));
			Uri uri = null;
			// A teacher record takes precedence over a parent record with the same id; with
			// neither, no user info is cached. A blank avatar string leaves the uri null.
			if(teacherInfo != null){
				if(!TextUtils.isEmpty(teacherInfo.teacherHeadImg)){
					uri = Uri.parse(teacherInfo.teacherHeadImg);
				}
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId, teacherInfo.teacherName	, uri));
			}else if(parentsInfo != null){
				if(!TextUtils.isEmpty(parentsInfo.parentsHeadImg)){
					uri = Uri.parse(parentsInfo.parentsHeadImg);
				}
				// The parent's display name joins the student's name and the relation text with no
				// separator.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId,parentsInfo.studentName + parentsInfo.parentsLinkStudent , uri));
			}
		}
		// valueOf needs the upper-cased segment to match a constant name exactly, e.g. "private"
		// gives PRIVATE; text that matches no constant throws IllegalArgumentException.
		mConversationType = Conversation.ConversationType.valueOf(getIntent().getData()
				.getLastPathSegment().toUpperCase());
		
		ConversationFragment fragment = new ConversationFragment();
		
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(mConversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", mTargetId).build();
		
		fragment.setUri(uri);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		transaction.add(R.id.rong_content, fragment);
		
		transaction.commit();
	}
}
