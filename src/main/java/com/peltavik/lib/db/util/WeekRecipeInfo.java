/*
 * Stores a week of recipes, one row per day with meal texts and images, in week_recipeinfo_data.
 * insert replaces all rows with the given list, read returns the query result as it comes, and
 * getDay scans that result for a matching day.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 一周食谱信息类
 *
 */
@Table("week_recipeinfo_data")
public class WeekRecipeInfo {

	@Ignore
	private static final String TAG = "ClassNotificationInfo";

	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("day")
	public String day = "";
	@Column("Breakfast")
	public String Breakfast = "";
	@Column("Lunch")
	public String Lunch = "";
	@Column("Dinner")
	public String Dinner = "";
	@Column("SnacksMorning")
	public String SnacksMorning = "";
	@Column("SnacksAfternoon")
	public String SnacksAfternoon = "";
	@Column("images")
	public String images = "";

	/**
	 * 描述：插入（保存）信息
	 * 
	 * @param mapslist
	 */
	public static void insert(ArrayList<WeekRecipeInfo> mapslist) {
		// Clearing first leaves only the given list in the table.
		deleteAll();
		NPOrmDBHelper.dataBase().insert(mapslist);
	}

	/**
	 * 获取对应哪一天星期的食谱
	 * 
	 * @param day
	 * @return
	 */
	public static WeekRecipeInfo getDay(String day) {
		ArrayList<WeekRecipeInfo> mapslist = read();
		// getDay returns null both when the table is empty and when no row matches.
		if (!mapslist.isEmpty()) {
			for (WeekRecipeInfo map : mapslist) {
				// Matching uses exact String.equals on the stored day. If days are duplicated, the
				// first row in query order wins, and a null argument never matches.
				if (map.day.equals(day)) {
					return map;
				}
			}
		}else{
			return null;
		}
		return null;
	}

	public static ArrayList<WeekRecipeInfo> read() {
		ArrayList<WeekRecipeInfo> configmaps = NPOrmDBHelper.dataBase().query(WeekRecipeInfo.class);
		return configmaps;
	}

	public static void delete(WeekRecipeInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(WeekRecipeInfo.class);
	}

}
