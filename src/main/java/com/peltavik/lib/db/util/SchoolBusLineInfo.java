/*
 * Stores the bus lines, each with a name and a student count. insert replaces the whole table with
 * the list given, and read returns every row. delete and deleteAll remove one row or all rows.
 * isCheck starts at true on each new object.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("school_bus_line_data")
public class SchoolBusLineInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("studentNum")
	public int studentNum = 0;
	@Column("lineName")
	public String lineName = "";
	
	public boolean isCheck = true;
	
	/**
	 * The old rows are removed before the new list is written, so line rows are never merged with
	 * earlier ones.
	 */
	public static void insert(ArrayList<SchoolBusLineInfo> map){
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Empty results are replaced by a new empty list, so callers never get null from here.
	 */
	public static ArrayList<SchoolBusLineInfo> read(){
		ArrayList<SchoolBusLineInfo> re = NPOrmDBHelper.dataBase().query(SchoolBusLineInfo.class);
		if(re.isEmpty()){
			re = new ArrayList<SchoolBusLineInfo>();
		}
		return re;
	}
	
	public static void delete(SchoolBusLineInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SchoolBusLineInfo.class);
	}
}
