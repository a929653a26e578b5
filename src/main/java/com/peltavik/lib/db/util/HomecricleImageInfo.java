/*
 * Keeps pairs of a local path and a url in a LiteOrm table, so a stored url can be looked up by
 * its path.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("send_home_cricle_image_data")
public class HomecricleImageInfo {
	/**
	 * No initializer; Java's default 0 stands until the database assigns a key on insert.
	 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id ;
	
	@Column("path")
	public String path = "";
	
	@Column("url")
	public String url = "" ;
	
	public static void insert(HomecricleImageInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Scans all rows and returns the first whose path equals the argument, or null when none match
	 * or the table is empty.
	 */
	public static HomecricleImageInfo read(String path){
		ArrayList<HomecricleImageInfo> readData = NPOrmDBHelper.dataBase().query(HomecricleImageInfo.class);
		if (!readData .isEmpty()){
			for (HomecricleImageInfo map : readData) {
				if (map.path.equals(path)){
					return map;
				}
			}
		}
		return null;
	}
	
	public static void upData1(HomecricleImageInfo map){
		NPOrmDBHelper.dataBase().update(map);
	}

	public static void deleteAll1(){
		NPOrmDBHelper.dataBase().deleteAll(HomecricleImageInfo.class);
	}
}
