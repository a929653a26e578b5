/*
 * Shows one month of attendance counts for each teacher of an organization, and lets the user
 * switch months or open one teacher's detail. onCreate reads the organization, month and school
 * name from the launching Intent and fills in defaults for any that are missing. It then calls
 * getHttpData, which the month picker also calls back into. getHttpData stores the month, retitles
 * the screen, fetches the data and rebuilds dataList, which the adapter reads directly. The month
 * field therefore holds the month last requested, and row taps forward it together with the
 * teacher id.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.TeacherAttendance.TeacherOwnerAttendanceActivity;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.http.util.SingleOrganizationAttendanceHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有老师考勤率页面
 */
public class TeacherAttendanceActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {
    /**
     * Intent extra keys read by onCreate; a caller launching this screen must use these exact keys
     * for the values to be picked up.
     */
    public static final String SCHOOL_ID = "organizationId";// 学校ID
    public static final String MONTH = "month";// 月份
    public static final String SCHOOL_NAME = "school_name";// 学校姓名


    /**
     * Zero means no organization was passed; onCreate then substitutes the logged-in user's
     * OrganizationId.
     */
    private int organizationId;// 学校ID
    private String month;// 月份

    private String schoolName;// 学校名字

    private RelativeLayout backLayout, nextLayout;
    private TextView titleView;
    private ImageView nextImg;
    private ListView listView;
    private MyAdapter adapter;


