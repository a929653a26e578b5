/*
 * Records image paths for upload in a LiteOrm table and treats path as the key. insert skips a
 * path that is already present, and delete matches by path rather than by id, so a caller's object
 * needs only its path set.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 上传图片的路径记录
 * 
 */
@Table("post_img_data")
public class PostImgInfo {
    @Column("path")
    public String path; // 图片的路径
    
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0;
    
    /**
     * Inserts only when no stored row has an equal path, so inserting "/a.png" twice leaves one
     * row. Stored paths are compared with equals and must be non-null.
     */
    public static void insert(PostImgInfo map){
    	ArrayList<PostImgInfo> readData = NPOrmDBHelper.dataBase().query(PostImgInfo.class);
        if (!readData.isEmpty()) { 
        	for (PostImgInfo postImgInfo : readData) {
				if (postImgInfo.path.equals(map.path)){
					return ;
				}
			}
        	NPOrmDBHelper.dataBase().insert(map);
		}else{
			NPOrmDBHelper.dataBase().insert(map);
		}
    }
    
    public static ArrayList<PostImgInfo> read(){
    	ArrayList<PostImgInfo> readData = NPOrmDBHelper.dataBase().query(PostImgInfo.class);
        // An empty result is replaced with a new list, so callers get an empty list rather than
        // null.
        if (readData.isEmpty()) { 
			readData = new ArrayList<PostImgInfo>();
		}
        return readData;
    }
    
    public static void delete(PostImgInfo map){
    	ArrayList<PostImgInfo> readData = NPOrmDBHelper.dataBase().query(PostImgInfo.class);
        if (!readData.isEmpty()) { 
        	PostImgInfo pi = null ;
        	// Only the first row with a matching path is deleted.
        	for (PostImgInfo postImgInfo : readData) {
				if (postImgInfo.path.equals(map.path)){
					pi = postImgInfo ;
					break;
				}
			}
        	if (pi != null ){
        		NPOrmDBHelper.dataBase().delete(pi);
        	}
		}
    }
    
    public static void deleteAll(){
    	NPOrmDBHelper.dataBase().deleteAll(PostImgInfo.class);
    }
}
