/*
 * Connects the IM client with the token stored for the logged-in user, but only while the static
 * isConnect flag shows no connection. On success it enables the message icons and registers a user
 * info provider. It then registers a MyConnectionStatusListener bound to the given activity, which
 * maintains isConnect from then on.
 */
package com.peltavik.rongyun.entrty;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.LogUtil;
import com.peltavik.util.UserData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongYunConnect {
	/**
	 * 登陆
	 * @param acticity 
	 */
	public synchronized static void httpGetTokenSuccess(final Activity acticity){
		// synchronized guards only this check and the connect call. The flag changes later through
		// the listener, so it stays false until a CONNECTED status arrives.
		if(!MyConnectionStatusListener.isConnect){
			final String token = UserInfo.read().Token;
			// Without a stored token nothing happens and no error is reported.
			if(!TextUtils.isEmpty(token)){
				LogUtil.e("开始连接融云");
				RongIM.connect(token, new RongIMClient.ConnectCallback() {
					/**
					 * Token 错误，例如 Token 已过期
					 */
					@Override
					public void onTokenIncorrect() {
						// Only logged; no retry or new token request happens here.
						LogUtil.e("RongIM.connect  onError--> Token 已经过期");
					}
					@Override
					public void onSuccess(final String userid) {
						LogUtil.e("RongIM.connect  onSuccess");
						RongIM.getInstance().enableNewComingMessageIcon(true);
						RongIM.getInstance().enableUnreadMessageIcon(true);
						RongIM.getInstance().setMessageAttachedUserInfo(true);
						RongIM.getInstance();
						RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				            @Override
				            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
				            	if (!userid.equals(userId)) {
				            		return null;
				            	}
				            	Uri uri = Uri.parse(UserData.getInstance().getUserInfo().HeadPortrait);
				            	// Only the connected userid resolves here, to the logged-in user's own
				            	// nickname and avatar; other users are not known here.
				            	return new io.rong.imlib.model.UserInfo(userid,UserData.getInstance().getUserInfo().NickName, uri);
				            }
				        }, true);
						RongIM.getInstance();
						// The listener keeps this activity, and that is the one later used for the
						// kicked-offline dialog and the login redirect.
						RongIM.setConnectionStatusListener(new MyConnectionStatusListener(acticity));
					}
					@Override
					public void onError(RongIMClient.ErrorCode e) {
						LogUtil.e("RongIM.connect  onError-->"+e.getMessage());
						
					}
				});
			}
		}
	}
}
