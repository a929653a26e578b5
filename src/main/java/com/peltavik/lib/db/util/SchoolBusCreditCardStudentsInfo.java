/*
 * Holds one row per recorded school-bus card swipe, with student, line, parent, photo and
 * attendance fields. The isUp int field marks a row's state. insert and upData save rows one at a
 * time. setZero resets isUp on every stored row, read returns all rows, and delete and deleteAll
 * remove one row or all rows.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("school_bus_students_credit_cards_data")
public class SchoolBusCreditCardStudentsInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("studentName")
	public String studentName = "";
	@Column("lineName")
	public String lineName = "";
	@Column("parents")
	public String parents = "";
	@Column("ParentContacts")
	public String ParentContacts = "";
	@Column("cardNum")
	public String cardNum = "";
	@Column("className")
	public String className = "";
	@Column("studentId")
	public String studentId = "";
	@Column("classId")
	public String classId = "";
	@Column("attendanceDate")
	public String attendanceDate = "";
	@Column("mold")
	public String mold = "";
	@Column("photo")
	public String photo = "";
	@Column("msg")
	public String msg = "";
	@Column("photoWeb")
	public String photoWeb = "";
	@Column("time")
	public String time = "";
	@Column("dayTime")
	public String dayTime = "";
	@Column("week")
	public String week = "";
	/**
	 * Set to 0 for every row by setZero. A newly built row also starts at 0.
	 */
	@Column("isUp")
	public int isUp = 0;

	public static void insert(SchoolBusCreditCardStudentsInfo map) {
		NPOrmDBHelper.dataBase().insert(map);
	}

	/**
	 * Returns whatever the query gave. An empty result is swapped for a new empty list, so callers
	 * can iterate without a null check.
	 */
	public static ArrayList<SchoolBusCreditCardStudentsInfo> read() {
		ArrayList<SchoolBusCreditCardStudentsInfo> re = NPOrmDBHelper
				.dataBase().query(SchoolBusCreditCardStudentsInfo.class);
		if (re.isEmpty()) {
			re = new ArrayList<SchoolBusCreditCardStudentsInfo>();
		}
		return re;
	}
	
	/**
	 * Runs one update per row rather than a single statement, so n stored rows cost n update
	 * calls. An empty table does nothing.
	 */
	public static void setZero(){
		ArrayList<SchoolBusCreditCardStudentsInfo> re = NPOrmDBHelper
				.dataBase().query(SchoolBusCreditCardStudentsInfo.class);
		if (!re.isEmpty()) {
			for(SchoolBusCreditCardStudentsInfo entity : re){
				entity.isUp = 0;
				upData(entity);
			}
		}
	}

	public static void upData(SchoolBusCreditCardStudentsInfo map) {
		NPOrmDBHelper.dataBase().update(map);
	}

	public static void delete(SchoolBusCreditCardStudentsInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(
				SchoolBusCreditCardStudentsInfo.class);
	}
}
