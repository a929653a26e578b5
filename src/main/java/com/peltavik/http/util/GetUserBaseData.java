/*
 * Downloads the logged-in user's basic profile and copies it into the local stores. setData stores
 * the listener and posts to the UserBasic path through BaseHttpJson. success hands the body to
 * setUserBaseData, which writes UserInfo, StudentSInfo, UserCompetenceInfo and ConactBookInfo in
 * that order and then refreshes UserData. A JSONException anywhere in that chain becomes a fixed
 * fail message.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.ConactBookInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserCompetenceInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户配置信息，家长端和教师端页面信息数据初始化
 */
public class GetUserBaseData extends BaseHttpJson{

    private IGetUserBaseListener listener;

    public static GetUserBaseData getInstance(){
        return new GetUserBaseData();
    }

    /**
     * Each call replaces the stored listener and sends a new request.
     */
    public void setData(IGetUserBaseListener listener){
        this.listener = listener;
        httpPost(UserInfo.read().WebUrl + "/api/User/UserBasic");
    }

    @Override
    protected JSONObject setJson(JSONObject json) {
        // No fields are added, so the server receives only the base JSON.
        return json;
    }

    @Override
    protected void success(String results) {
        try {
            setUserBaseData(results);
            if (listener != null){
                listener.success();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Writes that ran before the exception stay in place. For example, if
            // ConactBookDescript is malformed, UserInfo and the student rows are already saved
            // when fail is called.
            if (listener != null){
                listener.fail("登录失败，请重试");
            }
        }
    }

    @Override
    protected void fail(String results) {
        if (listener != null){
            listener.fail(results);
        }
    }

    public interface IGetUserBaseListener {
        void success();

        void fail(String result);
    }


    /**
     * Parses the profile body and replaces the local copies. It throws JSONException only when the
     * body or ConactBookDescript cannot be parsed, or when a contact entry is not an object.
     */
    protected static void setUserBaseData(String result)throws JSONException{

        JSONObject jsonObject = new JSONObject(result);
        // The stored record is read and its fields overwritten. Fields not assigned below keep
        // their stored values when insert writes the record back.
        UserInfo map = UserInfo.read();
        int userState = jsonObject.optInt("UserState");
        // UserState 2 clears the stored user and stops there, leaving students, authorities and
        // contacts untouched.
        if (userState == 2) {
            UserInfo.deleteAll();// 删除个人信息
        } else {
            map.UserName = jsonObject.optString("UserName");
            map.NickName = getString(jsonObject.optString("NickName"));
            map.HeadPortrait = getString(jsonObject.optString("HeadPortrait"));
            map.OrganizationId = jsonObject.optInt("OrganizationId");
            map.Role = jsonObject.optString("Role");
            map.teacherId = jsonObject.optInt("TeacherId");
            map.IsInvestor = jsonObject.optInt("IsInvestor");
            map.homeCricleBg = jsonObject.optString("HomeCircleBackgroundImage");
            map.OrganizationName = jsonObject.optString("OrganizationName");
            map.teacherHomeId = jsonObject.optInt("TeacherHomeCircleId");
            map.teacherPhotoId = jsonObject.optInt("TeacherTimeFlowsShadowId");
            map.TeacherClassName = jsonObject.optString("TeacherClassName");
            map.TeacherClassId = jsonObject.optInt("TeacherClassId");
            map.OrganizationDynamic = jsonObject.optString("OrganizationDynamic");
            Tools.setSharedPreferences(map.UserName, map.HeadPortrait);
            UserInfo.insert(map);// 个人信息存入数据库
            JSONArray studentsArray = jsonObject.optJSONArray("Students");
            // The local student rows are cleared even when Students is absent, so a reply without
            // that array leaves no students stored.
            StudentSInfo.deleteAll();// 删除本地学生信息
            if (studentsArray != null) {
                for (int i = 0; i < studentsArray.length(); i++) {// 遍历学生信息列表
                    JSONObject json = studentsArray.optJSONObject(i);
                    StudentSInfo studentInfo = new StudentSInfo();// 申明一个对象，用于存放数据库

                    studentInfo.studentClassName = json.optString("ClassName");
                    studentInfo.StudentId = json.optInt("StudentId");
                    studentInfo.StudentName = json.optString("StudentName");
                    studentInfo.studentClassId = json.optString("ClassId");
                    studentInfo.studentHead = json.optString("StudentPhoto");
                    studentInfo.studentHomeId = json.optString("homeCricleId");
                    studentInfo.studentPhotoId = json.optString("photoId");
                    StudentSInfo.insert(studentInfo);// 将对应数据存入数据库
                }
            }
            JSONArray AppAuthorities = jsonObject.optJSONArray("AppAuthorities"); // 教师权限
            ArrayList<UserCompetenceInfo> cList = new ArrayList<UserCompetenceInfo>();
            // Authorities are written only when the array is present; nothing here clears earlier
            // ones when it is missing.
            if (AppAuthorities != null){
                for (int i = 0; i < AppAuthorities.length(); i++) {
                    UserCompetenceInfo info = new UserCompetenceInfo();
                    info.competenceId = AppAuthorities.optJSONObject(i).optInt("Id");
                    info.competenceName = AppAuthorities.optJSONObject(i).optString("Name");
                    info.isAllow = AppAuthorities.optJSONObject(i).optBoolean("HaveAuthority");
                    cList.add(info);
                }
                UserCompetenceInfo.insert(cList);// 将对应数据存入数据库

            }
            /* 联系信息 */
            String str = jsonObject.optString("ConactBookDescript").replaceAll("'", "\"");
            // Single quotes were swapped for double quotes just above so that text such as
            // [{'Type':1,'CName':'a'}] parses as [{"Type":1,"CName":"a"}]. A missing key gives "",
            // on which new JSONArray throws.
            JSONArray ConactBookJson = new JSONArray(str);
            ArrayList<ConactBookInfo> Clist = new ArrayList<ConactBookInfo>();
            for (int i = 0; i < ConactBookJson.length(); i++) {
                ConactBookInfo cInfo = new ConactBookInfo();
                cInfo.type = ConactBookJson.getJSONObject(i).optInt("Type");
                cInfo.name = ConactBookJson.getJSONObject(i).optString("CName");
                Clist.add(cInfo);
            }
            // 将对应数据存入数据库
            ConactBookInfo.insert(Clist);
            // Called last, so the refresh runs after every insert above.
            UserData.getInstance().getUserInfo(); // 更新本地数据
        }

    }

    protected static String getString(String str) {
        // Empty or null input gives "". Otherwise every occurrence of "null" is removed, so "null"
        // becomes "" and "null.jpg" becomes ".jpg".
        return TextUtils.isEmpty(str) ? "" : str.replaceAll("null", "");
    }
}
