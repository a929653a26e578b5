/*
 * Stores a single app message string in table app_msg_data: insert clears the table before
 * writing, and read falls back to an unsaved default when nothing is stored.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * app 消息数据
 */
@Table("app_msg_data")
public class AppMessageData {
	/** 主键 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("id")
	public long id = 0;

	@Column("msg")
	public String msg = "";

	public static void insert(AppMessageData map) {
		AppMessageData.deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}

	public static AppMessageData read() {
		ArrayList<AppMessageData> list = NPOrmDBHelper.dataBase().query(AppMessageData.class);
		if (list.isEmpty()) {
			// The fallback has id 0 and an empty msg and is not written to the database.
			return new AppMessageData();
		} else {
			return list.get(0);
		}
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(AppMessageData.class);
	}
}
