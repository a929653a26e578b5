/*
 * Shows one month of a student's attendance as a calendar grid with totals. lazyLoad creates the
 * progress dialog and rebuilds the shared cell list: blank cells with day 0 for the weekdays
 * before the first, then one cell per day of the month. It then posts the month and student id to
 * the server, and setData copies each returned state into its day cell, counts attended and absent
 * days, and refreshes the adapter and labels. The adapter holds the same list, so the list is
 * cleared and refilled, never replaced.
 */
package com.peltavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.adapter.AttendanceAdapter;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.ui.dialog.CustomProgressDialog;
import com.peltavik.util.AttendanceMap;
import com.peltavik.util.GetWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends BaseFragment {
    private GridView gridView;
    private TextView attendanceText, noAttendanceText, yingAttendanceText, dataText;
    private AttendanceAdapter adapter;
    private CustomProgressDialog dialog;
    private ArrayList<AttendanceMap> list;
    private int studentId = 0;
    /**
     * Number of months back from the current month that the grid shows: 0 is this month and 1 the
     * one before.
     */
    private int mouth = 0;
    /**
     * Taken straight from the response's "days" field, not counted from the grid.
     */
    int days;    // 应出勤天数

    public void setStudentData(int studentId, int mouth) {
        this.mouth = mouth;
        this.studentId = studentId;
    }

    // 学生id
    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attendance, container, false);
        yingAttendanceText = (TextView) rootView.findViewById(R.id.attendance_activity_ying);
        attendanceText = (TextView) rootView.findViewById(R.id.attendance_activity_yes);
        noAttendanceText = (TextView) rootView.findViewById(R.id.attendance_activity_no);
        dataText = (TextView) rootView.findViewById(R.id.attendance_activity_data_text);
        gridView = (GridView) rootView.findViewById(R.id.attendance_fragment_gridview);
        // Keeps a list that already exists so the adapter and lazyLoad work on the same instance.
        if (list == null) {
            list = new ArrayList<AttendanceMap>();
        }
        adapter = new AttendanceAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        // getMonth returns "year-month" with no zero padding, so the label becomes the year, then
        // 年, then the month number.
        dataText.setText(getMonth(mouth).replace("-", "年"));
        return rootView;
    }

    // 获取考勤信息
    private void getAttendInfo() {
        String month = getMonth(mouth);    // 那一年那一月
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        UserInfo userInfo = UserInfo.read();
        try {
            json.put("Month", month);    // 年月
            json.put("StudentId", studentId);    // 学生id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is created in lazyLoad, so this request is only sent after it.
        dialog.show();
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/Parent/AttendanceTwo", json,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any code other than 200 shows the server's Msg and leaves the grid
                            // as it was.
                            if (jsonObject.optInt("Code") != 200) {
                                dialog.dismiss();
                                Toast.makeText(NpApplication.getInstance(), jsonObject.optString("Msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                setData(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void HttpRequestFailListener(String result) {
                        dialog.dismiss();
                        Toast.makeText(NpApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 处理数据
    protected void setData(String result) {
        // 初始化数据
        for (AttendanceMap map : list) {
            // Clears states from an earlier response, so a day missing from the new array counts
            // as absent.
            map.setState(0);
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.optJSONArray("Attendance");
            days = json.optInt("days");
            // A missing Attendance array leaves every cell at state 0.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);    // 每一项
                int day = object.optInt("Day");    // 一月中的第几天
                int state = object.optInt("State");    // 出勤状态
                // The first cell with a matching day takes the state; a later entry for the same
                // day overwrites it, and a day beyond the month's length matches no cell and is
                // dropped.
                for (AttendanceMap map : list) {
                    if (map.getDay() == day) {
                        map.setState(state);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Padding cells also hold state 0, so they are skipped by their day 0 when counting absences;
        // states other than 0 and 1 count in neither total.
        int attend = 0, noAttend = 0;
        // For a 30-day month with 20 days at state 1 and 2 days at state 2, attend is 20 and
        // noAttend is 8.
        for (AttendanceMap map : list) {
            if (map.getState() == 1) {
                attend++;
            } else if (map.getState() == 0 && map.getDay() > 0) {
                noAttend++;
            }
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
        yingAttendanceText.setText("应出勤" + days);
        attendanceText.setText("出勤  " + attend);
        noAttendanceText.setText("缺勤  " + noAttend);

    }


    private String getMonth(int mouth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add carries across years, so going back 1 month from January gives December of
        // the previous year.
        cal.add(Calendar.MONTH, -mouth);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return year + "-" + month;
    }

    @Override
    protected void lazyLoad() {
        if (list == null) {
            list = new ArrayList<AttendanceMap>();
        }
        dialog = CustomProgressDialog.createDialog(getActivity());
        // The list is emptied in place because the adapter keeps a reference to it.
        list.clear();
        // One less than this value is the number of leading blank cells: a value of 1 adds none
        // and 3 adds two.
        int day = GetWeek.getWeek(mouth);
        int maxDay = GetWeek.getCurrentMonthDay(mouth);
        for (int i = 0; i < day - 1; i++) {
            AttendanceMap map = new AttendanceMap();
            // Day 0 marks a padding cell, which the absence count skips.
            map.day = 0;
            map.state = 0;
            list.add(map);
        }
        // 本月的天数
        for (int i = 0; i < maxDay; i++) {
            AttendanceMap map = new AttendanceMap();
            map.day = i + 1;
            map.state = 0;    // 出勤状态 1出勤  0缺勤
            list.add(map);
        }

        // 获取数据
        getAttendInfo();
    }
}
