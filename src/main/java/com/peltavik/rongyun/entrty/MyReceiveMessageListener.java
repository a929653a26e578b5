/*
 * Handles each incoming IM message by classifying its conversation id, which it keeps in the
 * static field type. An all-digit id counts as an ordinary chat: an event is posted on the event
 * bus and the result follows the user's do-not-disturb flag. Any other id is treated as a system
 * channel whose text message carries JSON in its extra field. notification dispatches on the
 * channel name to show a system notification, update local groups or record a home-circle comment.
 * A true result stores the sender, posts the same event and vibrates unless do-not-disturb is on.
 */
package com.peltavik.rongyun.entrty;

import android.text.TextUtils;

import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.HomeCricle.HomeCricleActivity;
import com.peltavik.activity.Notice.NoticeActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.Recipe.WeekRecipeActivity;
import com.peltavik.activity.StudentsAttendance.ShowAttendanceActivity;
import com.peltavik.activity.WorkLog.LogbookActivity;
import com.peltavik.http.util.UserNoticeHttp;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.NotificationView;
import com.peltavik.util.SecurityHelper;
import com.peltavik.util.VibratorUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener{
	/**
	 * Public static and overwritten for every message. notification reads it, so it must be
	 * assigned before that call.
	 */
	public static String type;

	@Override
	public boolean onReceived(Message msg, int arg1) {
		/**
		 *  Message 信息(id,content,extra )
		 *  Type : 信息类型
		 *  ID 	：发送信息的人的ID
		 */
		boolean isHain = true;
		// The target id is preferred; the sender id is used only when the target id is empty.
		type = msg.getTargetId();
		if(TextUtils.isEmpty(type)){
			type = msg.getSenderUserId();
		}
		// Empty ids, "0" and the text "null" skip all handling and return the initial true.
		if ((!TextUtils.isEmpty(type)) && (!type.equals("0")) && (!type.equals("null"))){
			// The pattern [0-9]* with matches() accepts only all-digit ids. For example, "12345"
			// takes the chat branch, while a channel name takes the else branch. The empty string
			// would also match but is excluded above.
			Pattern p = Pattern.compile("[0-9]*"); 
			Matcher m = p.matcher(type); 
			if(m.matches()){
				//通知收到会话消息
				EventBus.getDefault().post(new EventBusMap("rongyunNotification"));
				// Returns true when do-not-disturb is set and false otherwise.
				if(UserInfo.read().isDisturb){
					isHain = true;
				}else{
					isHain = false;
				}
			}else{
				// Assumes system channels send TextMessage content; its extra string is the JSON
				// that notification parses.
				TextMessage message = (TextMessage) msg.getContent();
				String extra = message.getExtra();
				boolean isExtra = notification(extra);
				if(isExtra){
					RongYunNotificationInfo info = new RongYunNotificationInfo();
					info.sendId = type;
					RongYunNotificationInfo.insert(info);
					EventBus.getDefault().post(new EventBusMap("rongyunNotification"));
					if(!UserInfo.read().isDisturb){
						VibratorUtil.Vibrate();
					}
				}
			}
		}
		// Only the all-digit branch changes isHain, so system-channel messages return true whether
		// or not notification handled them.
		return isHain;
	}
	/**
	 * Returns true when the message was recognised and handled. An empty or unparseable extra, an
	 * unlisted channel name, or a decrypted payload that is not JSON all give false. Even branches
	 * that ignore the JSON need extra to parse as an object.
	 */
	private boolean notification(String content){
		if(TextUtils.isEmpty(content)){
			return false;
		}else{
			try {
				JSONObject json = new JSONObject(content);
		    	// This branch shows its notification, which opens ShowAttendanceActivity, only
		    	// when local student records exist, and returns false otherwise.
		    	if(type.equals("考勤记录")){
		    			boolean isHain = false;
		    			ArrayList<StudentSInfo> list = StudentSInfo.readStudent();
		    			if(list.isEmpty()){
		    				isHain = false;
		    			}else{
		    				NotificationView.notificationMethod(NpApplication.getInstance(),"收到安全通知","收到安全通知",ShowAttendanceActivity.class);
		    				isHain = true;
		    			}
		    			return isHain;
		    	}else if(type.equals("工作日志")){
		    		NotificationView.notificationMethod(NpApplication.getInstance(),"工作日志","工作日志",LogbookActivity.class);
		    		return true;
		    	}else if(type.equals("课程表")){
		    		NotificationView.notificationMethod(NpApplication.getInstance(),"课程表","课程表",ClassScheduleActivity.class);
		    		return true;
		    	}else if(type.equals("联系册")){
		    		return true;
		    	}else if(type.equals("幼儿园官方账号")){
		    		return true;
		    	}else if(type.equals("幼信官方账号")){
		    		return true;
		    	}else if(type.contains("通知")){
		    		String id = json.optString("id");
		    		UserNoticeHttp http = new UserNoticeHttp();
		    		http.getSysAlbum(type, id, "receive");
		    		NotificationView.notificationMethod(NpApplication.getInstance(),"收到园内通知","收到园内通知",NoticeActivity.class);
		    		return true;
		    	}else if(type.equals("今日食谱")){
		    		NotificationView.notificationMethod(NpApplication.getInstance(),"本周食谱有更新","本周食谱有更新",WeekRecipeActivity.class);
		    		return true;
		    	}else if(type.equals("群提醒")){
		    		// cont is decrypted and parsed. State 1 removes the group conversation and the
		    		// local group. Any other state, including a missing State read as 0, inserts
		    		// the group.
		    		String cont = json.optString("cont");
		    		String str = ansyRecipe(cont);
		    		JSONObject json1 = new JSONObject(str);
		    		//删除退出或销毁 群提醒
		    		int state = json1.optInt("State");
		    		String id = json1.optString("Id");
		    		if(state == 1){
		    			//解散群
		    			RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP,id);
		    			GroupInfo.delete(id);
		    		}else{
		    			GroupInfo info = new GroupInfo();
		    			info.createUserid = json1.optString("CreateUserid");
		    			info.groupId = id;
		    			info.groupName = json1.optString("Name");
		    			GroupInfo.insert(info);
		    		}
		    		return true;
		    	}else if(type.equals("家园圈")){
		    		// The notification is shown before the title is checked, so it appears even
		    		// when the title matches neither known value and false is returned.
		    		NotificationView.notificationMethod(NpApplication.getInstance(),"家园圈","家园圈",HomeCricleActivity.class);
		    		String title = "发布家园圈";
		    		String title1 = "家园圈评论";
		    		String str1 = json.optString("title");
		    		if(str1.equals(title)){
		    			return true;
		    		}else if(str1.equals(title1)){
		    			String s = json.optString("cont");
		    			String c = ansyRecipe(s);
		    			JSONObject j = new JSONObject(c);
		    			HomeCricleReviewNotificationInfo info = new HomeCricleReviewNotificationInfo();
		    			info.homeCricleId = j.optInt("Id");
		    			info.commentNikeName = j.optString("NickName");
		    			info.headImg = j.optString("HeadImg");
		    			info.firstImg = j.optString("FirstImg");
		    			info.isSupport = j.optBoolean("IsSupport");
		    			info.content = j.optString("Content");
		    			info.comment = j.optString("Comment");
		    			info.audio_time = j.optInt("Time");
		    			// Stamped with the local receive time in milliseconds and marked unread.
		    			info.time = System.currentTimeMillis();
		    			info.isRead = false;
		    			// Parent and root comment ids are stored only when IsSupport is false;
		    			// otherwise they keep their defaults.
		    			if(info.isSupport == false){
		    				info.SuperiorId = j.optInt("SuperiorId");
		    				info.RootCommentId = j.optInt("RootCommentId");
		    			}
		    			HomeCricleReviewNotificationInfo.insert(info);
		    			return true;
		    		}else{
		    			return false;
		    		}
		    	}else if(type.equals("时光流影")){
		    		return true;
		    	}else{
		    		return false;
		    	}
			} catch (JSONException e) {
				return false;
			}
		}
	}
	/**
	 * Decrypts through SecurityHelper.Dec. Both callers pass the result to new JSONObject, so a
	 * result that is not JSON ends in the JSONException path and returns false.
	 */
	private String ansyRecipe(String result){
		String str = SecurityHelper.Dec(result);
    	return str;
	}
}
