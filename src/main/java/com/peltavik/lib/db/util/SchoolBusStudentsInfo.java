/*
 * Stores the school-bus student roster. insert replaces the whole roster but carries each
 * student's dayTime and mold over from the stored rows. readInBus returns the students with
 * isCheck equal to 1. Before returning, it clears dayTime and mold on any of them whose dayTime
 * differs from the current Tools.getTime2() value, and writes that reset back to the database.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;
import com.peltavik.util.Tools;

import java.util.ArrayList;

@Table("school_bus_students_data")
public class SchoolBusStudentsInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("studentName")
	public String studentName = "";
	@Column("lineName")
	public String lineName = "";
	@Column("busLineName")
	public String busLineName = "";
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
	@Column("isCheck")
	public int isCheck = 0;
	@Column("mold")
	public int mold = 0;
	@Column("dayTime")
	public String dayTime = "";
	@Column("classId")
	public String classId = "";
	
	/**
	 * The stored rows must be read before deleteAll, because their dayTime and mold are copied
	 * onto the incoming rows by matching studentId. For example, stored {id "5", mold 2} and
	 * incoming {id "5", mold 0} gives the new row mold 2.
	 */
	public static void insert(ArrayList<SchoolBusStudentsInfo> map){
		ArrayList<SchoolBusStudentsInfo> students = read();
		for(SchoolBusStudentsInfo info1 : students){
			for(SchoolBusStudentsInfo info : map){
				if(info1.studentId.equals(info.studentId)){
					info.dayTime = info1.dayTime;
					info.mold = info1.mold;
				}
			}
		}
		// The old table is cleared only after the carry-over, then the whole incoming list is
		// inserted as new rows.
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static ArrayList<SchoolBusStudentsInfo> read(){
		ArrayList<SchoolBusStudentsInfo> re = NPOrmDBHelper.dataBase().query(SchoolBusStudentsInfo.class);
		if(re.isEmpty()){
			re = new ArrayList<SchoolBusStudentsInfo>();
		}
		return re;
	}
	
	public static void delete(SchoolBusStudentsInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void upData(SchoolBusStudentsInfo map){
		NPOrmDBHelper.dataBase().update(map);
	}
	
	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SchoolBusStudentsInfo.class);
	}
	
	/**
	 * Only rows with isCheck == 1 are kept. The other values are not examined here.
	 */
	public static ArrayList<SchoolBusStudentsInfo> readInBus(){
		ArrayList<SchoolBusStudentsInfo> list = new ArrayList<>();
		ArrayList<SchoolBusStudentsInfo> read = read();
		for (SchoolBusStudentsInfo schoolBusStudentsInfo : read) {
			if(schoolBusStudentsInfo.isCheck == 1){
				list.add(schoolBusStudentsInfo);
			}
		}
		String time = Tools.getTime2();
		for (SchoolBusStudentsInfo schoolBusStudentsInfo : list) {
			// An empty dayTime is left alone. A non-empty one from another day is cleared along
			// with mold, and saved right away.
			if(!TextUtils.isEmpty(schoolBusStudentsInfo.dayTime)){
				if(!schoolBusStudentsInfo.dayTime.equals(time)){
					schoolBusStudentsInfo.dayTime = "";
					schoolBusStudentsInfo.mold = 0;
					upData(schoolBusStudentsInfo);
				}
			}
			
		}
		// The returned objects are the same ones just reset, so callers see the cleared dayTime
		// and mold.
		return list;
	}
}
