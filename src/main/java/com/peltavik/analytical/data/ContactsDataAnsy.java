/*
 * Parses a contacts response and replaces three local tables: parents, teachers and groups.
 * Nothing is written unless all three arrays are present. Each table is cleared before it is
 * refilled. Parents and teachers are inserted as one batch list each, and groups are inserted one
 * row at a time.
 */
package com.peltavik.analytical.data;

import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.GroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDataAnsy {
    /**
     * httpData is the whole response text; the JSON root must be an object holding "Teachers",
     * "Parents" and "GroupLists" arrays.
     */
    public static void getContactsData(String httpData) {
        try {
            JSONObject json = new JSONObject(httpData);
            JSONArray teacherJsonArray = json.optJSONArray("Teachers");
            JSONArray parentJsonArray = json.optJSONArray("Parents");
            JSONArray groupJsonArray = json.optJSONArray("GroupLists");
            // If any one array is missing (for example, no "GroupLists"), no table is cleared, so
            // old data survives intact.
            if (null != parentJsonArray && null != teacherJsonArray && null != groupJsonArray) {
                // Clearing first drops rows from the previous sync that the new response no longer
                // lists.
                ContactsParentsInfo.deleteAll();
                ArrayList<ContactsParentsInfo> insertDatas = new ArrayList<ContactsParentsInfo>();
                for (int i = 0; i < parentJsonArray.length(); i++) {
                    JSONObject parentJson = parentJsonArray.optJSONObject(i);
                    ContactsParentsInfo info = new ContactsParentsInfo();
                    // optInt yields 0 and optString yields "" for a missing key, so an absent
                    // field is stored as a default rather than failing the parse.
                    info.studentClassId = parentJson.optInt("StudentClassId");
                    info.studentClassName = parentJson.optString("StudentClassName");
                    info.studentName = parentJson.optString("StudentName");
                    info.studentId = parentJson.optInt("StudentId");
                    info.parentsName = parentJson.optString("ParentsName");
                    info.parentsHeadImg = parentJson.optString("ParentsHeadImg");
                    info.parentsId = parentJson.optInt("ParentsId");
                    info.parentsPhone = parentJson.optString("ParentsPhone");
                    info.parentsLinkStudent = parentJson.optString("ParentsLinkStudent");
                    info.appStatus = parentJson.optString("AppStatus");
                    info.sex = parentJson.optString("Sex");
                    insertDatas.add(info);
                }
                ContactsParentsInfo.insert(insertDatas);
                // Teachers are cleared only after the parent insert, so the tables are replaced in
                // the order parents, teachers, then groups.
                ContactsTeacherInfo.deleteAll();
                ArrayList<ContactsTeacherInfo> teacherDatas = new ArrayList<ContactsTeacherInfo>();
				for (int i = 0;i < teacherJsonArray.length() ; i ++){
                    ContactsTeacherInfo info = new ContactsTeacherInfo();
					JSONObject teacherJson = teacherJsonArray.optJSONObject(i);
					info.teacherName=  teacherJson.optString("TeacherName");
					info.teacherClassName =  teacherJson.optString("TeacherClassName");
					info.teacherId = teacherJson.optInt("TeacherId");
					info.teacherHeadImg =  teacherJson.optString("TeacherHeadImg");
					info.teacherPhone =  teacherJson.optString("TeacherPhone");
					info.teacherClassId = teacherJson.optInt("TeacherClassId");
					info.role = teacherJson.optInt("Role");
					info.sex = teacherJson.optString("Sex");
                    teacherDatas.add(info);
				}
                ContactsTeacherInfo.insert(teacherDatas);
                GroupInfo.deleteAll();
                for (int i = 0; i < groupJsonArray.length(); i++) {
                    GroupInfo info = new GroupInfo();
                    // Group ids are read as strings even if the server sends them as numbers.
                    info.groupId = groupJsonArray.optJSONObject(i).optString("id");
                    info.groupName = groupJsonArray.optJSONObject(i).optString("Name");
                    info.createUserid = groupJsonArray.optJSONObject(i).optString("CreateUserid");
                    GroupInfo.insert(info);
                }
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, and it runs before any deleteAll, so
            // a malformed response leaves every table unchanged.
            e.printStackTrace();
        }

    }
}
