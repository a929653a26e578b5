/*
 * Turns each pending home-circle post from SendHomeCricleInfo.read() into upload requests, one per
 * file to send. The post's class, album, student, sync flag, top flag and time window are copied
 * into every request it produces, so only path differs between them. The result is a plain
 * in-memory list, and nothing here is stored.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 上传图片的相关信息
 */
public class ImagePostHttpRequestInfo {

    public String path; // 图片的路径

    // 班级Id
    public String classId ;

    // 相册Id
    public String albumId;
    
    // 是否同步到考勤机，默认为 0
    public int SyncAttendMachine = 0;

    // 学生Id
    public String StudentId ;
    
	// 是否置顶
    public int toTop = 0;
    
    public String startTime ;
    
    public String endTime ;
    
    /**
     * 读取图片信息
     */
	public static ArrayList<ImagePostHttpRequestInfo> read() {
		ArrayList<ImagePostHttpRequestInfo> array = new ArrayList<ImagePostHttpRequestInfo>();
		ArrayList<SendHomeCricleInfo> read = SendHomeCricleInfo.read();
		
		// Only one media kind is taken per post, checked in this order: a non-empty Audio gives a
		// single request with the audio path, otherwise a non-empty Video gives one with the video
		// path, otherwise Images is parsed as a JSON array. A post with both audio and images
		// therefore yields only the audio request, and a post with all three empty yields none.
		for (SendHomeCricleInfo sendInfo : read) {
			// 如果语音不为空，带语音也是一张图片这样处理
			if (!TextUtils.isEmpty(sendInfo.Audio)) {
				ImagePostHttpRequestInfo ImagePostInfo = new ImagePostHttpRequestInfo();
				ImagePostInfo.classId = sendInfo.ClassId;
				ImagePostInfo.albumId = sendInfo.AlbumId;
				ImagePostInfo.StudentId = sendInfo.StudentId ;
				ImagePostInfo.SyncAttendMachine = sendInfo.SyncAttendMachine;
				ImagePostInfo.toTop = sendInfo.toTop;
				ImagePostInfo.startTime = sendInfo.startTime;
				ImagePostInfo.endTime = sendInfo.endTime;
				ImagePostInfo.path = sendInfo.Audio;
				array.add(ImagePostInfo);
				
			// 如果视频不为空，带视频也是一张图片这样处理
			} else if (!TextUtils.isEmpty(sendInfo.Video)) {
				ImagePostHttpRequestInfo ImagePostInfo = new ImagePostHttpRequestInfo();
				ImagePostInfo.classId = sendInfo.ClassId;
				ImagePostInfo.albumId = sendInfo.AlbumId;
				ImagePostInfo.StudentId = sendInfo.StudentId ;
				ImagePostInfo.SyncAttendMachine = sendInfo.SyncAttendMachine;
				ImagePostInfo.toTop = sendInfo.toTop;
				ImagePostInfo.startTime = sendInfo.startTime;
				ImagePostInfo.endTime = sendInfo.endTime;
				ImagePostInfo.path = sendInfo.Video;
				array.add(ImagePostInfo);
				
			// 处理图片数据
			} else if (!TextUtils.isEmpty(sendInfo.Images)) {
				try {
					// A post whose Images is ["a.jpg","b.jpg"] gives two requests sharing classId
					// and albumId; each path is the array element passed through
					// Tools.string2Json.
					JSONArray jsonArray = new JSONArray(sendInfo.Images);
					for (int i = 0; i < jsonArray.length(); i++) {
						ImagePostHttpRequestInfo ImagePostInfo = new ImagePostHttpRequestInfo();
						ImagePostInfo.classId = sendInfo.ClassId;
						ImagePostInfo.albumId = sendInfo.AlbumId;
						ImagePostInfo.StudentId = sendInfo.StudentId ;
						ImagePostInfo.SyncAttendMachine = sendInfo.SyncAttendMachine;
						ImagePostInfo.toTop = sendInfo.toTop;
						ImagePostInfo.startTime = sendInfo.startTime;
						ImagePostInfo.endTime = sendInfo.endTime;
						ImagePostInfo.path = Tools.string2Json(jsonArray.optString(i));
						array.add(ImagePostInfo);
					}
				} catch (JSONException e) {
					// A malformed Images string fails in the JSONArray constructor, so that post
					// adds nothing; the exception is printed and the remaining posts are still
					// processed.
					e.printStackTrace();
				}
			}
		}
		return array;
	}
}
