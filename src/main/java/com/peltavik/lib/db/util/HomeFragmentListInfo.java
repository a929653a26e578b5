/*
 * Caches the home feed's post list in a LiteOrm table, one row per post. Posts are written either
 * in bulk through insert or singly through insert1, which first removes any stored row with the
 * same talkId so the post is kept once. read, upData and delete then work on the stored rows.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("user_home_data")
public class HomeFragmentListInfo {
	@Ignore
	private static final String TAG = "HomeFragmentListMap";
	
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("id")
	public long id = 0;
	
	//圈子ID
	@Column("talkId")
	public String talkId = "" ;
	
	@Column("userName")
	public String userName = "" ;
	
	@Column("Context")
	public String Context = "" ;
	
	@Column("Video")
	public String Video = "" ;
	
	@Column("userId")
	public String userId = "" ;
	
	@Column("audioTime")
	public String audioTime = "" ;

	@Column("time")
	public String time = "" ;
	
	@Column("CreateTime")
	public String CreateTime = "" ;
	
	@Column("Audio")
	public String Audio = "" ;
	
	@Column("NickName")
	public String NickName = "" ;
	
	@Column("HeadImg")
	public String HeadImg = "" ;
	
	@Column("Images")
	public String Images = "" ;
	
	//是否置顶
	@Column("toTop")
	public int toTop = 0 ;
	
	//点赞数量
	@Column("SupportsNum")
	public String SupportsNum = "" ;
	
	//点赞头像
	@Column("HomeCircleSupports")
	public String HomeCircleSupports = "" ;
	
	/**
	 * Boxed Boolean, unlike the primitive flags on other rows, so this column can hold null.
	 */
	@Column("isSupport")
	public Boolean isSupport = false ;
	
	@Column("sendState")
	public int sendState = 0 ;
	
	/**
	 * Replaces by talkId: stored rows whose talkId equals the new one's are deleted one at a time,
	 * then the new row is inserted with a fresh id. read() gives null for an empty table, which
	 * the guard handles.
	 */
	public static void insert1(HomeFragmentListInfo map){
		ArrayList<HomeFragmentListInfo> map2 = read();
		if (map2 != null && !map2.isEmpty()){
			for (HomeFragmentListInfo homeFragmentListInfo : map2) {
				if (homeFragmentListInfo.talkId.equals(map.talkId)){
					delete(homeFragmentListInfo);
				}
			}
		}
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	/**
	 * Bulk insert with no talkId check, so the same post can be stored twice this way.
	 */
	public static void insert(ArrayList<HomeFragmentListInfo> map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static ArrayList<HomeFragmentListInfo> read(){
		ArrayList<HomeFragmentListInfo> map = NPOrmDBHelper.dataBase().query(HomeFragmentListInfo.class);
		// An empty table yields null, not an empty list; callers such as insert1 must test for
		// null before iterating.
		if (map.isEmpty()){
			map = null;
		}
		return map;
	}
	
	public static void upData(HomeFragmentListInfo map){
		NPOrmDBHelper.dataBase().update(map);
	}
	
	public static void delete(HomeFragmentListInfo userInfo){
		NPOrmDBHelper.dataBase().delete(userInfo);
	}
	
	public static void deleteAll(){
		NPOrmDBHelper.dataBase().deleteAll(HomeFragmentListInfo.class);
	}
}
