/*
 * Lets a user reset a forgotten password in two server calls: one asks for a verification code for
 * a phone number, the other sends the phone number, code and new password. Both click handlers
 * read the inputs into shared fields before checking them. Each request shows the inherited
 * progress dialog, and both its success and failure callbacks dismiss it. A successful code
 * request starts a 120-second countdown that disables the get-code button and relabels it each
 * second, then enables it again. A successful reset closes the screen.
 */
package com.peltavik.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.litesuits.orm.log.Log;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.ui.dialog.MyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class FindPassWordActivity extends BaseActivity {

    private EditText codeEditText;
    private EditText passwordEditText;
    private EditText phoneEditText;
    private TextView findPasswordGetCode;
    private RelativeLayout nextLayout;
    private RelativeLayout exitLayout;
    private Context context;
    /**
     * phoneNum, code and passWord are overwritten from the edit texts on each click and only carry
     * the latest input into the request methods.
     */
    private String phoneNum;
    private String code;
    private String passWord;
    /**
     * Created once in onCreate and started only after a code request succeeds.
     */
    private TimeCount time;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_password_activity);
        this.context = this;
        // The label shows millisUntilFinished divided by 1000 in whole seconds, so 119500 ms
        // remaining is shown as 119.
        this.time = new TimeCount(120000, 1000);
        phoneEditText = (EditText) findViewById(R.id.find_password_phone_edit);//手机号输入框
        codeEditText = (EditText) findViewById(R.id.find_password_code_edit);//验证码输入框
        passwordEditText = (EditText) findViewById(R.id.find_password_edit);//新密码输入框
        this.exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        findPasswordGetCode = (TextView) findViewById(R.id.find_password_get_code);//获取验证码
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);//点击完成提交服务器
        titleTextView = (TextView) findViewById(R.id.title_text);

        //设置下一步可见
        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        // The shared title bar's next slot shows text and hides its image, so it acts as the
        // submit button.
        nextText.setText("完成");
        nextText.setVisibility(View.VISIBLE);
        ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setVisibility(View.GONE);

        titleTextView.getPaint().setFakeBoldText(true);
        this.nextLayout.setVisibility(View.VISIBLE);
        this.exitLayout.setVisibility(View.VISIBLE);
        this.exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //获取验证码
        this.findPasswordGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The number is read again on each click, so the code is requested for whatever is
                // typed at that moment.
                phoneNum = phoneEditText.getText().toString();//取出手机号
                //判断手机号是否正确
                if (isPhoneNum(phoneNum)) {
                    //获取验证码
                    getUserCode(phoneNum);
                } else {
                    MyDialog dialog = new MyDialog(context, "温馨提示", "请输入正确手机号");
                    dialog.show();
                }
            }
        });

        //设置新的密码
        this.nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                phoneNum = phoneEditText.getText().toString();//取出手机号
                code = codeEditText.getText().toString();//取出验证码
                passWord = passwordEditText.getText().toString();//取出密码
                // The checks run in order: code empty, code exactly 6 characters, password rule,
                // phone filled in. Only the first failing check shows a message, and the request
                // is sent only when all of them pass. For example, code "12345" never reaches the
                // password check and gets the length message.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (code.length() == 6) {
                    // isPassWord returns true when the password breaks the rule, so true here
                    // means reject.
                    if (isPassWord(passWord)) {
                        Toast.makeText(getApplicationContext(), "请按规则输入密码", Toast.LENGTH_SHORT).show();
                    } else if (isPhoneNum(phoneNum)) {

                        //提交请求设置新密码
                        upDateUserPassWord(phoneNum, passWord, code);
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "验证码长度不正确", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 检测密码是否不符合规则（为空或少于3位）
     *
     * @param password 密码
     * @return 不符合规则时返回true
     */
    protected boolean isPassWord(String password) {
        // An empty password or one under 3 characters fails. "ab" returns true and "abc" returns
        // false, and no upper limit or character check applies.
        if (TextUtils.isEmpty(password) || (password.length() < 3)) {
            return true;
        }
        return false;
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
     * 获取验证码
     *
     * @param phoneNum 电话号码
     */
    private void getUserCode(String phoneNum) {
        // Both callbacks below dismiss this dialog, whichever way the request ends.
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {

            json.put("UserName", phoneNum);
            json.put("Type", "3");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://api.school-app.example/api/user/SendPhoneCode";

        HttpRequestPost.getRequest().post(url, json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String response) {
                progressDialog.dismiss();
                Log.i("FindPassWordActivity", "发送验证码成功-->" + response);
                // A refusal, such as a number that is not registered, is shown as a failure.
                try {
                    JSONObject reply = new JSONObject(response);
                    // optInt gives 0 when Code is missing or not numeric, so such a reply is
                    // routed to the failure callback. Msg is shown there, or an empty string when
                    // it is absent.
                    if (reply.optInt("Code") != 200) {
                        HttpRequestFailListener(reply.optString("Msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //计时
                time.start();
                MyDialog dialog = new MyDialog(context, "验证码请求成功,请耐心等待", "120秒后可重新获取验证码");
                dialog.show();
            }

            @Override
            public void HttpRequestFailListener(String error) {
                progressDialog.dismiss();
                Log.i("FindPassWordActivity", "发送验证码失败-->" + error);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置新的密码
     *
     * @param phoneNum    电话号码
     * @param newPassword 要设置的新密码
     * @param code        用户输入的验证码
     */
    protected void upDateUserPassWord(String phoneNum, String newPassword, String code) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", phoneNum);
            json.put("Code", code);
            json.put("NewPassWord", newPassword);
            json.put("EncryptionType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.school-app.example/api/user/BackUserPassWord";
        HttpRequestPost.getRequest().post(url, json, new HttpRequestPost.HttpRequestListener() {

            @Override
            public void HttpRequestSuccessListener(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // optString turns a numeric 200 into "200", so a Code sent as a number or as a
                    // string matches. A missing Code gives an empty string and is reported as a
                    // failure.
                    String code = json.optString("Code");//返回代码
                    if (code.equals("200")) {
                        Toast.makeText(context, "密码设置成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so after a failure the inputs stay
                        // filled in for a retry.
                        finish();
                    } else {
                        Toast.makeText(context, "密码设置失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only printed. The dialog is already dismissed and no
                    // message reaches the user.
                    e.printStackTrace();
                }

            }

            @Override
            public void HttpRequestFailListener(String error) {
                progressDialog.dismiss();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检测手机号是否已填写
     *
     * @param phone 手机号
     * @return 不为空时返回true
     */
    protected boolean isPhoneNum(String phone) {
        // Trimming makes a phone of only spaces count as empty, but callers still send the
        // untrimmed text they read.
        String p = phone.trim();
        boolean flag = true;

        if (TextUtils.isEmpty(p)) {
            flag = false;
        }
        return flag;
    }


    /**
     * As an inner class it can reach the enclosing activity's get-code button from its callbacks.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            findPasswordGetCode.setText("重新验证");
            // Makes the button tappable again once the countdown ends and replaces the seconds
            // label with a retry prompt.
            findPasswordGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Applied on every tick, so the button stays disabled for the whole countdown.
            findPasswordGetCode.setClickable(false);
            findPasswordGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
