/*
 * Sends a text-only home-circle post. The post button checks the text, then decides the class,
 * album and student ids from the user's role and class list, either directly or through the class
 * popup, which calls back into chooseClassListener. sendMsg then sends the text with an empty
 * photo list, both option flags at 0 and empty times.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.PostNewHomeCricleRequest;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.popupwindow.ChooseClassPopWindow;

import java.util.ArrayList;

public class PostTextActivity extends BaseActivity implements ChooseClassPopWindow.IChooseClassListener {

    private RelativeLayout exitButton,postButton;
    private TextView titleTextView;
    /**
     * Set to this in onCreate and used as the owner of the discard-confirmation dialog.
     */
    private Context context;
    private EditText editText;
    /**
     * Trimmed text, refreshed by both the post button and onBackPressed and read by sendMsg.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_text_activity);
        context = this;

        exitButton = (RelativeLayout) findViewById(R.id.title_exit_layout);
        postButton = (RelativeLayout) findViewById(R.id.title_next_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        editText = (EditText) findViewById(R.id.post_edittext);

        postButton.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);

        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        nextText.setText("发布");
        nextText.setVisibility(View.VISIBLE);
        ImageView nextImage = (ImageView) findViewById(R.id.title_next_image);
        nextImage.setVisibility(View.GONE);

        titleTextView.setText("与朋友分享");

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg = editText.getText().toString().trim();

                // Unlike the photo screen, text is required here, since there are no photos.
                if (TextUtils.isEmpty(msg)) {
                    showToast("请填写发布内容");
                } else if (classList.isEmpty()) {
                    showToast("读取用户信息失败");
                } else if (userInfo.Role.equals("1")||classList.size() <= 1) {
                    String ClassId = classList.get(0).id;
                    String studentId = classList.get(0).studentId;
                    // Role "1" overrides the class id to "-1" and the student id to "0", as in the
                    // photo screen.
                    if (userInfo.Role.equals("1")) {
                        ClassId = "-1";
                        studentId="0";
                    }
                    if (TextUtils.isEmpty(studentId)) {
                        studentId = "0";
                    }
                    // For role "-1" a student id of "0", which an empty id also becomes, stops the
                    // send. Other roles may send with "0".
                    if (userInfo.Role.equals("-1")) {
                        if (studentId.equals("0")) {
                            showToast("studentId找不到");
                        } else{
                            String AlbumId = classList.get(0).homeId;
                            sendMsg(ClassId, AlbumId, studentId);
                        }
                    } else{
                        String AlbumId = classList.get(0).homeId;
                        sendMsg(ClassId, AlbumId, studentId);
                    }
                } else {
                    ChooseClassPopWindow popWindow = new ChooseClassPopWindow(PostTextActivity.this, classList);
                    popWindow.setChooseClassListener(PostTextActivity.this);
                    popWindow.showAsDropDown(postButton);
                }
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

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when trimmed text would be lost. Blank or whitespace-only
        // input closes at once.
        msg = editText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            super.onBackPressed();
        } else {
            MyDialog dialog = new MyDialog(context, "温馨提示", "要放弃发布动态么？", new MyDialog.Dialogcallback() {
                @Override
                public void ok() {
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }
    }

    protected void sendMsg(String ClassId, String AlbumId, String StudentId) {
        if (TextUtils.isEmpty(ClassId)) {
            showToast("账号信息错误，不能发布家园圈，请重新登录。");
        } else if (TextUtils.isEmpty(AlbumId)) {
            showToast("账号信息错误，不能发布家园圈，请重新登录。");
        } else {
            // The empty path list, zero flags and empty times make this a text-only post with no
            // to-top and no attendance sync.
            PostNewHomeCricleRequest post = new PostNewHomeCricleRequest(ClassId, AlbumId,StudentId);
            post.sendPhoto(new ArrayList<String>(), msg, 0, 0, "", "");
            // Result code 11 marks a text post for the caller. super.onBackPressed closes without
            // the confirmation dialog above.
            setResult(11);
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void chooseClassListener(ClassNameInfo classInfo) {
        String ClassId = classInfo.id;
        String AlbumId = classInfo.homeId;
        String studentId = classInfo.studentId;
        sendMsg(ClassId, AlbumId, studentId);
    }
}
