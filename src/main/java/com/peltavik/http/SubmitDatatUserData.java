/*
 * Uploads the school-bus attendance records stored on the device. submitData loads the server URL
 * and the school credentials into shared fields, runs one posting pass over the stored records,
 * and then requests an upload token. When the token arrives, the photo of each stored record is
 * uploaded through QiNiuUpLoad, and each successful upload starts another posting pass. A posting
 * pass sends only records whose isUp flag is not 1 and whose photo already has a web URL in
 * HomecricleImageInfo, on one worker thread. Records the backend accepts are deleted together with
 * their photo file, and the registered listener is told through a Handler. startUpLoadImg1 also
 * leads to posting passes, so submitData must run first to set URL, USER_NAME and PWD.
 */
package com.peltavik.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

//提交学生数据信息

public class SubmitDatatUserData {
    /**
     * The shared instance is created lazily; getInstance reads it without the lock and takes the
     * lock only while the first instance is being created.
     */
    private static SubmitDatatUserData instance;
    private static final Object LOCK = new Object();
    private String URL;
    private String USER_NAME;
    private String PWD;
    /**
     * There is one worker thread, so record posts run one at a time, in the order they were
     * queued.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);


    public static SubmitDatatUserData getInstance() {
       if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SubmitDatatUserData();
            }
        }
        return instance;
    }
    /**
     * The credential fields are filled before any step starts, because each queued runnable reads
     * URL, USER_NAME and PWD when it runs, not when it is queued.
     */
    public void submitData(){
        SchoolBusTeacherDataInfo teacherInfo = SchoolBusTeacherDataInfo.read();
        URL = UserInfo.read().WebUrl;
        USER_NAME = teacherInfo.schoolName;
        PWD =  teacherInfo.schoolPwd;
        // Records that are already ready are posted first; the token request then leads to photo
        // uploads, and each successful upload calls the pass again.
        submitAttendanceDate();
        getQiNiuToken();
    }
    //提交考勤数据
    synchronized private void submitAttendanceDate(){
        // The method is synchronized, so two passes, for example from two upload callbacks, never
        // scan the records at the same time; the saved isUp mark keeps a record from being queued
        // in more than one pass.
        final ArrayList<SchoolBusCreditCardStudentsInfo> listBitmap = SchoolBusCreditCardStudentsInfo.read();
        if (listBitmap == null || listBitmap.isEmpty()) {
            return;
        }

        for (final SchoolBusCreditCardStudentsInfo info : listBitmap) {
            // isUp 1 means the record is queued or its post is in flight; the flag goes back to 0
            // only when the post fails or is refused.
            if (info.isUp == 1) {
                continue;
            }
            // The record's local photo path is the key for its uploaded image; until that entry
            // exists with a non-empty url, the record is skipped and waits for a later pass.
            final HomecricleImageInfo cInfo = HomecricleImageInfo.read(info.photo);
            if(cInfo == null || TextUtils.isEmpty(cInfo.url)){
                continue;
            }

            info.photoWeb = cInfo.url;
            // The flag is saved before the post is queued, so a pass that starts before this post
            // finishes skips the record.
            info.isUp = 1;
            SchoolBusCreditCardStudentsInfo.upData(info);
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String uri = URL + "/api/user/UploadTeacherAttendanceMachine";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("UserName", USER_NAME);
                        json.put("Password", PWD);
                        json.put("StudentId", info.studentId);
                        json.put("AttendanceTime", info.attendanceDate);
                        // Photo is the image base URL, a slash and the web key; for example, base
                        // B and key a.jpg give B/a.jpg.
                        json.put("Photo", UserData.getInstance().getUserInfo().ImgApiUrl+"/"+info.photoWeb);
                        json.put("CardId", info.cardNum);
                        json.put("Mold", info.mold);
                        json.put("ClassesId", info.classId);
                        json.put("OrganizationId",UserData.getInstance().getUserInfo().OrganizationId);
                        json.put("StudentName",info.studentName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HttpRequestPost.getRequest().post(uri, json, new HttpRequestPost.HttpRequestListener() {
                        @Override
                        public void HttpRequestSuccessListener(String results) {
                            // A record the backend refused (Code other than 200) stays queued for
                            // the next pass, like a failed one.
                            int code = 0;
                            try {
                                // optInt gives 0 when Code is missing, and code stays 0 when the
                                // reply is not JSON, so both count as a refusal.
                                code = new JSONObject(results).optInt("Code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code != 200) {
                                HttpRequestFailListener(results);
                                return;
                            }
                            // Once the backend took it, the record and its local photo file are
                            // removed, so it is never sent again.
                            SchoolBusCreditCardStudentsInfo.delete(info);
                            new File(info.photo).delete();
                            // Message 0 carries no data; the handler only uses it to call the
                            // listener on the thread whose Looper the handler was built with.
                            handler.sendEmptyMessage(0);
                        }
                        @Override
                        public void HttpRequestFailListener(String result) {
                            // Saving isUp 0 lets the next pass queue the record again.
                            info.isUp =  0;
                            SchoolBusCreditCardStudentsInfo.upData(info);
                        }
                    });
                }
            });
        }
    }
    private ISubmitStudentData listener;
    public void setListener(ISubmitStudentData l){
         listener = l;
    }
    //刷新界面
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // With no listener set, the message is dropped without reaching super.dispatchMessage.
            if(listener != null){
                listener.submitStudentDataListener();
                super.dispatchMessage(msg);
            }
        }
    };
    public interface ISubmitStudentData{
        void submitStudentDataListener();
    }
    //获取七牛token
    public void getQiNiuToken(){

        // When the token request fails or its reply is not JSON, nothing is uploaded and the
        // records stay stored for a later submitData.
        GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String token = json.optString("token");
                    startUpLoadImg1(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String result) {

            }
        });
    }
    /**
     * 开始上传七牛
     */
    public void startUpLoadImg1(String token){
        // The photo of every stored record is uploaded, whatever its isUp flag, and each success
        // runs a full pass, so n records can lead to n passes.
        ArrayList<SchoolBusCreditCardStudentsInfo> list = SchoolBusCreditCardStudentsInfo.read();
        for(SchoolBusCreditCardStudentsInfo info:list){
            // Each record gets its own listener, but a successful upload rechecks every record,
            // not only the one just uploaded.
            QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
                @Override
                public void success(String path) {
                   submitAttendanceDate();

                }

                @Override
                public void fail() {
                }
            }).upLoad(info.photo,token);
        }
    }
}
