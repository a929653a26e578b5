/*
 * Keeps class name rows in time_streaming_video_class_name_data, keyed by an auto-increment _id
 * that is separate from the string id. Unlike the replace-all tables beside it, insert appends, so
 * inserting the same data twice stores two rows.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 时光视频班级信息
 */
@Table("time_streaming_video_class_name_data")
public class ClassNameInfo {
	/** 主键 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0;

	@Column("id")
	public String id = "";

	@Column("className")
	public String className = "";

	public String homeId = "";
	public String photoId = "";
	public String studentId = "";
	public String name = "";

	public static void insert(ClassNameInfo info) {
		NPOrmDBHelper.dataBase().insert(info);
	}

	public static ArrayList<ClassNameInfo> read() {
		ArrayList<ClassNameInfo> contactTabsInfo = NPOrmDBHelper.dataBase().query(ClassNameInfo.class);
		if (contactTabsInfo.isEmpty()) {
			// An empty table yields a fresh empty list, so callers never receive null from this
			// method.
			return new ArrayList<ClassNameInfo>();
		} else {
			return contactTabsInfo;
		}
	}

	public static void delete(ClassNameInfo info) {
		// Removes the row matching this object's primary key _id.
		NPOrmDBHelper.dataBase().delete(info);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(ClassNameInfo.class);
	}

}
