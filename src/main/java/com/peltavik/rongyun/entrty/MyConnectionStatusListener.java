/*
 * Reacts to instant-messaging connection changes. onChanged records whether the client is
 * connected in the static isConnect flag and posts a status code to an internal Handler. Only the
 * kicked-offline code is acted on: it shows a dialog whose confirmation wipes the stored user,
 * runs clearData and returns to LoginActivity. clearData is static so it can be called without a
 * listener; it logs out of the IM client and empties local tables and media folders.
 * RongYunConnect reads isConnect to decide whether to connect again.
 */
package com.peltavik.rongyun.entrty;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltavik.activity.LoginActivity;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.RongYunTalkNotificationInfo;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusLicensePlateInfo;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.db.util.WeekRecipeInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.Constants;
import com.peltavik.util.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * 融云连接状态监听处理。
 */
public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener{
	/**
	 * Message codes sent from onChanged to the handler; only LOGIN_IN_OTHER_PLACES has a case in
	 * handleMessage.
	 */
	private final int SUCCESS = 0;
	private final int CONNING = 1;
	private final int DISCONNECT = 2;
	private final int NO_NET = 3;
	private final int LOGIN_IN_OTHER_PLACES = 4;
	/**
	 * Static, so it is shared across instances. It is set true only on CONNECTED and false on the
	 * four other handled statuses.
	 */
	public static boolean isConnect = false;
	private Activity acticity;
    public MyConnectionStatusListener(Activity acticity) {
    	this.acticity = acticity;
	}

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        // Statuses not listed here leave isConnect unchanged and post nothing.
        switch (connectionStatus){
            case CONNECTED://连接成功。
            	isConnect = true;
              	handler.sendEmptyMessage(SUCCESS);
                break;
            case DISCONNECTED://断开连接。
            	isConnect = false;
                handler.sendEmptyMessage(DISCONNECT);
                break;
            case CONNECTING://连接中。
            	isConnect = false;
            	handler.sendEmptyMessage(CONNING);
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
            	isConnect = false;
            	handler.sendEmptyMessage(NO_NET);
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
            	isConnect = false;
            	handler.sendEmptyMessage(LOGIN_IN_OTHER_PLACES);
            	break;
        }
    }
    
    /**
     * Created as a field with the no-argument Handler constructor, so it binds to the looper of
     * the thread that constructs this listener. The dialog and the activity start in handleMessage
     * run on that thread rather than on the thread that calls onChanged.
     */
    Handler handler = new Handler(){
    	@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				switch (what) {
				case LOGIN_IN_OTHER_PLACES:
					// The dialog is built on the stored activity, so that activity must still be
					// alive when the kick arrives. cancel does nothing, which leaves the user on
					// the current screen while the static flag already reads disconnected.
					MyDialog dialog = new MyDialog(acticity, "温馨提示", "用户账户在其他设备登录", new MyDialog.Dialogcallback() {
						@Override
						public void ok() {
							// The user row is deleted here rather than in clearData, so other
							// callers of clearData keep the user record unless they delete it
							// themselves.
							UserInfo.deleteAll();
							clearData();
							Intent intent = new Intent();
							intent.setClass(acticity, LoginActivity.class);
							// CLEAR_TOP drops any activities above an existing LoginActivity in
							// the task, and finishing the stored activity removes it as well.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							acticity.startActivity(intent);
							acticity.finish();
						}
						@Override
						public void cancel() {
							
						}
					},false);
					dialog.show();
					break;
				}
		};
    };
    
    public static void clearData(){
    	// Logs out first, then removes the groups, the voice, video, image and large-image
    	// folders, and each cached table in order. Nothing here catches exceptions, so a failing
    	// step stops the deletions after it.
    	RongIM.getInstance().logout();
    	GroupInfo.deleteAll();
    	Tools.delete(new File(Constants.VOICE_PATH));
		Tools.delete(new File(Constants.VIDEO_PATH));
		Tools.delete(new File(Constants.IMAGE_PATH));
		Tools.delete(new File(Constants.IMAGE_BIG_PATH));
		ClassNameInfo.deleteAll();
		WeekRecipeInfo.deleteAll();
		HomeFragmentListInfo.deleteAll();
		HomeReviewInfo.deleteAll();
		RongYunNotificationInfo.deleteAll();
		RongYunTalkNotificationInfo.deleteAll();
		HomeCricleReviewNotificationInfo.deleteAll();
		SendHomeCricleInfo.deleteAll();
		ContactsParentsInfo.deleteAll();
		ContactsTeacherInfo.deleteAll();
		StudentSInfo.deleteAll();
		
		SchoolBusCreditCardStudentsInfo.deleteAll();
	    SchoolBusLineInfo.deleteAll();
	    SchoolBusStudentsInfo.deleteAll();
	    SchoolBusTeacherDataInfo.deleteAll();
	    SchoolBusLicensePlateInfo.deleteAll();
    }
}
