/*
 * Collects free-text feedback and posts it together with the current user's id, name and nickname.
 * The title bar's right-hand button passes the typed text to sendFeedBackHttp. That method checks
 * the text and the inherited userInfo before it builds the request. While the request runs, a
 * non-cancellable progress dialog covers the screen. Any success callback closes the screen, while
 * a failure keeps it open with a toast so the same text can be sent again.
 */
package com.peltavik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.HttpRequestPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用反馈
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Endpoint for the feedback POST, read only by sendFeedBackHttp.
     */
    private final String HTTP = "http://api.school-app.example/api/user/AddPropose";
    private RelativeLayout backLayout;
    private RelativeLayout titleNextLayout;
    private EditText contextEdit;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        // Non-cancellable so the user cannot dismiss the spinner and submit again while a request
        // is pending; the request callbacks dismiss it.
        progressDialog.setCancelable(false);
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleNextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        contextEdit = (EditText) findViewById(R.id.feed_back_activity_edit);
        titleTextView = (TextView) findViewById(R.id.title_text);
        // Draws the title in synthetic bold through its Paint instead of a bold typeface.
        titleTextView.getPaint().setFakeBoldText(true);

        backLayout.setVisibility(View.VISIBLE);
        titleNextLayout.setVisibility(View.VISIBLE);

        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        nextText.setText("完成");
        nextText.setVisibility(View.VISIBLE);
        ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setVisibility(View.GONE);

        titleTextView.setText("使用反馈");

        //监听返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();

            }
        });

        //完成按钮
        titleNextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The raw text is passed as typed; a message of only spaces is not empty for
                // TextUtils.isEmpty, so it passes the first check.
                sendFeedBackHttp(contextEdit.getText().toString());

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
    }

    /**
     * 发送反馈的消息
     *
     * @param msg 反馈内容
     */
    private void sendFeedBackHttp(String msg) {
        // The empty-text check runs before the user check, so an empty message is reported even
        // when userInfo is also missing.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), "请输入反馈内容！", Toast.LENGTH_LONG).show();
        } else if (this.userInfo == null) {
            Toast.makeText(getApplicationContext(), "信息错误，请重新登陆再反馈意见！", Toast.LENGTH_LONG).show();
        } else {
            //提交反馈
            JSONObject json = new JSONObject();
            try {
                // Person and Contact are filled from the user's name and nickname, not from
                // anything entered on this screen.
                json.put("UserId", userInfo.UserId);
                json.put("Person", userInfo.UserName);
                json.put("Contact", userInfo.NickName);
                json.put("ProposeContent", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog appears only after both checks pass, so a rejected input never shows it.
            progressDialog.show();
            HttpRequestPost.getRequest().post(HTTP, json, new HttpRequestPost.HttpRequestListener() {

                @Override
                public void HttpRequestSuccessListener(String response) {
                    // The response body is not read: any success callback counts as submitted and
                    // closes the screen.
                    progressDialog.dismiss();
                    onBackPressed();
                }

                @Override
                public void HttpRequestFailListener(String error) {
                    progressDialog.dismiss();
                    // The screen and its text stay in place, so the user can press the button
                    // again to resend.
                    Toast.makeText(getApplicationContext(), "提交失败，请重新提交！", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
