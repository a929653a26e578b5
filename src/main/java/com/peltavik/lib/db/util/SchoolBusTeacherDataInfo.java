/*
 * Holds one record of bus and school settings: line name, car number, school name and password, a
 * web URL and mold. insert replaces any stored record. read returns the first stored row, or a new
 * object with default values when the table is empty.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("school_bus_teacher_data")
public class SchoolBusTeacherDataInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("carLineName")
	public String carLineName = "";
	@Column("carNum")
	public String carNum = "";
	@Column("schoolName")
	public String schoolName = "";
	@Column("schoolPwd")
	public String schoolPwd = "";
	@Column("webUrl")
	public String webUrl = "";
	/**
	 * A new object starts with mold 5, and read returns that default when nothing is stored.
	 */
	@Column("mold")
	public int mold = 5;
	
	/**
	 * deleteAll runs first, so the table holds only the record just inserted.
	 */
	public static void insert(SchoolBusTeacherDataInfo map){
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * The default object read returns is not saved, and its id stays 0.
	 */
	public static SchoolBusTeacherDataInfo read(){
		ArrayList<SchoolBusTeacherDataInfo> re = NPOrmDBHelper.dataBase().query(SchoolBusTeacherDataInfo.class);
		if(re.isEmpty()){
			return new SchoolBusTeacherDataInfo();
		}else {
			return re.get(0);
		}
	}
	
	public static void delete(SchoolBusTeacherDataInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void upData1(SchoolBusTeacherDataInfo map){
		NPOrmDBHelper.dataBase().update(map);
	}
	
	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SchoolBusTeacherDataInfo.class);
	}
}
