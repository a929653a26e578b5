/*
 * Posts a login carrying device details, app version and credentials, then saves a UserInfo record
 * built from the JSON reply and notifies the listener. setData stores its inputs in fields before
 * it starts the request, and the setJson and success overrides read those fields.
 */
package com.peltavik.http.util;

import android.os.Build;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttp extends BaseHttpJson {

    /**
     * Returns a fresh instance on every call, so per-login fields are never shared between
     * requests.
     */
    public static LoginHttp getInstance() {
        return new LoginHttp();
    }

    private String userName,passWord, appVersion;
    private int versionCode;
    private ILogInListener listener;

    public void setData(String userName, String passWord, String appVersion,int versionCode, ILogInListener listener) {
        this.userName = userName;
        this.passWord = passWord;
        this.appVersion = appVersion;
        this.versionCode=versionCode;
        this.listener = listener;
        httpPost("https://api.school-service.example/Api/User/Login");
    }

    @Override
    protected JSONObject setJson(JSONObject json) {
        // The argument is replaced, not extended, so only the keys put below are sent.
        json = new JSONObject();
        try {
            json.put("EquipmentType", Build.MODEL);
            json.put("SystemType", "1");
            json.put("SystemVersion", Build.VERSION.RELEASE);
            json.put("AppVersionSdk", Build.VERSION.SDK);
            // Joins name and code: appVersion "2.4.1" with versionCode 37 gives "2.4.1(37)".
            json.put("AppVersion", appVersion+"("+versionCode+")");
            json.put("UserName", userName);
            json.put("PassWord", passWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void success(String results) {
        JSONObject json = null;
        try {
            json = new JSONObject(results);
            UserInfo userInfo = new UserInfo();
            userInfo.UserName = userName;
            // optString yields an empty string for any key the reply lacks, so a partial reply
            // still saves a record.
            userInfo.ImgApiUrl = json.optString("ImgApiUrl");
            userInfo.SchoolId = json.optString("SchoolId");
            userInfo.Sgin = json.optString("Sgin");
            userInfo.Token = json.optString("Token");
            userInfo.UserId = json.optString("UserId");
            userInfo.WebUrl = json.optString("WebUrl");
            userInfo.isDisturb = false;
            UserInfo.insert(userInfo);
            listener.success();
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a body that is not valid JSON reaches here, and the caller gets a fixed message
            // rather than that body.
            listener.fail("登录失败，请重试");
        }

    }

    @Override
    protected void fail(String results) {
        listener.fail(results);
    }

    public interface ILogInListener {
        void success();

        void fail(String msg);
    }
}
