/*
 * Stores the semester's month entries as strings. The list form of insert replaces the whole
 * table, while the single-row form appends. read returns null, not an empty list, when nothing is
 * stored.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("semester_month_data")
public class SemesterMonthInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("month")
	public String month = "";
	
	/**
	 * Appends without clearing, unlike the list overload below.
	 */
	public static void insert(SemesterMonthInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static void insert(ArrayList<SemesterMonthInfo> map){
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Callers must check for null: an empty table yields null here.
	 */
	public static ArrayList<SemesterMonthInfo> read(){
		ArrayList<SemesterMonthInfo> re = NPOrmDBHelper.dataBase().query(SemesterMonthInfo.class);
		if(re.isEmpty()){
			re = null;
		}
		return re;
	}
	
	public static void delete(SemesterMonthInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SemesterMonthInfo.class);
	}
}
