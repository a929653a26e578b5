/*
 * Stores incoming RongYun notifications as rows of sendId and Context, and groups them by whether
 * sendId contains a given type string. readType counts a group, deleteType removes it row by row,
 * and read returns every row or null.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 存储RongYun消息通知
 * 
 */
@Table("rong_yun_notification_data")
public class RongYunNotificationInfo {
	@Ignore
	private static final String TAG = "ClassNotificationInfo";
	
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0;
	
	// 消息发送ID
	@Column("sendId")
	public String sendId = "" ;
	
	@Column("Context")
	public String Context = "" ;
	
	public static void insert(RongYunNotificationInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * 返回 sendId 包含该类型的消息个数
	 */
	public static int readType(String type){
		// Matching is by substring: with type "class", the sendIds "class_1" and "myclass" both
		// count. A null type returns 0 without querying, and rows with a null sendId are skipped.
		int result = 0 ;
		if (type != null ){
			ArrayList<RongYunNotificationInfo> readData = NPOrmDBHelper.dataBase().query(RongYunNotificationInfo.class);
			if (readData .isEmpty()){
				result = 0 ;
			}else{
				for (RongYunNotificationInfo variable : readData) {
					if (variable.sendId != null ){
						if (variable.sendId.contains(type)){
							result++ ;
						}
					}
				}
			}
		}
		return result ;
	}
	
	/**
	 * 返回所有消息数据，没有数据时返回 null
	 */
	public static ArrayList<RongYunNotificationInfo> read() {
		// Returns null rather than an empty list when nothing is stored, so callers must check for
		// null.
		ArrayList<RongYunNotificationInfo> readData = NPOrmDBHelper.dataBase().query(RongYunNotificationInfo.class);
		if (readData .isEmpty()){
			readData = null;
		}
		return readData ;
	}

	/**
	 * Uses the same substring rule as readType, so afterwards readType with the same type returns
	 * 0.
	 */
	public static void deleteType(String type){
		ArrayList<RongYunNotificationInfo> readData = NPOrmDBHelper.dataBase().query(RongYunNotificationInfo.class);
		if (!readData .isEmpty()){
			for (RongYunNotificationInfo variable : readData) {
				if (variable.sendId != null ){
					if (variable.sendId.contains(type)){
						delete(variable);
					}
				}
			}
		}
	}
	
	public static void delete(RongYunNotificationInfo userInfo){
		NPOrmDBHelper.dataBase().delete(userInfo);
	}
	
	public static void deleteAll(){
		NPOrmDBHelper.dataBase().deleteAll(RongYunNotificationInfo.class);
	}
}
