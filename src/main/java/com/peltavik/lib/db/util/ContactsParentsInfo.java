/*
 * Stores the parent address book in contactsInfo_parents_data, one row per parent and child link
 * with class, sex and app status. Both insert overloads append without clearing, so inserting the
 * same parents again adds duplicate rows. A lookup by parentsId loads the whole table and scans it
 * in memory.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 家长通讯录数据
 */
@Table("contactsInfo_parents_data")
public class ContactsParentsInfo {
	/** 主键 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("id")
	public long id = 0;

	public String sortLetters;//首字母

	/**
	 * parentsId is the value read matches on, and it is separate from the auto-increment id key.
	 */
	@Column("parentsId")
	public int parentsId;

	@Column("parentsName")
	public String parentsName;

	@Column("parentsPhone")
	public String parentsPhone;

	@Column("parentsHeadImg")
	public String parentsHeadImg;

	@Column("studentClassId")
	public int studentClassId;

	@Column("studentClassName")
	public String studentClassName = "";

	@Column("studentName")
	public String studentName = "";

	@Column("appStatus")
	public String appStatus;

	@Column("sex")
	public String sex;

	@Column("studentId")
	public int studentId;

	@Column("parentsLinkStudent")
	public String parentsLinkStudent;//家长与孩子关系


	public static void insert(ContactsParentsInfo info) {
		NPOrmDBHelper.dataBase().insert(info);
	}
	public static void insert(ArrayList<ContactsParentsInfo> info) {
		NPOrmDBHelper.dataBase().insert(info);
	}

	/**
	 * Returns the first row whose parentsId matches, in query order, or null when the table is
	 * empty or nothing matches; with parentsId 7 stored under two children, only the first of
	 * those rows comes back.
	 */
	public static ContactsParentsInfo read(int parentsId) {
		ArrayList<ContactsParentsInfo> contactTabsInfo = NPOrmDBHelper.dataBase().query(ContactsParentsInfo.class);
		if (contactTabsInfo.isEmpty()) {
			return null;
		} else {
			for (ContactsParentsInfo information : contactTabsInfo) {
				if (information.parentsId == parentsId){
					return information;
				}
			}
			return null;
		}
	}

	public static ArrayList<ContactsParentsInfo> readContent() {
		ArrayList<ContactsParentsInfo> list = NPOrmDBHelper.dataBase().query(ContactsParentsInfo.class);
		return list;
	}

	public static void delete(ContactsParentsInfo info) {
		NPOrmDBHelper.dataBase().delete(info);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(ContactsParentsInfo.class);
	}

}
