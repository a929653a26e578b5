/*
 * Runs on a background thread to parse a home-circle response. For each entry it builds a
 * HomeFragmentListInfo, condenses likes into comma-separated names and an isSupport flag, and
 * rewrites that post's comments and replies in HomeReviewInfo. The posts are then inserted in one
 * batch. When the work finishes, onPostExecute calls the listener on the main thread. setListener
 * must be called before the task completes, because the callback is invoked without a null check.
 */
package com.peltavik.analytical.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在后台解析家园圈数据并存入本地数据库，解析完成后通知监听器
 */
public class HomeCricleAnsyData extends AsyncTask<String, String, String> {
    private IHomeCricleAnsyDataListener listener;

    public void setListener(IHomeCricleAnsyDataListener l) {
        listener = l;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
        // Runs after doInBackground even when there were no params, the array was absent or
        // parsing failed, so the callback signals completion, not success.
        listener.ansyDataListener();
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is parsed; any further ones are ignored.
        int count = params.length;
        if (count > 0) {
            ansyData(params[0]);
        }
        // The result value is unused; the output lives only in the database.
        return null;
    }

    private void ansyData(String result) {
        try {
            //取出HomeCircleResponses
            JSONObject json = new JSONObject(result);
            // If the key is missing, nothing is stored, but the listener is still called.
            JSONArray jsonArray = json.optJSONArray("HomeCircleResponses");
            /**
             * 解析动态数据
             * 解析点赞列表
             * 解析评论列表
             */
            if (null != jsonArray) {
                ArrayList<HomeFragmentListInfo> insertValues = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    //取出HomeCircleResponses中的动态数据
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    HomeFragmentListInfo map = new HomeFragmentListInfo();
                    // This must run first: it sets talkId, which the comment delete and the
                    // comment rows below depend on.
                    setHomeCricleData(json1, map);

                    // An entry missing either key is treated as having an empty array.
                    JSONArray arraySupports = json1.optJSONArray("HomeCircleSupports");
                    JSONArray arrayComments = json1.optJSONArray("CircleComments");
                    if (null == arraySupports) {
                        arraySupports = new JSONArray();
                    }
                    if (null == arrayComments) {
                        arrayComments = new JSONArray();
                    }
                    //取出HomeCircleSupports中的点赞数据
                    if (0 == arraySupports.length()) {
                        map.HomeCircleSupports = "";
                    } else {
                        // SupportsNum, set just below, counts every raw entry, while setGreatData
                        // skips repeats, so the count can exceed the number of listed names.
                        setGreatData(map, arraySupports);
                    }
                    //添加点赞数量到map中
                    map.SupportsNum = String.valueOf(arraySupports.length());
                    //添加评论数据之前，先删除本地数据库中该动态对应的评论数据
                    HomeReviewInfo.delete(map.talkId);
                    //取出CircleComments中的评论数据
                    if (arrayComments.length() > 0) {
                        // Old comments for this talkId were already deleted above, so a post that
                        // now has no comments ends up with none stored.
                        setCommentData(map, arrayComments);
                    }
                    insertValues.add(map);
                }
                // Comment rows are inserted one by one during the loop, before this single batch
                // insert of the posts.
                HomeFragmentListInfo.insert(insertValues);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setHomeCricleData(JSONObject json1, HomeFragmentListInfo map) {
        map.talkId = json1.optString("Id");
        String cont = json1.optString("Context");
        // optString returns the text "null" for a JSON null value, so this check turns a null
        // Context into an empty string.
        if (cont.equals("null")) {
            cont = "";
        }
        map.Context = cont;
        String videoMsg = json1.optString("Video");
        if (TextUtils.isEmpty(videoMsg)) {
            videoMsg = "";
        }
        map.Video = videoMsg;
        map.Audio = json1.optString("Audio");
        map.audioTime = json1.optString("Time");
        map.NickName = json1.optString("NickName");
        map.HeadImg = json1.optString("HeadImg");
        map.Images = json1.optString("Images");
        map.time = json1.optString("NearTime");
        // Every "T" is replaced, turning an ISO-style "date T time" value into "date time".
        map.CreateTime = json1.optString("CreateTime").replaceAll("T", " ");
        map.userName = json1.optString("UserName");
        map.userId = json1.optString("UserId");
        // "isTop" becomes 0 when missing; sendState 0 marks the row as received from the server.
        map.toTop = json1.optInt("isTop");
        map.sendState = 0;
    }

    /**
     * Builds space-joined name and id strings, then turns them into a comma list. For supports
     * (A,1), (B,2), (A,3), the third is skipped because " A B " contains " A ", giving "A,B". An
     * entry is skipped if either its name or its id was seen before. isSupport is set when a kept
     * entry has the current user's id.
     */
    private void setGreatData(HomeFragmentListInfo map, JSONArray arraySupports) {
        String supportsNames = "";
        String supportsIds = "";
        for (int j = 0; j < arraySupports.length(); j++) {
            JSONObject js = arraySupports.optJSONObject(j);
            //判断获得的姓名字符串中是否包含这个姓名
            String nikeName = js.optString("NickName");
            String userId = js.optString("UserId");
            // Duplicates are found by whole-entry match on space-joined strings.
            if (!(supportsNames + " ").contains(" " + nikeName + " ")
                    && !(supportsIds + " ").contains(" " + userId + " ")) {
                //判断这个用户是否点赞过
                if (userId.equals(UserData.getInstance().getUserInfo().UserId)) {
                    map.isSupport = true;
                }
                supportsIds = supportsIds + " " + userId;
                supportsNames = supportsNames + " " + nikeName;
            }
        }
        //取出头部的空格，将所有的空格转换成逗号
        supportsNames = supportsNames.trim().replaceAll(" ", ",");
        map.HomeCircleSupports = supportsNames + "";
    }

    private void setCommentData(HomeFragmentListInfo map, JSONArray arrayComments) {
        for (int i = 0; i < arrayComments.length(); i++) {
            //取出评论的每一项
            JSONObject jsonComment = arrayComments.optJSONObject(i);
            //获得评论组的数据，Id还是通过map中的Id来赋值的
            HomeReviewInfo reviewMap = new HomeReviewInfo();
            // The comment's own Id becomes RootCommentId, which each of its replies stores to link
            // back to it.
            reviewMap.RootCommentId = jsonComment.optInt("Id");
            reviewMap.talkId = map.talkId;
            reviewMap.ReplyComment = jsonComment.optString("Comment");
            reviewMap.ReplyNickName = jsonComment.optString("NickName");
            reviewMap.ReplyHeadImg = jsonComment.optString("HeadImg");
            // Top-level comments reply to no one, so the replied-to name is empty.
            reviewMap.ByReplyNickName = "";
            HomeReviewInfo.insert(reviewMap);
            //取出评论组中的回复评论组
            JSONArray ReplyComments = jsonComment.optJSONArray("ReplyComments");
            //处理回复评论组
            setReplyData(map, ReplyComments, reviewMap.RootCommentId);
        }
    }

    /**
     * Each reply row takes the talkId and RootCommentId of its parent comment, and SuperiorId
     * comes from the reply's "ReplyId".
     */
    private void setReplyData(HomeFragmentListInfo map, JSONArray ReplyComments, int RootCommentId) {
        //如果回复评论的数组为空，则不执行任何代码
        if (null != ReplyComments && ReplyComments.length() > 0) {
            //如果回复评论的数组不为空，则取出每个回复评论
            for (int k = 0; k < ReplyComments.length(); k++) {
                //得到回复评论数组中的每一项
                JSONObject replyJson = ReplyComments.optJSONObject(k);
                HomeReviewInfo reviewMap = new HomeReviewInfo();
                reviewMap.talkId = map.talkId;
                reviewMap.SuperiorId = replyJson.optInt("ReplyId");
                reviewMap.RootCommentId = RootCommentId;
                reviewMap.ReplyComment = replyJson.optString("ReplyComment");
                reviewMap.ReplyNickName = replyJson.optString("ReplyNickName");
                reviewMap.ReplyHeadImg = replyJson.optString("HeadImg");
                reviewMap.ByReplyNickName = replyJson.optString("ByReplyNickName");
                HomeReviewInfo.insert(reviewMap);
            }
        }
    }

    /**
     * The callback carries no data; the parsed rows can only be reached through the tables written
     * by this task.
     */
    public interface IHomeCricleAnsyDataListener {
        void ansyDataListener();
    }
}
