/*
 * Posts one status-bar notification with a custom layout, unless the stored user settings have
 * do-not-disturb on. Tapping it opens the given activity class and clears it.
 */
package com.peltavik.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.UserInfo;

/**
 * 状态栏显示
 * 
 */
public class NotificationView {
	
	/**
	 * 方法入口，显示notification（免打扰时不显示）
	 * 
	 * @param startActivity
	 *            上下文
	 * @param showTitle
	 *            显示的TITLE名称
	 * @param showContext
	 *            显示的内容
	 * @param cls
	 *            显示后点击的intent跳转的容器
	 */
	public static void notificationMethod(Context startActivity, String showTitle, String showContext, Class<?> cls) {
		// When isDisturb is true, the method returns without posting anything.
		if (!UserInfo.read().isDisturb) {
			// 获取状态通知栏管理
			NotificationManager mNotificationManager = (NotificationManager) startActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification myNotify = new Notification();
			myNotify.icon = R.drawable.np_icon1;
			myNotify.when = System.currentTimeMillis();
			myNotify.defaults = Notification.DEFAULT_SOUND;// 设置默认的提示音
			// FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除
			myNotify.flags = Notification.FLAG_AUTO_CANCEL;
			// Only the content text is set on the custom layout; showTitle appears only as the
			// ticker text.
			RemoteViews rv = new RemoteViews(startActivity.getPackageName(), R.layout.my_notification);
			rv.setTextViewText(R.id.text_content, showContext);
			myNotify.contentView = rv;
			// 创建一个启动其他程序的Intent
			Intent intent = new Intent();
			intent.setClass(startActivity, cls);
			myNotify.tickerText = showTitle;
			// 设置个人通知栏点击后执行的动作
			PendingIntent contentIntent = PendingIntent.getActivity(startActivity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			myNotify.contentIntent = contentIntent;
			// Every call uses id 1, so a new notification replaces the one already shown rather
			// than adding another.
			mNotificationManager.notify(1, myNotify);
		}
	}

}
