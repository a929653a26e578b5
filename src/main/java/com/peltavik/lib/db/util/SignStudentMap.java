/*
 * Records student sign-ins, stamping each row with Tools.getNowTimeToday(). The list form of
 * insert gives a whole batch one stamp. read joins the StudentIds of rows whose stamp equals
 * today's current value into a single string.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;
import com.peltavik.util.Tools;

import java.util.ArrayList;

@Table("sign_students_data")
public class SignStudentMap {
	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("time")
	public String time = "";
	@Column("StudentId")
	public String StudentId = "";
	@Column("Name")
	public String Name = "";
	@Column("Attend")
	public String Attend = "";
	@Column("Mold")
	public String Mold = "";

	public static void insert(SignStudentMap map) {
		map.time = Tools.getNowTimeToday();
		NPOrmDBHelper.dataBase().insert(map);
	}

	/**
	 * Reads the stamp once, so every row in the batch gets the same time even if the clock moves
	 * during the loop.
	 */
	public static void insert(ArrayList<SignStudentMap> list) {
		String t = Tools.getNowTimeToday();
		for (SignStudentMap signStudentMap : list) {
			signStudentMap.time = t;
		}
		NPOrmDBHelper.dataBase().insert(list);
	}

	/**
	 * Each matching id is added with a leading space, for example ids "7" and "9" give " 7 9".
	 * When nothing matches, the result is "".
	 */
	public static String read() {
		String numStr = "";
		ArrayList<SignStudentMap> map = NPOrmDBHelper.dataBase().query(
				SignStudentMap.class);
		if (!map.isEmpty()) {
			String t = Tools.getNowTimeToday();
			for (SignStudentMap signStudentMap : map) {
				// Rows with a null time are skipped rather than compared.
				if (signStudentMap.time != null) {
					if (signStudentMap.time.equals(t)) {
						numStr += " " + signStudentMap.StudentId;
					}
				}
			}
		}
		return numStr;
	}

	public static void delete(SignStudentMap map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SignStudentMap.class);
	}
}
