/*
 * Sends a plain-text notice: the user types a title and a body, and the text is converted and
 * posted to the SendNotice API for the recipients in the phoneNum extra. The noticeType and Num
 * extras from the launching screen set the notice category (default 班级通知) and the recipient count
 * shown. sendMsg checks that both fields are filled, then sendMessageHttp builds the payload,
 * shows progress and reports the server's reply in a dialog.
 */
package com.peltavik.activity.Notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNotificationActivity extends BaseActivity{

    private Context context;

    private RelativeLayout exitLayout,sendLayout;

    private EditText titleEditText,contextEditText;

    private TextView numText,titleText;

    /**
     * num is the recipient count as text; it is absent on the garden picker's all-parents path,
     * and the count label is then hidden.
     */
    private String num,noticeType;

    /**
     * Holds allParent, classParent, or a JSON array text such as [12,7,1].
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_class_notification_activity);
        context = this;

        phoneNum = getIntent().getStringExtra("phoneNum");
        noticeType = getIntent().getStringExtra("noticeType");
        num = getIntent().getStringExtra("Num");

        exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
        sendLayout = (RelativeLayout)findViewById(R.id.title_next_layout);

        titleEditText = (EditText)findViewById(R.id.send_class_notification_title);
        contextEditText = (EditText)findViewById(R.id.send_class_notification_context);

        numText = (TextView)findViewById(R.id.send_class_notification_num);
        titleText = (TextView)findViewById(R.id.title_text);

        exitLayout.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.VISIBLE);
        TextView nextText = (TextView)findViewById(R.id.title_next_text);
        nextText.setText("发送");
        nextText.setVisibility(View.VISIBLE);
        ImageView nextImg = (ImageView)findViewById(R.id.title_next_image);
        nextImg.setVisibility(View.GONE);

        if(TextUtils.isEmpty(num)){
            numText.setVisibility(View.GONE);
        }else{
            // Shown as the count followed by 人; for example, 5 gives 5人.
            numText.setText(num+"人");
        }
        titleText.setText("发通知");

        if(TextUtils.isEmpty(noticeType)){
            noticeType = "班级通知";
        }

        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard is toggled each time the screen comes back to the
        // front.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //打开
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the same payload as the image-and-text composer, with the converted typed text as
     * Content and Title. The progress dialog is shown only after the payload is built and is
     * dismissed on either outcome.
     */
    private void sendMessageHttp(String title, String messageContext) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            if(phoneNum.equals("allParent")){
                json.put("ToUserId", "");
                json.put("ObtainType", "allParent");
            }else if(phoneNum.equals("classParent")){
                json.put("ToUserId", "");
                json.put("ObtainType", "classParent");
            }else {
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
        progressDialog.show();
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/Api/User/SendNotice", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String value) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(value);
                    String code = object.optString("Code");
                    // Any Code other than 200 shows the server's Msg. Code 200 shows a success
                    // dialog whose ok and cancel both leave the screen, and a reply that isn't
                    // JSON is only logged.
                    if (!code.equals("200")) {
                        MyDialog dialog = new MyDialog(context, "温馨提示", object.optString("Msg"));
                        dialog.show();
                    } else {
                        MyDialog dialog = new MyDialog(context, "温馨提示", "发送成功", new MyDialog.Dialogcallback() {
                            @Override
                            public void ok() {
                                onBackPressed();
                            }

                            @Override
                            public void cancel() {
                                onBackPressed();
                            }
                        }, false);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String value) {
                progressDialog.dismiss();
                MyDialog dialog = new MyDialog(context, "温馨提示", value);
                dialog.show();
            }
        });
    }

    /**
     * Rejects an empty title or body with a dialog and sends nothing. The local variable context
     * holds the body text and hides the field, so the dialogs use
     * SendNotificationActivity.this.context. Both texts go through Tools.utf8ToUnicode, then have
     * every "ffff" substring removed before sending.
     */
    private void sendMsg(){
        String title = titleEditText.getText().toString();
        String context = contextEditText.getText().toString();
        if (title.length() < 1) {
            MyDialog dialog = new MyDialog(SendNotificationActivity.this.context, "温馨提示", "请输入标题");
            dialog.show();
            return;
        }else if (context.length() < 1) {
            MyDialog dialog = new MyDialog(SendNotificationActivity.this.context, "温馨提示", "请输入消息内容");
            dialog.show();
            return;
        }
        title = Tools.utf8ToUnicode(title);
        title = title.replaceAll("ffff", "");
        context = Tools.utf8ToUnicode(context);
        context = context.replaceAll("ffff", "");
        sendMessageHttp(title,context);
    }
}
