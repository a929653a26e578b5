/*
 * Holds outgoing class posts (text, local and uploaded video, audio and image paths, class, album
 * and student ids, schedule fields) along with a sendState. insert stamps each row with
 * DateUtil.getNowTime(), and that time string then serves as the key for readFromTime and
 * commentState(time, state). The path-based commentState sets sendState to 1 on the first post
 * whose Audio, Video or Images text contains a file name. Each lookup scans the whole table in
 * memory.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;
import com.peltavik.util.DateUtil;

import java.io.File;
import java.util.ArrayList;

@Table("send_homecricle_data")
public class SendHomeCricleInfo {
	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("Context")
	public String Context = "";
	@Column("webVideo")
	public String webVideo = "";
	@Column("Video")
	public String Video = "";
	@Column("Audio")
	public String Audio = "";
	@Column("webAudio")
	public String webAudio = "";
	@Column("AudioTime")
	public int AudioTime = 0;
	@Column("Images")
	public String Images = "";
	@Column("webImages")
	public String webImages = "";
	@Column("sendState")
	public int sendState = 0;
	@Column("time")
	public String time = "";
	@Column("ClassId")
	public String ClassId = "";
	@Column("AlbumId")
	public String AlbumId = "";
	@Column("StudentId")
	public String StudentId = "";
	@Column("toTop")
	public int toTop = 0;
	@Column("SyncAttendMachine")
	public int SyncAttendMachine = 0;
	@Column("startTime")
	public String startTime = "";
	@Column("endTime")
	public String endTime = "";

	/**
	 * Overwrites any time already set, so the row can later be found only by this stamped value.
	 */
	public static void insert(SendHomeCricleInfo map) {
		map.time = DateUtil.getNowTime();
		NPOrmDBHelper.dataBase().insert(map);
	}

	/**
	 * Copies the rows into a new list, so changes to the returned list do not affect the query
	 * result.
	 */
	public static ArrayList<SendHomeCricleInfo> read() {
		ArrayList<SendHomeCricleInfo> re = NPOrmDBHelper.dataBase().query(
				SendHomeCricleInfo.class);
		ArrayList<SendHomeCricleInfo> list = new ArrayList<>();
		for (SendHomeCricleInfo dataMap : re) {
			list.add(dataMap);
		}
		return list;
	}

	/**
	 * Returns the first row whose time matches exactly, or null when there is none or the table is
	 * empty.
	 */
	public static SendHomeCricleInfo readFromTime(String time) {
		ArrayList<SendHomeCricleInfo> re = NPOrmDBHelper.dataBase().query(
				SendHomeCricleInfo.class);
		if (re.isEmpty()) {
			return null;
		}
		for (SendHomeCricleInfo dataMap : re) {
			if (dataMap.time.equals(time)) {
				return dataMap;
			}
		}
		return null;
	}

	/**
	 * Sets the same state on every stored post, with one update per row.
	 */
	public static void commentState(int state) {
		ArrayList<SendHomeCricleInfo> re = NPOrmDBHelper.dataBase().query(
				SendHomeCricleInfo.class);
		if (re.isEmpty()) {
			return;
		}
		for (SendHomeCricleInfo dataMap : re) {
			dataMap.sendState = state;
			upData(dataMap);
		}
	}
	
	/**
	 * Every row with this exact time is updated, not just the first.
	 */
	public static void commentState(String time, int state) {
		ArrayList<SendHomeCricleInfo> re = NPOrmDBHelper.dataBase().query(
				SendHomeCricleInfo.class);
		if (re.isEmpty()) {
			return;
		}
		for (SendHomeCricleInfo dataMap : re) {
			if(dataMap.time.equals(time)){
				dataMap.sendState = state;
				upData(dataMap);
			}
		}
	}

	/**
	 * A null or empty path does nothing. Otherwise the last path segment is used as the match key,
	 * for example "/sd/pic/a.jpg" gives "a.jpg", and the whole path is used when that segment is
	 * empty.
	 */
	public static void commentState(String path) {

		if (TextUtils.isEmpty(path))
			return;
		File file = new File(path);
		String name = file.getName();
		if (TextUtils.isEmpty(name)) {
			name = path;
		}
		ArrayList<SendHomeCricleInfo> re = NPOrmDBHelper.dataBase().query(
				SendHomeCricleInfo.class);
		if (re.isEmpty())
			return;
		for (SendHomeCricleInfo dataMap : re) {
			// A substring match, tested in order Audio, Video, Images. The first row to match any
			// of them gets sendState 1, and the scan stops there.
			if (dataMap.Audio.contains(name)) {
				dataMap.sendState = 1;
				upData(dataMap);
				break;
			} else if (dataMap.Video.contains(name)) {
				dataMap.sendState = 1;
				upData(dataMap);
				break;
			} else if (dataMap.Images.contains(name)) {
				dataMap.sendState = 1;
				upData(dataMap);
				break;
			}
		}
	}

	public static void upData(SendHomeCricleInfo map) {
		NPOrmDBHelper.dataBase().update(map);
	}

	/**
	 * A null argument is skipped instead of being passed to the database.
	 */
	public static void delete(SendHomeCricleInfo map) {
		if (map != null) {
			NPOrmDBHelper.dataBase().delete(map);
		}
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(SendHomeCricleInfo.class);
	}
}
