/*
 * Fetches a student's growth album and flattens it into a list of DataMap entries, each with its
 * own list of ImgMap images. The student id is added to the signed base body and posted to the
 * parent GrowingAlbumList endpoint. The code walks the GolwingImageList groups in the reply, and
 * every ImgUrlList item in a group becomes one DataMap carrying that group's date and
 * BirthdayDesc. The top-level BirthdayDesc is handed to success alongside the list.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGrowingAlbumsImgsHttp {
	public interface IHttpListener {
		void success(ArrayList<DataMap> dataList, String brithday);
		void fail(String result);
	}
	
	/**
	 * One album image, whose two selection flags start false for every parsed image.
	 */
	public class ImgMap{
		public int Id;
		public boolean showCheckBox;//显示选择框
		public boolean isCheck;//是否选择
		public String url;
	}
	public class DataMap{
		public String year;// 年.月
		public String day;// 日
		public String brithday;// "BirthdayDesc"	string
		public String description;// "Description"	string
		public int homeCricleId;// "homeCircleId"	int	记录Id
		public ArrayList<ImgMap> imgList = new ArrayList<>();// "ImageList"
	}

	public static GetGrowingAlbumsImgsHttp getInstance(){
		return new GetGrowingAlbumsImgsHttp();
	}
	
	public void growingAlbumsImgs(int StudentId,
			final IHttpListener listener) {
		// The list is created per call before the request, so each call's callback fills its own
		// list.
		final ArrayList<DataMap> dataList = new ArrayList<>();
		JSONObject jsonParams = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			jsonParams.put("StudentId", StudentId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(
				UserInfo.read().WebUrl + "/api/parent/GrowingAlbumList", jsonParams,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String result) {
						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("Code");
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							String brithday1 = json.optString("BirthdayDesc");
							//GolwingImageList
							JSONArray array1 = json.optJSONArray("GolwingImageList");
							// A reply without the array still counts as success, with an empty
							// list.
							if(array1 == null){//数据为空
								listener.success(dataList,brithday1);
								return;
							}
							for(int i=0;i<array1.length();i++){
								JSONArray array2 = array1.optJSONObject(i).optJSONArray("ImgUrlList");
								String CreateTime = array1.optJSONObject(i).optString("CreateTime");
								// Takes the part before T and splits it on dashes. A CreateTime
								// shaped YYYY-MM-DDThh:mm:ss therefore yields year YYYY.MM and day
								// DD for every entry of the group.
								String[] timeArray1 = CreateTime.split("T")[0].split("-");
								String brithday = array1.optJSONObject(i).optString("BirthdayDesc");
								// A group lacking ImgUrlList adds nothing, while an item lacking
								// ImageList still adds a DataMap with no images.
								for(int j=0;array2!=null && j<array2.length();j++){
									JSONObject json3 = array2.optJSONObject(j);
									DataMap map = new DataMap();
									map.description = json3.optString("Description");
									map.homeCricleId = json3.optInt("homeCircleId");
									map.brithday = brithday;
									map.day = timeArray1[2];
									map.year = timeArray1[0] + "." + timeArray1[1];
									
									JSONArray array3 = json3.optJSONArray("ImageList");
									for(int k=0;array3!=null && k<array3.length();k++){
										ImgMap imgMap = new ImgMap();
										imgMap.url = array3.optJSONObject(k).optString("ImgUrl");
										imgMap.Id = array3.optJSONObject(k).optInt("Id");
										imgMap.isCheck = false;
										imgMap.showCheckBox = false;
										map.imgList.add(imgMap);
									}
									dataList.add(map);
								}
							}
							listener.success(dataList,brithday1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);
					}
				});
	}
	
}
