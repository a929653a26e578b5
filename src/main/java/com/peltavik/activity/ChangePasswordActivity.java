/*
 * Lets the user change their password from a three-field form. The save button in the title bar
 * reads the fields and checks them locally in a fixed order: new password empty, confirmation
 * empty, old password empty, mismatch, then length. Only the first failing rule shows a message.
 * When every check passes, changePasswordHttp shows the inherited progress dialog and posts the
 * old and new password. On the reply it dismisses that dialog and shows a result dialog, and a
 * reported success leads back to the previous screen.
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
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.ui.dialog.MyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    private RelativeLayout exitLayout;
    private EditText newPasswordOne;
    private EditText newPasswordTwo;
    private EditText oldPassword;
    private RelativeLayout saveLayout;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        this.context = this;
        this.exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        this.newPasswordOne = (EditText) findViewById(R.id.change_password_edit_one);
        this.newPasswordTwo = (EditText) findViewById(R.id.change_password_edit_two);
        this.oldPassword = (EditText) findViewById(R.id.change_password_edit_old);
        this.saveLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        this.titleTextView = (TextView) findViewById(R.id.title_text);
        // Shows the exit and save areas of the shared title bar and turns the right-hand slot into
        // a text button by showing its label and hiding its image.
        this.saveLayout.setVisibility(View.VISIBLE);
        this.exitLayout.setVisibility(View.VISIBLE);
        this.titleTextView.setText("密码修改");
        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        nextText.setText("保存");
        nextText.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_next_image)).setVisibility(View.GONE);
        // The listener sits on the whole save layout, so the full area is tappable, not only its
        // text.
        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String passwordOne = ChangePasswordActivity.this.newPasswordOne.getText().toString();
                String passwordTwo = ChangePasswordActivity.this.newPasswordTwo.getText().toString();
                String oldPa = ChangePasswordActivity.this.oldPassword.getText().toString();
                // The checks form one else-if chain, so a tap shows at most one message; this
                // first branch uses the inherited showToast, the rest build Toasts directly.
                if (TextUtils.isEmpty(passwordOne)) {
                    showToast("请输入新密码");
                } else if (TextUtils.isEmpty(passwordTwo)) {
                    Toast.makeText(getApplicationContext(), "请确认新密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(oldPa)) {
                    Toast.makeText(getApplicationContext(), "请输入旧密码", Toast.LENGTH_SHORT).show();
                } else if (passwordOne.equals(passwordTwo)) {
                    if (ChangePasswordActivity.this.isNewPassword(passwordOne)) {
                        // The request only starts once every local check has passed; the user id
                        // is read from the inherited userInfo.
                        ChangePasswordActivity.this.changePasswordHttp(ChangePasswordActivity.this.userInfo.UserId, oldPa, passwordOne);
                    } else {
                        Toast.makeText(getApplicationContext(), "输入密码长度不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "密码输入不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Exit takes the same path as the system back key.
        this.exitLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ChangePasswordActivity.this.onBackPressed();
            }
        });
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Accepts lengths from 3 to 12 inclusive: "ab" (2) fails, "abc" (3) and any 12-character
     * password pass, and 13 characters fail; the characters themselves are not checked.
     */
    protected boolean isNewPassword(String passwordOne) {
        if (passwordOne.length() < 3 || passwordOne.length() > 12) {
            return false;
        }
        return true;
    }

    protected void changePasswordHttp(String userId, String oldPassword, String passwordOne) {
        // The dialog goes up before the request, and both listener callbacks dismiss it before
        // doing anything else.
        this.progressDialog.show();
        // Starts from the object the helper returns and adds this endpoint's fields to it.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        // These puts pass plain string values, so JSONObject.put has no invalid number to reject
        // and the catch only logs.
        try {
            json.put("UserId", userInfo.UserId);
            json.put("PassWord", oldPassword);
            json.put("NewPassWord", passwordOne);
            json.put("EncryptionType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.school-app.example/api/user/UpDateUserPassWord";
        HttpRequestPost.getRequest().post(url, json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String arg0) {
                ChangePasswordActivity.this.progressDialog.dismiss();
                try {
                    // optString turns a numeric 200 into "200" and a missing Code into "", so a
                    // text or number code of 200 counts as success and anything else, including no
                    // Code, shows the failure dialog.
                    if (new JSONObject(arg0).optString("Code").equals("200")) {
                        // Both the confirm and the cancel callback call onBackPressed, so after a
                        // successful change either button returns to the previous screen.
                        MyDialog dialog = new MyDialog(ChangePasswordActivity.this, "温馨提示", "修改成功", new MyDialog.Dialogcallback() {
                            public void ok() {
                                ChangePasswordActivity.this.onBackPressed();
                            }

                            public void cancel() {
                                ChangePasswordActivity.this.onBackPressed();
                            }
                        }, false);
                        dialog.show();
                    } else {
                        MyDialog dialog = new MyDialog(ChangePasswordActivity.this, "温馨提示", "修改失败");
                        dialog.show();
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object makes parsing throw, and then only a stack
                    // trace is logged.
                    e.printStackTrace();
                }
            }

            public void HttpRequestFailListener(String arg0) {
                ChangePasswordActivity.this.progressDialog.dismiss();
                // The failure text passed in by the HTTP layer becomes the dialog message
                // unchanged.
                MyDialog dialog = new MyDialog(ChangePasswordActivity.this, "温馨提示", arg0);
                dialog.show();
            }
        });
    }
}
