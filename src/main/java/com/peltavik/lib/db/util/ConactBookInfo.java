/*
 * Caches contact-book tags in conact_book_info as a whole set: insert deletes every existing row
 * and then writes the given list, so the table mirrors the last list passed in.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 联系册标签数据
 */
@Table("conact_book_info")
public class ConactBookInfo {
	/** 主键 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("id")
	public long id = 0;

	@Column("name")
	public String name = "";

	@Column("type")
	public int type = 0;

	public int star = 3;
	public String description = "";
	public int Switch = 0;

	public static void insert(ArrayList<ConactBookInfo> info) {
		ConactBookInfo.deleteAll();
		NPOrmDBHelper.dataBase().insert(info);
	}

	public static ArrayList<ConactBookInfo> read() {
		ArrayList<ConactBookInfo> list = NPOrmDBHelper.dataBase().query(ConactBookInfo.class);
		// The query result is returned unchanged, without the empty-list substitute that some
		// sibling classes use.
		return list;
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(ConactBookInfo.class);
	}
}
