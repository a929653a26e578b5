/*
 * Keeps message notifications in one LiteOrm table and reads summaries from it for a list screen:
 * the time of the latest row, and a preview of one user's latest content. Both readers query the
 * whole table and treat the last row in query order as the latest.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 存储消息通知的数据
 *
 */
@Table("notification_data")
public class NotificationInfo {
	@Ignore
	private static final String TAG = "NotificationInfo";
	
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0;
	
	@Column("userId")
	public String userId = "" ;
	
	@Column("title")
	public String title = "" ;
	
	@Column("id")
	public String id = "" ;
	
	@Column("Context")
	public String Context = "" ;
	
	@Column("url")
	public String url = "" ;
	
	@Column("name")
	public String name = "" ;
	
	@Column("time")
	public String time = "" ;
	
	@Column("type")
	public String type = "" ;

	@Column("isRead")
	public boolean isRead = false ;
	
	public static void insert(NotificationInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static void insert(ArrayList<NotificationInfo> map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static String readTime(String userId){
		String str = "" ;
		ArrayList<NotificationInfo> readData = NPOrmDBHelper.dataBase().query(NotificationInfo.class);
		if (!readData .isEmpty()){
			// Takes the last row of the whole table; a null time becomes "", so the result is
			// never null.
			NotificationInfo notificationInfo = readData.get(readData.size()-1);
			str = notificationInfo.time;
			if (str == null ){
				str = "";
			}
		}
		return str;
	}
	
	/**
	 * Keeps the rows whose userId matches, then previews the Context of the last one; returns ""
	 * when the table or the user's rows are empty or that Context is empty.
	 */
	public static String readCongtent(String userId){
		String str1 = "" ;
		String str = "" ;
		ArrayList<NotificationInfo> readData = NPOrmDBHelper.dataBase().query(NotificationInfo.class);
		if (readData .isEmpty()){
			str = "";
		}else{
			ArrayList<NotificationInfo> ly = new ArrayList<NotificationInfo>();
			for (NotificationInfo data : readData) {
				if (data.userId.equals(userId)){
					ly.add(data);
				}
			}
			if (ly.isEmpty()){
				str = "";
			}else{
				NotificationInfo notificationInfo = ly.get(ly.size() - 1);
				str = notificationInfo.Context;
				if (TextUtils.isEmpty(str)){
					str = "";
				}else{
					str1 = str.toLowerCase();
					if (str1.startsWith("http")){
						str = "图文消息";
					}
				}
			}
		}
		return str ;
	}
	
}
