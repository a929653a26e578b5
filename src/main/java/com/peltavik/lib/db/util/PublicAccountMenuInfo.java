/*
 * Caches public-account menu entries in a LiteOrm table and serves them by type. insert replaces
 * the whole table with the given list, so the store holds only the latest menu set, and read
 * filters that set by type in memory.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("public_account_menu_into")
public class PublicAccountMenuInfo {
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("id")
	public long id = 0 ;
	
	// 菜单名称
	@Column("menu")
	public String menu = "" ;
	
	// 菜单URL
	@Column("url")
	public String url = "" ;
	
	@Column("type")
	public String type = "" ;
	
	public static void insert(ArrayList<PublicAccountMenuInfo> map){
		// Clearing first means entries missing from the new list do not survive; an empty list
		// leaves the table empty.
		deleteAll();
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static ArrayList<PublicAccountMenuInfo> read(String type){
		ArrayList<PublicAccountMenuInfo> readData = NPOrmDBHelper.dataBase().query(PublicAccountMenuInfo.class);
		if (readData .isEmpty()){
			readData = new ArrayList<PublicAccountMenuInfo>();
		}else{
			ArrayList<PublicAccountMenuInfo> ladf = new ArrayList<PublicAccountMenuInfo>();
			for (PublicAccountMenuInfo variable : readData) {
				// Rows with a null or empty type never match, even when the requested type is
				// empty; an unknown type gives an empty list, not null.
				if (!TextUtils.isEmpty(variable.type)){
					if (variable.type.equals(type)){
						ladf.add(variable);
					}
				}
			}
			readData = ladf ;
		}
		return readData;
	}
	
	public static void delete(PublicAccountMenuInfo map){
		NPOrmDBHelper.dataBase().delete(map);
	}
	
	public static void deleteAll(){
		NPOrmDBHelper.dataBase().deleteAll(PublicAccountMenuInfo.class);
	}
}