    /**
     * Rows from the last successful response, shared with MyAdapter, which reads it by position,
     * so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<SchoolTeacherMap> dataList;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_attendance_activity);
        // getIntExtra yields 0 when the extra is absent, which triggers the fallback further down.
        organizationId = this.getIntent().getIntExtra(SCHOOL_ID, 0);
        month = this.getIntent().getStringExtra(MONTH);

        schoolName = this.getIntent().getStringExtra(SCHOOL_NAME);


        backLayout = (RelativeLayout) this.findViewById(R.id.title_exit_layout);
        titleView = (TextView) this.findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) this.findViewById(R.id.title_next_layout);
        nextImg = (ImageView) this.findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_data_icon);
        listView = (ListView) this.findViewById(R.id.attendance_activity_listview);

        dataList = new ArrayList<SchoolTeacherMap>();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // Placeholder title; the getHttpData call at the end of onCreate replaces it with the
        // month and school name.
        titleView.setText("老师出勤率统计");
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherAttendanceActivity.this.onBackPressed();
            }
        });

        nextLayout.setVisibility(View.VISIBLE);
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no cached semester months the picker has nothing to list, so this only
                // warns and starts a request for them instead of opening it.
                if (SemesterMonthInfo.read() == null) {
                    showToast("没有可以选择的月份");
                    SemesterMonthHttp.getSemesterMon();
                } else {
                    com.peltavik.popupwindow.ChooseMonthPopWindow pop = new com.peltavik.popupwindow.ChooseMonthPopWindow(TeacherAttendanceActivity.this);
                    // The activity itself receives the chosen month through chooseMonthListener.
                    pop.setChooseMonthListener(TeacherAttendanceActivity.this);
                    pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position indexes dataList directly, which matches the adapter because getCount
                // is dataList.size(); the month sent is the one currently loaded, not necessarily
                // the current one.
                intent.putExtra("teacherId", dataList.get(position).teacherId);
                intent.putExtra("month", month);
                goOtherActivity(TeacherOwnerAttendanceActivity.class, intent);
            }
        });
        // Defaults are applied after the listeners are set but before the first fetch, so
        // getHttpData never sees an empty month or a null school name.
        if (TextUtils.isEmpty(month)) {
            month = Tools.getNowTimeMonth2();
        }
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = "";
        }
        if (organizationId == 0) {
            organizationId = UserData.getInstance().getUserInfo().OrganizationId;
        }
        getHttpData(month);
    }

    /**
     * 通过网络获取数据
     *
     * @param m 月份
     */
    protected void getHttpData(String m) {
        // Stored first so the title, the request and later row taps all use the same month.
        month = m;
        // A month shaped like "yyyy-MM" becomes "yyyy年MM月" followed by the school name, which is
        // empty when none was passed.
        titleView.setText(month.replace("-", "年") + "月" + schoolName);
        // progressDialog comes from BaseActivity and is dismissed in both callbacks.
        progressDialog.show();
        SingleOrganizationAttendanceHttp.singleOrganizationAttendance(month, organizationId, new SingleOrganizationAttendanceHttp.IHttpListener() {
            @Override
            public void success(String result) {
                // Cleared before parsing, so a malformed response leaves an empty list rather than
                // the previous month's rows.
                dataList.clear();
                try {
                    JSONArray jsonArray = new JSONObject(result).optJSONArray("SchhoolTeacheattends");
                    // A missing array fails the null check and ends the loop at once; missing
                    // fields fall back to 0 through optInt or an empty string through optString.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        SchoolTeacherMap map = new SchoolTeacherMap();
                        map.teacherId = jsonArray.optJSONObject(i).optInt("Id");
                        map.teacherName = jsonArray.optJSONObject(i).optString("Name");
                        map.Rgregula = jsonArray.optJSONObject(i).optInt("ActivedAttendance");
                        map.late = jsonArray.optJSONObject(i).optInt("late");
                        // Mapping as written: leave takes AskForLeave, while earlyLeave takes the
                        // key named leave.
                        map.leave = jsonArray.optJSONObject(i).optInt("AskForLeave");
                        map.earlyLeave = jsonArray.optJSONObject(i).optInt("leave");
                        map.have = jsonArray.optJSONObject(i).optInt("ShouldAttendance");

                        dataList.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse error, so the list reflects the cleared data.
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void fail(String result) {
                // On failure dataList is left untouched, so the earlier rows stay on screen while
                // the title already shows the new month.
                progressDialog.dismiss();
                showToast(result);
            }
        });

    }

    /**
     * Adapter over dataList; it keeps no copy, so the count and rows always follow the outer list.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = LayoutInflater.from(TeacherAttendanceActivity.this.getApplicationContext());
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and binds a new row on every call without reusing convertView; the holder only
         * groups this call's lookups, and SuppressLint silences the matching lint warning.
         */
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.teacher_attendance_activity_listview_item, null);
            holder.teacherName = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_teacher_name);
            holder.have = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_have);
            holder.Rgregula = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_rgregula);
            holder.late = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_late);
            holder.leave = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_leave);
            holder.earlyLeave = (TextView) view.findViewById(R.id.teacher_attendance_activity_listview_item_early_leave);

            // Each label gets its caption and a unit, days for attendance and leave and times for
            // late and early leave; e.g. late = 3 shows "迟到：3次".
            holder.teacherName.setText("教师：" + dataList.get(position).teacherName);
            holder.Rgregula.setText("实出勤：" + dataList.get(position).Rgregula + "天");
            holder.late.setText("迟到：" + dataList.get(position).late + "次");
            holder.leave.setText("请假：" + dataList.get(position).leave + "天");
            holder.earlyLeave.setText("早退：" + dataList.get(position).earlyLeave + "次");
            holder.have.setText("应出勤：" + dataList.get(position).have + "天");


            return view;
        }

        class ViewHolder {
            /**
             * 老师姓名
             */
            protected TextView teacherName;
            /**
             * 早退
             */
            protected TextView earlyLeave;
            /**
             * 请假
             */
            protected TextView leave;
            /**
             * 迟到
             */
            protected TextView late;
            /**
             * 实出勤
             */
            protected TextView Rgregula;
            /**
             * 应出勤
             */
            protected TextView have;

        }
    }

    /**
     * One teacher's row parsed from the response; every count defaults to 0 when its field is
     * absent.
     */
    protected class SchoolTeacherMap {
        /**
         * 教师姓名
         */
        public String teacherName;
        /**
         * 教师id
         */
        public int teacherId;
        /**
         * 早退
         */
        public int earlyLeave;
        /**
         * 请假
         */
        public int leave;
        /**
         * 迟到
         */
        public int late;
        /**
         * 实际出勤
         */
        public int Rgregula;
        /**
         * 应该出勤
         */
        public int have;
    }

    /**
     * Picker callback; reloading through getHttpData also updates the month passed on by later row
     * taps.
     */
    @Override
    public void chooseMonthListener(String month) {
        getHttpData(month);

    }
}
