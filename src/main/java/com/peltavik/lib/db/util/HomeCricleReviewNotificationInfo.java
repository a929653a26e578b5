/*
 * Stores review and like notifications for home-circle posts as rows of one LiteOrm table and
 * answers the notification screen's questions about them. Each static method runs a fresh query of
 * the whole table through NPOrmDBHelper.dataBase() and filters or counts the result in memory, so
 * no state is kept between calls. Rows enter through insert. setAllMsgRead flips every isRead flag
 * in one batch update, and the count and list readers see those flags on their next query.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;
import java.util.Collections;

@Table("home_cricle_review_updata_notification_data")
public class HomeCricleReviewNotificationInfo {

	/**
	 * Auto-increment key assigned by the database on insert; the default 0 marks a row that has
	 * not been stored yet.
	 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0 ;
	
	@Column("homeCricleId")
	public int homeCricleId = 0 ;
	
	@Column("headImg")
	public String headImg = "" ;
	
	@Column("commentNikeName")
	public String commentNikeName = "" ;
	
	@Column("firstImg")
	public String firstImg = "" ;
	
	@Column("content")
	public String content = "" ;
	
	@Column("time")
	public long time = 0 ;
	
	@Column("comment")
	public String comment = "" ;
	
	@Column("isSupport")
	public boolean isSupport = false ;
	
	@Column("audio_time")
	public int audio_time = 0 ;
	
	// 是否已读
	@Column("isRead")
	public boolean isRead = false ;
	
	// 该条评论的父级
	@Column("SuperiorId")
	public int SuperiorId = 0 ;
	
	// 主评论ID
	@Column("RootCommentId")
	public int RootCommentId = 0 ;
	
	public static void insert(HomeCricleReviewNotificationInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Loads every row, sets isRead on each and writes the whole list back in one update; with no
	 * rows nothing is written.
	 */
	public static void setAllMsgRead(){
		ArrayList<HomeCricleReviewNotificationInfo> readData = NPOrmDBHelper.dataBase().query(HomeCricleReviewNotificationInfo.class);
		if (readData != null && !readData.isEmpty() ){
			for (HomeCricleReviewNotificationInfo data : readData) {
				data.isRead = true;
			}
			NPOrmDBHelper.dataBase().update(readData);
		}
	}
	
	/**
	 * 读取列表数据（倒序），参数为 false 时只返回未读数据
	 */
	public static ArrayList<HomeCricleReviewNotificationInfo> readData(boolean have_no_read_msg_flag){
		// Rows come back in storage order, so reversing puts the last inserted first; with rows 1,
		// 2, 3 where only 2 is read, a false argument yields 3, 1 and a true argument yields 3, 2,
		// 1.
		ArrayList<HomeCricleReviewNotificationInfo> readData = NPOrmDBHelper.dataBase().query(HomeCricleReviewNotificationInfo.class);
		if (readData != null && !readData.isEmpty() ){
			Collections.reverse(readData); // 反转一下数据
			if (!have_no_read_msg_flag){
				ArrayList<HomeCricleReviewNotificationInfo> result_data = new ArrayList<HomeCricleReviewNotificationInfo>();
				for (HomeCricleReviewNotificationInfo data : readData) {
					if (!data.isRead){
						result_data.add(data);
					}
				}
				readData = result_data;
			}
		}else{
			// A null or empty query result becomes a new empty list, so this method never returns
			// null.
			readData = new ArrayList<HomeCricleReviewNotificationInfo>();
		}
		return readData;
	}
	

	/**
	 * 返回未读消息个数，最多 99
	 */
	public static int read() {
		int result = 0;
		ArrayList<HomeCricleReviewNotificationInfo> readData = NPOrmDBHelper.dataBase().query(HomeCricleReviewNotificationInfo.class);
		if (readData != null && !readData.isEmpty() ){
			for (HomeCricleReviewNotificationInfo data : readData) {
				if (!data.isRead){
					result ++;
				}
			}
			// Caps the count for display: 150 unread rows give 99, while counts from 0 to 99 pass
			// through unchanged.
			result  = result > 99 ? 99 : result ;
		}
		return result ;
	}
	

	/**
	 * Each unread match overwrites hmi, so the head image of the last unread row in query order
	 * wins; null when the table is empty or every row is read.
	 */
	public static String readLastHeadUrl() {
		String result = null;
		HomeCricleReviewNotificationInfo hmi = null;
		ArrayList<HomeCricleReviewNotificationInfo> readData = NPOrmDBHelper.dataBase().query(HomeCricleReviewNotificationInfo.class);
		if (readData != null && !readData.isEmpty() ){
			for (HomeCricleReviewNotificationInfo data : readData) {
				if (!data.isRead){
					hmi = data;
				}
			}
			if (hmi != null ){
				result = hmi.headImg;
			}
		}
		return result ;
	}
	
	/**
	 * 返回所有消息个数
	 */
	public static int readAll() {
		// Counts every row whatever its isRead flag; a null or empty result gives 0.
		int result = 0 ;
		ArrayList<HomeCricleReviewNotificationInfo> readData = NPOrmDBHelper.dataBase().query(HomeCricleReviewNotificationInfo.class);
		if (readData != null && !readData.isEmpty() ){
			if (readData.size() > 0 ){
				result = readData.size() ;
			}
		}
		return result ;
	}
	

	public static void delete(HomeCricleReviewNotificationInfo userInfo){
		NPOrmDBHelper.dataBase().delete(userInfo);
	}
	
	/**
	 * Removes unread rows too, so read() returns 0 afterwards.
	 */
	public static void deleteAll(){
		NPOrmDBHelper.dataBase().deleteAll(HomeCricleReviewNotificationInfo.class);
	}
}
