/*
 * Stores comments and replies on home-circle posts, each row tagged with its post's talkId.
 * read(talkId) rebuilds thread order in memory, placing each top-level comment ahead of the rows
 * that share its RootCommentId. delete(talkId) removes one post's rows one at a time.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

@Table("user_home_review_data")
public class HomeReviewInfo {

	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public int _id = 0;
	
	@Column("talkId")
	public String talkId = "" ;
	
	@Column("RootCommentId")
	public int RootCommentId = 0 ;
	
	@Column("ReplyId")
	public int ReplyId = 0 ;
	
	@Column("ReplyComment")
	public String ReplyComment = "" ;
	
	@Column("ReplyNickName")
	public String ReplyNickName = "" ;
	
	@Column("ReplyHeadImg")
	public String ReplyHeadImg = "" ;
	
	@Column("ByReplyNickName")
	public String ByReplyNickName = "" ;
	
	@Column("SuperiorId")
	public int SuperiorId = 0 ;
	
	public static void insert(HomeReviewInfo map){
		NPOrmDBHelper.dataBase().insert(map);
	}
	
	public static ArrayList<HomeReviewInfo> read(String talkId){
		ArrayList<HomeReviewInfo> readData = NPOrmDBHelper.dataBase().query(HomeReviewInfo.class);
		if (readData .isEmpty()){
			readData = new ArrayList<HomeReviewInfo>();
		}else{
			
			ArrayList<HomeReviewInfo> ListData = new ArrayList<HomeReviewInfo>();
			// 截取当前talkId下的数据
			for (HomeReviewInfo variable : readData) {
				if (variable.talkId.equals(talkId)){
					ListData.add(variable);
				}
			}
			// 重新建一个实例，用于存储排序数据
			readData =new ArrayList<HomeReviewInfo>();
			for (HomeReviewInfo variable : ListData) {
				if (variable.SuperiorId == 0 ){
					if (!readData.contains(variable)){
						readData.add(variable);
						for (HomeReviewInfo hri : ListData) {
							if (hri.RootCommentId == variable.RootCommentId){
								if (!readData.contains(hri)){
									readData.add(hri);
								}
							}
						}
					}
				}
				
			}
		}
		return readData;
	}
	

	public static void delete(String talkId){
		ArrayList<HomeReviewInfo> readData = NPOrmDBHelper.dataBase().query(HomeReviewInfo.class);
		if (!readData .isEmpty()){
			for (HomeReviewInfo variable : readData) {
				if (variable.talkId.equals(talkId)){
					NPOrmDBHelper.dataBase().delete(variable);
				}
			}
		}
	}
	
	public static void deleteAll(){
		NPOrmDBHelper.dataBase().deleteAll(HomeReviewInfo.class);
	}
}
