/*
 * Keeps the current list of bus license plates as a table. insert replaces the whole table with
 * the list it is given, and read returns all stored rows. delete and deleteAll remove one row or
 * all rows.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("school_bus_license_plate_data")
public class SchoolBusLicensePlateInfo {
	@Column("id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long id = 0;
	@Column("busLicensePlate")
	public String busLicensePlate = "";
	
	/**
	 * deleteAll runs first, so after the call the table holds exactly the passed list. Passing an
	 * empty list clears it.
	 */
	public static void insert(ArrayList<SchoolBusLicensePlateInfo> map){
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Returns the query result directly, with no empty-list substitution as in the sibling
	 * classes.
	 */
	public static ArrayList<SchoolBusLicensePlateInfo> read(){
		ArrayList<SchoolBusLicensePlateInfo> re = NPOrmDBHelper.dataBase().query(SchoolBusLicensePlateInfo.class);
		return re;
	}
	
	public static void delete(SchoolBusLicensePlateInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SchoolBusLicensePlateInfo.class);
	}
}
