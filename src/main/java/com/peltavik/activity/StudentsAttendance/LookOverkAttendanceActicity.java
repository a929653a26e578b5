/*
 * Shows one student's attendance for one month as a calendar grid, with totals for expected,
 * attended and absent days. getAttendInfo drives each refresh. It labels the month, rebuilds the
 * day cells when the month appears among the stored semester months, then posts the month and
 * student id and hands a successful response to setData. setData marks each cell's state and
 * recomputes the totals. The student popup and the month popup change the current student and
 * month fields before calling getAttendInfo again. The first load uses the first stored student
 * and the current month.
 */
package com.peltavik.activity.StudentsAttendance;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseFragmentActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.AttendanceAdapter;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.popupwindow.SelectStudentPopWindow;
import com.peltavik.util.AttendanceMap;
import com.peltavik.util.GetWeek;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookOverkAttendanceActicity extends BaseFragmentActivity implements ChooseMonthPopWindow.IChooseMonthListener {

    /**
     * Backing list for the grid, shared with the adapter and rebuilt in place by initListData.
     * Each entry is one cell: day 0 marks a leading blank, and days 1 to n are the days of the
     * month.
     */
    private ArrayList<AttendanceMap> list;
    private AttendanceAdapter adapter;
    private RelativeLayout exitLayout;
    private TextView noAttendanceText, yingAttendanceText, attendanceText,
            titleTextView;
    private GridView gridView;
    private TextView timeText;
    private ArrayList<StudentSInfo> readStudents;
    private StudentSInfo studentSInfo;
    /**
     * Sent as the request's Month value. It must match the format of SemesterMonthInfo.month for
     * the grid to be rebuilt, and its hyphens are replaced when it is shown in timeText.
     */
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_over_attendance_activity);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        readStudents = StudentSInfo.readStudent();
        exitLayout.setVisibility(View.VISIBLE);
        yingAttendanceText = (TextView) findViewById(R.id.look_over_attendance_activity_ying);
        attendanceText = (TextView) findViewById(R.id.look_over_attendance_activity_yes);
        noAttendanceText = (TextView) findViewById(R.id.look_over_attendance_activity_no);
        gridView = (GridView) findViewById(R.id.look_over_attendance_activity_gridview);
        timeText = (TextView) findViewById(R.id.look_over_attendance_activity_time);
        list = new ArrayList<AttendanceMap>();
        // Builds a first layout from semester month index 0 before the adapter exists;
        // getAttendInfo rebuilds it for the real month.
        initListData(0);
        adapter = new AttendanceAdapter(context, list);
        gridView.setAdapter(adapter);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one student there is nothing to choose, so the title tap does
                // nothing. Otherwise the chosen student becomes current and the data reloads.
                if (UserData.getInstance().getStudents().size() != 1) {
                    SelectStudentPopWindow pop = new SelectStudentPopWindow(
                            LookOverkAttendanceActicity.this,
                            null,
                            new SelectStudentPopWindow.IChooseStudentListener() {

                                @Override
                                public void onChooseStudent(StudentSInfo info) {
                                    studentSInfo = info;
                                    getAttendInfo();
                                }
                            });
                    pop.showAtLocation(titleTextView, Gravity.CENTER, 0, 0);
                }

            }
        });

        // The month line opens the month picker this screen listens to.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMonthPopWindow pop = new ChooseMonthPopWindow(LookOverkAttendanceActicity.this);
                pop.setChooseMonthListener(LookOverkAttendanceActicity.this);
                pop.showAtLocation(timeText, Gravity.BOTTOM, 0, 0);
            }
        });

        // Requires at least one stored student, since get(0) throws on an empty list.
        studentSInfo = readStudents.get(0);
        month = Tools.getNowTimeMonth2();
        getAttendInfo();

    }

    /**
     * The parameter is an index into the stored semester months, not a calendar month number. The
     * method adds getWeek(month) - 1 blank cells and then one cell per day. For example, if
     * getWeek returns 3 and getCurrentMonthDay returns 30, the list gets 2 blanks and then days 1
     * to 30, 32 cells in all. Every state starts at 0 and is filled in later by setData.
     */
    protected void initListData(int month) {
        list.clear();
        int day = GetWeek.getWeek(month);
        int maxDay = GetWeek.getCurrentMonthDay(month);
        for (int i = 0; i < day - 1; i++) {
            AttendanceMap map = new AttendanceMap();
            map.day = 0;
            map.state = 0;
            list.add(map);
        }
        for (int i = 0; i < maxDay; i++) {
            AttendanceMap map = new AttendanceMap();
            map.day = i + 1;
            map.state = 0;
            list.add(map);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getAttendInfo() {
        // 获取月
        timeText.setText(month.replace("-", "年") + "月");
        ArrayList<SemesterMonthInfo> months = SemesterMonthInfo.read();
        // When the table is null or no stored month matches, the grid keeps its previous layout
        // while the labels and the request use the new month.
        for (int i = 0; months != null && i < months.size(); i++) {
            SemesterMonthInfo semesterMonthInfo = months.get(i);
            if (semesterMonthInfo.month.equals(month)) {
                initListData(i);
                break;
            }
        }
        titleTextView.setText(studentSInfo.StudentName + "考勤");
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        UserInfo userInfo = UserInfo.read();
        try {
            // A failure to add these fields is only logged, and the request is still sent.
            json.put("Month", month);
            json.put("StudentId", studentSInfo.StudentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        HttpRequestPost.getRequest().post(
                userInfo.WebUrl + "/api/Parent/AttendanceTwo", json,
                new HttpRequestPost.HttpRequestListener() {

                    @Override
                    public void HttpRequestSuccessListener(String result) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a body whose Code is 200 updates the grid. Any other code shows
                            // the body's Msg text and leaves the grid as it was.
                            if (jsonObject.optInt("Code") == 200) {
                                setData(result);
                            } else {
                                Toast.makeText(context,
                                        jsonObject.optString("Msg"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void HttpRequestFailListener(String result) {
                        progressDialog.dismiss();
                        Toast.makeText(context, result, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Sets every state to 0 first, so cells missing from the response show 0. It then copies each
     * entry's State onto the first cell whose day equals its Day. A later entry for the same day
     * overwrites an earlier one, and days not in the grid are dropped. A missing Day reads as 0,
     * so that entry lands on the first blank cell if there is one.
     */
    protected void setData(String result) {
        for (AttendanceMap map : list) {
            map.setState(0);
        }
        int days = 0;
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.optJSONArray("Attendance");
            days = json.optInt("days");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject dayJson = array.optJSONObject(i);
                int day = dayJson.optInt("Day");
                int state = dayJson.optInt("State");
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
        // Attended counts only cells whose state is exactly 1, and absent is worked out as days
        // minus attended. For example, days 22 with 20 cells in state 1 gives an absent count of
        // 2.
        int attend = 0;
        for (AttendanceMap map : list) {
            if (map.getState() == 1) {
                attend++;
            }
        }

        adapter.notifyDataSetChanged();
        yingAttendanceText.setText("应出勤" + days);
        attendanceText.setText("出勤  " + attend);
        noAttendanceText.setText("缺勤  " + (days - attend));
    }

    @Override
    public void chooseMonthListener(String month) {
        this.month = month;
        getAttendInfo();
    }

}
