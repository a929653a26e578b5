/*
 * Processes stored home-circle posts (SendHomeCricleInfo rows) by uploading each post's video or
 * images and then submitting every post whose media already have remote keys. rStartUpLoad picks
 * the media, getQiNiuToken fetches an upload token, and startUpLoadImg1 hands each file to
 * QiNiuUpLoad. Every upload success re-runs postImgHomeCricleRequest, which rescans all stored
 * posts. Remote keys are shared through HomecricleImageInfo rows that QiNiuUpLoad writes before it
 * reports success. The UI learns of progress only through EventBus messages named "send",
 * "sendHomeCricleSuccess" and "sendHomeCricleFail".
 */
package com.peltavik.http;

import android.text.TextUtils;

import com.peltavik.http.util.AddHomeCricleHttp;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.ImagePostHttpRequestInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePostHttpRequestByte {
    private static ImagePostHttpRequestByte instance;
    private static final Object obj = new Object();

    /**
     * Lazily creates the one instance returned to every caller.
     */
    public static ImagePostHttpRequestByte getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new ImagePostHttpRequestByte();
                }
            }
        }
        return instance;
    }

    /**
     * Video takes priority over Images: a post with both uploads only its video here. If the video
     * path is empty or the file is absent, the stored post is deleted. For images, the first
     * listed path that is empty or missing deletes the post and returns, but token requests
     * already started for earlier images still run. With neither field set, the post goes straight
     * to postImgHomeCricleRequest. A null argument does nothing.
     */
    public void rStartUpLoad(SendHomeCricleInfo data) {
        if (data != null) {
            ImagePostHttpRequestInfo postInfo = new ImagePostHttpRequestInfo();
            if (!TextUtils.isEmpty(data.Video)) {
                postInfo.path = data.Video;
                postInfo.classId = data.ClassId;
                postInfo.albumId = data.AlbumId;
                postInfo.StudentId = data.StudentId;
                postInfo.SyncAttendMachine = data.SyncAttendMachine;
                postInfo.toTop = data.toTop;
                postInfo.startTime = data.startTime;
                postInfo.endTime = data.endTime;
                if (!TextUtils.isEmpty(postInfo.path) && (new File(postInfo.path)).exists()) {
                    getQiNiuToken(postInfo);
                } else {
                    SendHomeCricleInfo.delete(data);
                }
            } else if (!TextUtils.isEmpty(data.Images)) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data.Images);
                    for (int i = 0; i < jsonArray.length();i++){
                        ImagePostHttpRequestInfo postInfos = new ImagePostHttpRequestInfo();
                        postInfos.path = Tools.string2Json(jsonArray.optString(i));
                        postInfos.classId = data.ClassId;
                        postInfos.albumId = data.AlbumId;
                        postInfos.StudentId = data.StudentId;
                        postInfo.SyncAttendMachine = data.SyncAttendMachine;
                        postInfo.toTop = data.toTop;
                        postInfo.startTime = data.startTime;
                        postInfo.endTime = data.endTime;
                        if (TextUtils.isEmpty(postInfos.path) || !(new File(postInfos.path)).exists()) {
                            SendHomeCricleInfo.delete(data);
                            return;
                        }
                        getQiNiuToken(postInfos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                postImgHomeCricleRequest();
            }
        }
    }

    /**
     * With a null postInfo1, every stored ImagePostHttpRequestInfo is uploaded, and an empty store
     * submits any ready posts directly. Each upload success re-runs the full scan, so n files
     * trigger n scans.
     */
    public void startUpLoadImg1(String token, ImagePostHttpRequestInfo postInfo1) {
        ArrayList<ImagePostHttpRequestInfo> imagePostHttpRequestInfo = new ArrayList<>();
        if (postInfo1 == null) {
            imagePostHttpRequestInfo = ImagePostHttpRequestInfo.read();
        } else {
            imagePostHttpRequestInfo.add(postInfo1);
        }
        if (imagePostHttpRequestInfo.isEmpty()) {
            postImgHomeCricleRequest();
        } else {
            for (final ImagePostHttpRequestInfo InfoPath : imagePostHttpRequestInfo) {
                // On success a fresh scan sends whatever is now ready. On failure the path is
                // marked through SendHomeCricleInfo.commentState and "sendHomeCricleFail" is
                // posted.
                QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
                    @Override
                    public void success(String result) {
                        postImgHomeCricleRequest();
                    }

                    @Override
                    public void fail() {
                        SendHomeCricleInfo.commentState(InfoPath.path);
                        EventBus.getDefault().post(new EventBusMap("sendHomeCricleFail"));
                    }
                }).upLoad(InfoPath.path, token);
            }
        }
    }

    /**
     * Posts "send" before the request. The token is read from the "token" field of the reply. A
     * reply that cannot be parsed is only logged, so no failure event follows in that case.
     */
    public void getQiNiuToken(final ImagePostHttpRequestInfo postInfo1) {
        EventBus.getDefault().post(new EventBusMap("send"));
        GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {

            @Override
            public void success(final String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String token = jsonObject.optString("token");
                    startUpLoadImg1(token, postInfo1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String result) {
                if (postInfo1 != null)
                    SendHomeCricleInfo.commentState(postInfo1.path);
                EventBus.getDefault().post(new EventBusMap("sendHomeCricleFail"));
            }
        });
    }

    /**
     * Synchronized on the single instance, so two upload callbacks cannot scan and delete stored
     * posts at the same time. It makes three passes over one snapshot: posts with no media, image
     * posts whose keys are all ready, and video posts with a stored key.
     */
    private synchronized void postImgHomeCricleRequest() {
        ArrayList<SendHomeCricleInfo> sendHomeCricleInfoList = SendHomeCricleInfo
                .read();
        if (sendHomeCricleInfoList == null || sendHomeCricleInfoList.isEmpty())
            return;

        for (SendHomeCricleInfo info : sendHomeCricleInfoList) {
            // Each row is deleted before it is submitted, so a later scan does not send it again.
            // addHomeCricleEntrty stores it again if submission fails.
            if (TextUtils.isEmpty(info.Audio) && TextUtils.isEmpty(info.Images) && TextUtils.isEmpty(info.Video)) {
                SendHomeCricleInfo.delete(info);
                addHomeCricleEntrty(info);
            }
        }

        for (SendHomeCricleInfo info : sendHomeCricleInfoList) {
            if (!TextUtils.isEmpty(info.Images)) {
                try {
                    String imagePaths = "";
                    JSONArray imagePathsArray = new JSONArray(info.Images);
                    for (int i = 0; i < imagePathsArray.length(); i++) {
                        // Only files that exist and for which Tools.isBitmapDamage returns true
                        // are considered; other files are skipped without holding the post back.
                        if ((new File(imagePathsArray.optString(i))).exists() && Tools.isBitmapDamage(imagePathsArray.optString(i))) {
                            HomecricleImageInfo imageInfo = HomecricleImageInfo.read(imagePathsArray.optString(i));
                            // Any considered file without a stored key clears the result and
                            // stops, so the post waits for a later scan. Example: files a and b
                            // with keys ka and kb give "ImgApiUrl/ka,ImgApiUrl/kb" in webImages.
                            if (imageInfo != null)
                                if (!TextUtils.isEmpty(imageInfo.url))
                                    imagePaths = imagePaths + " " + UserData.getInstance().getUserInfo().ImgApiUrl + "/" + imageInfo.url;
                                else {
                                    imagePaths = "";
                                    break;
                                }
                            else {
                                imagePaths = "";
                                break;
                            }
                        }
                    }
                    imagePaths = imagePaths.trim().replaceAll(" ", ",");
                    // If no file was considered, the result is also empty and the post stays
                    // stored.
                    if (!TextUtils.isEmpty(imagePaths)) {
                        info.webImages = imagePaths;
                        SendHomeCricleInfo.delete(info);
                        addHomeCricleEntrty(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        for (SendHomeCricleInfo info : sendHomeCricleInfoList) {
            if (!TextUtils.isEmpty(info.Video)) {
                HomecricleImageInfo imageInfo = HomecricleImageInfo.read(info.Video);
                if (imageInfo != null) {
                    info.webVideo = UserData.getInstance().getUserInfo().ImgApiUrl + "/" + imageInfo.url;
                    SendHomeCricleInfo.delete(info);
                    // The local video is removed only when its path contains "npkj/video"; other
                    // video files stay on disk.
                    if (info.Video.contains("npkj/video"))
                        new File(info.Video).delete();
                    addHomeCricleEntrty(info);
                }
            }
        }
    }

    /**
     * On failure the post is stored again with sendState 1 and a failure event is posted. On
     * success nothing is stored, because the caller already deleted the row.
     */
    protected synchronized void addHomeCricleEntrty(
            final SendHomeCricleInfo info) {
        AddHomeCricleHttp.getInstance().setData(info,
                new AddHomeCricleHttp.IAddHomeCricleHttpListener() {
                    @Override
                    public void success(String result) {
                        EventBus.getDefault().post(new EventBusMap("sendHomeCricleSuccess"));
                    }

                    @Override
                    public void fail(String result) {
                        info.sendState = 1;
                        SendHomeCricleInfo.insert(info);
                        EventBus.getDefault().post(new EventBusMap("sendHomeCricleFail"));
                    }
                });
    }
}
