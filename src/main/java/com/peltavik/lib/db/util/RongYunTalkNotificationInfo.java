/*
 * Keeps one counter row per senderId for talk notifications. insert either adds 1 to the counter
 * of the row already held for that sender or adds a new row starting at 1. upDataType sets a
 * sender's counter back to 0 but keeps the row, and read lists the rows in reverse of query order.
 * Each method loads the whole table and filters in memory.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;
import java.util.Collections;

@Table("rong_yun_talk_notification_data")
public class RongYunTalkNotificationInfo {
	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("time")
	public long time = 0;
	@Column("senderId")
	public int senderId = 0;
	@Column("num")
	public long num = 0;
	
	/**
	 * The num already on the passed object is ignored: it is set to 1 only when the object becomes
	 * a new row.
	 */
	public static void insert(RongYunTalkNotificationInfo map) {
		ArrayList<RongYunTalkNotificationInfo> list = NPOrmDBHelper.dataBase()
				.query(RongYunTalkNotificationInfo.class);
		if (list.isEmpty()) {
			map.num = 1;
			NPOrmDBHelper.dataBase().insert(map);
		} else {
			boolean iscreat = false;
			// The loop does not stop at the first match, so when several rows share a senderId
			// each one gets 1 added and is saved, and the passed object is not inserted.
			for(RongYunTalkNotificationInfo info : list){
				if(info.senderId == map.senderId){
					iscreat = true;
					info.num = info.num + 1;
					upData(info);
				}
			}
			if(!iscreat){
				map.num = 1;
				NPOrmDBHelper.dataBase().insert(map);
			}
		}
	}
	
	public static void upData(RongYunTalkNotificationInfo entity){
		NPOrmDBHelper.dataBase().update(entity);
	}
	
	public static void upDataType(int senderId){
		ArrayList<RongYunTalkNotificationInfo> list = NPOrmDBHelper.dataBase()
				.query(RongYunTalkNotificationInfo.class);
		if (!list.isEmpty()) {
			for(RongYunTalkNotificationInfo info : list){
				// Only the first matching row is reset. Because the row is kept, the next insert
				// for this sender takes its num from 0 to 1.
				if(info.senderId == senderId){
					info.num = 0;
					upData(info);
					break;
				}
			}
		}
	}

	public static ArrayList<RongYunTalkNotificationInfo> read() {
		ArrayList<RongYunTalkNotificationInfo> re = NPOrmDBHelper.dataBase()
				.query(RongYunTalkNotificationInfo.class);
		if (re.isEmpty()) {
			re = new ArrayList<RongYunTalkNotificationInfo>();
		} else {
			ArrayList<RongYunTalkNotificationInfo> list = new ArrayList<RongYunTalkNotificationInfo>();
			for (RongYunTalkNotificationInfo info : re) {
				// Rows whose senderId is 0 are left out. re is then refilled in place and
				// reversed, and that list is what gets returned.
				if (info.senderId != 0) {
					list.add(info);
				}
			}
			re.clear();
			re.addAll(list);
			Collections.reverse(re);
		}
		return re;
	}

	public static void delete(RongYunTalkNotificationInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(RongYunTalkNotificationInfo.class);
	}
}
