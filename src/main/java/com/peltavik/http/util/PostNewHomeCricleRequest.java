/*
 * Saves a post of video, audio or photos with text as a SendHomeCricleInfo row, then calls
 * getQiNiuToken on ImagePostHttpRequestByte. The constructor's ids stay on the shared info object,
 * and each send method sets its own fields, resets sendState to 0 and inserts the row before the
 * token call.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.peltavik.http.ImagePostHttpRequestByte;
import com.peltavik.lib.db.util.ImagePostHttpRequestInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class PostNewHomeCricleRequest {


    /**
     * There is one info object per instance, so fields set by an earlier send call stay set for
     * later ones unless they are overwritten.
     */
    SendHomeCricleInfo info=new SendHomeCricleInfo();
    public PostNewHomeCricleRequest(String ClassId,String AlbumId,String StudentId){
        info.ClassId=ClassId;
        info.AlbumId=AlbumId;
        info.StudentId=StudentId;
    }

    public void sendVideo(String path, String cont,int toTop){
        // isEmpty covers null as well as empty, so trim is skipped for null.
        if(!TextUtils.isEmpty(cont)){
            cont=cont.trim();
        }
        if(!TextUtils.isEmpty(path)){
            path=path.trim();
        }
        info.Context=cont;
        info.Video=path;
        info.sendState=0;
        info.toTop=toTop;

        SendHomeCricleInfo.insert(info);

        ImagePostHttpRequestInfo postInfo=new ImagePostHttpRequestInfo();
        postInfo.path = path;
        ImagePostHttpRequestByte.getInstance().getQiNiuToken(postInfo);
    }

    /**
     * @param path 音频地址
     * @param cont 描述
     */
    public void sendSound(String path,String cont,int SynType){
        info.Audio=path;
        info.Context=cont;
        info.sendState=0;
        info.AudioTime=SynType;
        SendHomeCricleInfo.insert(info);

        ImagePostHttpRequestInfo postInfo=new ImagePostHttpRequestInfo();
        postInfo.path=path;
        ImagePostHttpRequestByte.getInstance().getQiNiuToken(postInfo);
    }

    public void sendPhoto(ArrayList<String> bitMapList,String cont,int isTop,int state,String bTime,String eTime){
        JSONArray json=new JSONArray();
        // With an empty list, Images keeps whatever value it already held.
        if(!bitMapList.isEmpty()){
            for (String str: bitMapList) {
                json.put(str);
            }
            info.Images=json.toString();
        }
        info.Context=cont;
        info.sendState=0;
        info.toTop=isTop;
        info.SyncAttendMachine=state;
        info.startTime=bTime;
        info.endTime=eTime;
        SendHomeCricleInfo.insert(info);
        // Unlike the video and audio paths, the token request here gets null instead of a path.
        ImagePostHttpRequestByte.getInstance().getQiNiuToken(null);
    }






}
