/*
 * Queries work logs with paging and filter values, then flattens the reply into a list of
 * LogBookSummaryMap entries, each carrying its own list of MarkMap comments. queryLogBook builds
 * and posts the request; on a 200 Code, setListData parses the body again and the list goes to
 * IQueryLogBookHttpListener.success. The two entry classes are inner, not static, so they are
 * created only inside an instance, which getQueryLogBookHttp supplies.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryLogBookHttp {

    public interface IQueryLogBookHttpListener{
        void success(ArrayList<LogBookSummaryMap> results);
        void fail(String errMsg);
    }

    /**
     * One work log item: workDate is copied from the day entry that contains it, and markList
     * starts empty and is filled from that item's Mark array.
     */
    public class LogBookSummaryMap{
        public String cohere,complete,headImg,logTime,memo,nickName,photoList,plan,type,unComplete,workDate;
        public int workId,userId;
        public ArrayList<MarkMap> markList=new ArrayList<>();
    }
    public class MarkMap{
        public String headImgUrl,markText,markTime,nickName;
        public int userId,workId;
    }

    /**
     * Returns a new instance on each call; the instance holds no state of its own.
     */
    public static QueryLogBookHttp getQueryLogBookHttp(){
        return new QueryLogBookHttp();
    }

    /**
     * PageSize travels as a string and PageIndex as a number, and the start time is sent under the
     * key StarTime, spelled as here.
     */
    public void queryLogBook(int SysUserid,String startTime,String type,String name,String PageSize,int PageIndex,IQueryLogBookHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("SysUserid",SysUserid);
            json.put("StarTime",startTime);
            json.put("Type",type);
            json.put("Name",name);
            json.put("PageSize",PageSize);
            json.put("PageIndex",PageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/User/QueryWorklog",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A Code other than 200, including a missing one read as 0, goes to fail with
                    // Msg.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        // The body already parsed above is parsed again inside setListData.
                        listener.success(setListData(results));
                    }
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

    /**
     * Flattens day groups into one list in reply order: a WorkLog of two days with 3 and 1
     * WorkList items gives 4 entries, and the first three share the first day's WorkDate.
     */
    private ArrayList<LogBookSummaryMap> setListData(String result){
        ArrayList<LogBookSummaryMap> list=new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            // If WorkLog is absent this is null and the loop below adds nothing.
            JSONArray array=json.optJSONArray("WorkLog");
            //个数
            for(int i=0;array!=null&&i<array.length();i++){
                JSONObject json1=array.optJSONObject(i);
                //时间
                String time=json1.optString("WorkDate");
                // The same holds for a missing WorkList or Mark.
                JSONArray array1=json1.optJSONArray("WorkList");
                //人数
                for (int j=0;array1!=null&&j<array1.length();j++){
                    JSONObject json2=array1.optJSONObject(j);
                    LogBookSummaryMap map=new LogBookSummaryMap();
                    // optInt gives 0 and optString an empty string for missing keys, so absent
                    // fields never throw here.
                    map.workId=json2.optInt("Id");
                    map.cohere=json2.optString("cohere");
                    map.complete=json2.optString("Complete");
                    map.headImg=json2.optString("Headimg");
                    map.memo=json2.optString("memo");
                    map.logTime=json2.optString("LogTime");
                    map.nickName=json2.optString("NickName");
                    map.photoList=json2.optString("PhotoList");
                    map.plan=json2.optString("Plan");
                    map.type=json2.optString("type");
                    map.unComplete=json2.optString("Uncomplete");
                    map.userId=json2.optInt("Userid");
                    map.workDate=time;
                    //评论人
                    JSONArray array2=json2.optJSONArray("Mark");
                    for (int k=0;array2!=null&&k<array2.length();k++){
                        JSONObject json3=array2.optJSONObject(k);
                        MarkMap markMap=new MarkMap();
                        markMap.nickName=json3.optString("NickName");
                        markMap.headImgUrl=json3.optString("Headimg");
                        markMap.markText=json3.optString("MarkText");
                        markMap.markTime=json3.optString("MarkTime");
                        markMap.userId=json3.optInt("SysUserid");
                        markMap.workId=json3.optInt("WorkId");
                        map.markList.add(markMap);
                    }
                    // An entry is added only after all its marks are attached.
                    list.add(map);

                }
            }


        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, before anything is added, so a
            // failure returns an empty list.
            e.printStackTrace();
        }
        return  list;
    }

}
