/*
 * Composes an image-and-text notice in a rich editor, uploads its images and the generated HTML
 * page to Qiniu storage, and posts the page address to the SendNotice API for the recipients given
 * in the phoneNum extra. An upload token is fetched when the screen opens and kept in qiNiuToken
 * for every later upload. Pressing 完成 goes straight to onFinished when there are no images;
 * otherwise upImg starts one upload per image, and each success calls onFinished again. Results
 * return to the main thread through handler codes, and isUp makes onFinished return early while an
 * HTML upload or send is under way.
 */
package com.peltavik.activity.Notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.Constants;
import com.peltavik.util.UserData;
import com.mellefen.mricheditor.mricheditor.utils.TakePhotoUtils;
import com.mellefen.mricheditor.mricheditor.view.MRichEditor;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNoticeImgAndTextActivity extends BaseActivity {

    private RelativeLayout exitLayout, nextLayout;
    private TextView titleTextView, nextTextView;

    private Context context;

    private MRichEditor editor;

    /**
     * Set when the HTML upload starts and cleared on a failed upload, a failed send or a completed
     * send, so onFinished calls arriving from further image uploads return early in between.
     */
    boolean isUp = false;

    /**
     * Holds either the sentinel allParent or classParent, or a JSON array text of user ids such as
     * [12,7,1]; sendMessageHttp reads it.
     */
    private String phoneNum;
    String qiNiuToken = "";
    private String noticeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg_text_img);

        phoneNum = getIntent().getStringExtra("phoneNum");
        noticeType = getIntent().getStringExtra("noticeType");

        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);

        titleTextView = (TextView) findViewById(R.id.title_text);
        nextTextView = (TextView) findViewById(R.id.title_next_text);
        final ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);

        nextTextView.setText("完成");
        titleTextView.setText("图文通知");
        nextImg.setVisibility(View.GONE);
        exitLayout.setVisibility(View.VISIBLE);
        nextTextView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);

        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty editor only shows a toast. With no images, the HTML is built and
                // uploaded directly; otherwise the images go up first and onFinished runs from
                // each upload callback.
                if(editor.getEditorList().isEmpty()){
                    showToast("请插入发送的图文内容");
                }else {
                    if(editor.getImgPath().isEmpty()){
                        onFinished();
                    }else {
                        upImg();
                    }
                }
            }
        });

        // Application context, used to resolve the uris of picked images into file paths.
        context = getApplication();

        initMRichEditor();

        if(TextUtils.isEmpty(noticeType)){
            noticeType = "班级通知";
        }

        // The token arrives asynchronously and is stored for both the image and the HTML uploads;
        // if the request fails, the screen is left. A reply that isn't JSON only logs the error
        // and leaves the token unchanged.
        GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
            @Override
            public void success(String value) {
                try {
                    JSONObject object = new JSONObject(value);
                    String token = object.optString("token");
                    qiNiuToken = token;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String value) {
                showToast("获取token失败");
                onBackPressed();
            }
        });
    }

    /**
     * Handles results on the main thread. Code 0 reports an image upload failure, 1 a failed HTML
     * upload, and 2 a completed send, which clears isUp and leaves the screen; each case dismisses
     * the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://上传失败
                    progressDialog.dismiss();
                    showToast("上传失败");
                    break;
                case 1://发送失败
                    progressDialog.dismiss();
                    showToast("发送失败");
                    break;
                case 2://发送成功
                    progressDialog.dismiss();
                    isUp = false;
                    onBackPressed();
                    break;
            }
        }
    };

    private void initMRichEditor(){
        editor = (MRichEditor) findViewById(R.id.mre_editor);
        editor.setServerImgDir(UserData.getInstance().getUserInfo().ImgApiUrl);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //获取选择的图片
        if (resultCode == 0) {// RESULT_CANCELED
            Toast.makeText(this, "取消操作", Toast.LENGTH_LONG).show();
        } else if (requestCode == 1221) {
            String filePath = TakePhotoUtils.getRealFilePathByUri(context, data.getData());
            editor.insertImg(filePath);
        } else if(requestCode == 12321){
            String filePath = TakePhotoUtils.getRealFilePathByUri(context, data.getData());
            editor.insertImg(filePath);
        }
    }

    /**
     * Runs from the 完成 button and from every image upload success. For each image path it reads a
     * stored record and returns if one is missing, so only a call made after all records exist
     * continues. Each path is mapped to ImgApiUrl plus "/" plus the record's url. The HTML is then
     * written to a file named by the current time in milliseconds under Constants.PATH and
     * uploaded under that name.
     */
    public void onFinished(){
        if(isUp){
            return;
        }

        // wait until every image has been uploaded
        for(String path : editor.getImgPath()){
            HomecricleImageInfo imagInfo = HomecricleImageInfo.read(path);
            if(imagInfo != null){
                editor.setImgUrl(path, UserData.getInstance().getUserInfo().ImgApiUrl + "/" +imagInfo.url);
            }else{
                return;
            }
        }

        // The HTML is generated only after every image path has been given its server address.
        editor.createHtmlStr();

        final File file = editor.getHtmlFile(Constants.PATH+ File.separator+System.currentTimeMillis()+".html");

        isUp = true;
        NpApplication.getInstance().getQiNiuUploadManager().put(file,file.getName(),qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the notice content is the page's address: ImgApiUrl, then "/", then
                // the file name.
                if (info.isOK()) {
                    sendMessageHttp("图文通知", UserData.getInstance().getUserInfo().ImgApiUrl + "/" +file.getName());
                } else {
                    isUp = false;
                    handler.sendEmptyMessage(1);
                }
            }
        }, null);

    }

    /**
     * Starts one upload per image path, each with its own listener. The uploads run independently,
     * so several successes may each call onFinished, and any failure posts code 0.
     */
    private void upImg() {
        progressDialog.show();
        for (String str : editor.getImgPath()) {
            QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
                @Override
                public void success(String key) {
                    onFinished();
                }

                @Override
                public void fail() {
                    handler.sendEmptyMessage(0);
                }
            }).upLoad(str,qiNiuToken);
        }
    }

    /**
     * Builds the SendNotice payload. The allParent and classParent sentinels send an empty
     * ToUserId with the matching ObtainType, and any other value is parsed as a JSON array of ids.
     * A JSONException is only logged, and the request is still posted with the fields set before
     * it.
     */
    private void sendMessageHttp(String title, String messageContext) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            if (phoneNum.equals("allParent")) {
                json.put("ToUserId", "");
                json.put("ObtainType", "allParent");
            } else if (phoneNum.equals("classParent")) {
                json.put("ToUserId", "");
                json.put("ObtainType", "classParent");
            } else {
                JSONArray phones = new JSONArray(phoneNum);
                json.put("ToUserId", phones);
            }
            json.put("ClassId", userInfo.TeacherClassId);
            json.put("FromUserId", userInfo.UserId);
            json.put("FromName", userInfo.NickName);
            json.put("Content", messageContext);
            json.put("Title", title);
            json.put("PushContent", "");
            json.put("ObjectName", "RC:TxtMsg");
            json.put("NoticeType", noticeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/Api/User/SendNotice", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String value) {
                // Only Code 200 counts as sent; a refusal shows its Msg as a failed request does.
                try {
                    JSONObject reply = new JSONObject(value);
                    if (!reply.optString("Code").equals("200")) {
                        HttpRequestFailListener(reply.optString("Msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void HttpRequestFailListener(String value) {
                // Dismisses progress, shows the message and clears isUp, so another 完成 press runs
                // onFinished again.
                progressDialog.dismiss();
                MyDialog dialog = new MyDialog(SendNoticeImgAndTextActivity.this, "温馨提示", value);
                dialog.show();
                isUp = false;
            }
        });
    }
}
