/*
 * Stores saved notifications with their text, image, time and receive-time fields as strings.
 * insert appends a row as given. read returns only the rows whose userId matches, in reverse of
 * the order the query returned them. delete and deleteAll remove one row or all rows.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;
import java.util.Collections;

@Table("save_notification_data")
public class SaveNotificationInfo {
	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("userId")
	public String userId = "";
	@Column("id")
	public String id = "";
	@Column("data")
	public String data = "";
	@Column("week")
	public String week = "";
	@Column("Context")
	public String Context = "";
	@Column("imgUrl")
	public String imgUrl = "";
	@Column("time")
	public String time = "";
	@Column("cardId")
	public String cardId = "";
	@Column("name")
	public String name = "";
	@Column("className")
	public String className = "";
	@Column("receiveTime")
	public String receiveTime = "";

	@Ignore
	private static final String TAG = "SaveNotificationInfo";

	/**
	 * Appends a row without checking for duplicates. _id is left for the ORM to assign.
	 */
	public static void insert(SaveNotificationInfo map) {
		NPOrmDBHelper.dataBase().insert(map);
	}

	/**
	 * Never returns null: an empty table or no matching userId both give an empty list.
	 */
	public static ArrayList<SaveNotificationInfo> read(String userId) {
		ArrayList<SaveNotificationInfo> re = NPOrmDBHelper.dataBase()
				.query(SaveNotificationInfo.class);
		ArrayList<SaveNotificationInfo> rese;
		if (re.isEmpty()) {
			rese = new ArrayList<SaveNotificationInfo>();
		} else {
			rese = new ArrayList<SaveNotificationInfo>();
			for (SaveNotificationInfo info : re) {
				// Exact, case-sensitive match. An empty userId argument only matches rows whose
				// userId was left at its default "".
				if (info.userId.equals(userId)) {
					rese.add(info);
				}
			}
			// Only the filtered list is reversed. For query order A, B, C with matches A and C,
			// the result is C, A.
			Collections.reverse(rese);
		}
		return rese;
	}

	public static void delete(SaveNotificationInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SaveNotificationInfo.class);
	}
}
