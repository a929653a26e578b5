/*
 * Shows one leave-statistics row per class for a chosen month, and lets the user open a class or
 * switch to another month. onCreate reads the month, school name and organization id from the
 * launching intent and fills in defaults for any that are missing. It then calls getHttpData,
 * which stores the month, rewrites the title and refills the shared list that MyAdapter draws
 * from. Picking a month in ChooseMonthPopWindow calls chooseMonthListener, which reloads through
 * the same getHttpData path, so an item tap sends the month that was last requested.
 */
package com.peltavik.activity.Statistics;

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
import com.peltavik.http.util.GeSchoolLeaveHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class LeaveStatisticsActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout nextLayout;
    private ImageView nextImg;
    private ListView listView;
    private MyAdapter adapter;

    /**
     * Holds the rows MyAdapter shows. It is emptied and refilled in place on each successful load
     * and never replaced, so the adapter keeps reading the same object.
     */
    private ArrayList<GeSchoolLeaveHttp.SchoolLeaveDataMap> list;
    /**
     * Intent extra keys. A caller that omits them gets the defaults filled in at the end of
     * onCreate.
     */
    public static final String MONTH = "month";
    public static final String ORG_ID = "org_id";
    /**
     * Zero means the intent did not supply an id, in which case onCreate takes the logged-in
     * user's organization id. The id is forwarded to the class screen when an item is tapped.
     */
    private int OrganizationId;
    private String month;
    private String schoolName;
    public static final String SCHOOL_NAME = "school_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_statistics_activity);

        month = getIntent().getStringExtra(MONTH);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        OrganizationId = getIntent().getIntExtra(ORG_ID, 0);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_data_icon);

        listView = (ListView) findViewById(R.id.leave_statistics_activity_listview);

        list = new ArrayList<GeSchoolLeaveHttp.SchoolLeaveDataMap>();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // init
        titleView.setText("请假统计");
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        nextLayout.setVisibility(View.VISIBLE);
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When SemesterMonthInfo.read() yields nothing, the picker has nothing to offer,
                // so the tap only starts a fetch of semester months and returns; the user has to
                // tap again to open the picker.
                if (SemesterMonthInfo.read() == null) {
                    showToast("没有可以选择的月份");

                    SemesterMonthHttp.getSemesterMon();
                    return;
                }
                ChooseMonthPopWindow pop = new ChooseMonthPopWindow(LeaveStatisticsActivity.this);
                // The activity itself receives the chosen month through chooseMonthListener.
                pop.setChooseMonthListener(LeaveStatisticsActivity.this);
                pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                // The position indexes list directly because this plain ListView has no header
                // rows.
                intent.putExtra("class_id", list.get(arg2).classId);
                // month here is the value last passed to getHttpData, which is not necessarily the
                // one from the launching intent.
                intent.putExtra("time", month);
                intent.putExtra("class_name", list.get(arg2).className);
                intent.putExtra("leave_students", list.get(arg2).LeaveStudents);
                intent.putExtra(ORG_ID, OrganizationId);
                goOtherActivity(LeaveClassStatisticsActivity.class, intent);
            }
        });

        // month must be set before getHttpData, which calls replace on it. An empty school name
        // keeps the title to the month plus the fixed text.
        if (TextUtils.isEmpty(month)) {
            month = Tools.getNowTimeMonth2();
        }
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = "";
        }
        if (OrganizationId == 0) {
            OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
        }
        getHttpData(month);

    }

    protected void getHttpData(String month) {
        this.month = month;
        // A hyphen in month becomes 年 and 月 is appended, so a month of the form YYYY-MM reads
        // YYYY年MM月, followed by the school name and the fixed suffix.
        titleView.setText(this.month.replace("-", "年") + "月" + schoolName + "请假统计");
        // The dialog is dismissed in both the success and the fail callback.
        progressDialog.show();
        GeSchoolLeaveHttp http = new GeSchoolLeaveHttp();
        http.getSchoolLeave(month, 0, new GeSchoolLeaveHttp.IGetLaveHttpListener() {

            @Override
            public void success(ArrayList<GeSchoolLeaveHttp.SchoolLeaveDataMap> list) {
                progressDialog.dismiss();
                LeaveStatisticsActivity.this.list.clear();
                LeaveStatisticsActivity.this.list.addAll(list);
                // An empty result still clears the old rows; the notify below then shows an empty
                // list alongside the toast.
                if (LeaveStatisticsActivity.this.list.isEmpty()) {
                    showToast("没有数据");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String str) {
                // On failure list is left untouched and only the dialog and a message change.
                progressDialog.dismiss();
                showToast(str);
            }
        });

    }

    /**
     * Reads list directly by position. getItem returns null, so callers index list themselves, as
     * the item click does.
     */
    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // A recycled convertView is reused with its ViewHolder kept in the tag, so
            // findViewById runs only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LeaveStatisticsActivity.this).inflate(R.layout.school_leave_listview_item,
                        null);
                holder.className = (TextView) convertView.findViewById(R.id.school_leave_listview_item_class_name);
                holder.teacherName = (TextView) convertView.findViewById(R.id.school_leave_listview_item_teacher_name);
                holder.RegisteredNumber = (TextView) convertView.findViewById(R.id.school_leave_listview_item_RegisteredNumber);
                holder.LeaveNumber = (TextView) convertView.findViewById(R.id.school_leave_listview_item_LeaveNumber);
                holder.Attendancedays = (TextView) convertView.findViewById(R.id.school_leave_listview_item_attendance);
                holder.LeaveDayNumber = (TextView) convertView.findViewById(R.id.school_leave_listview_item_LeaveDayNumber);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, including on recycled rows, so no text from another
            // position remains.
            holder.className.setText(list.get(position).className);
            holder.teacherName.setText(list.get(position).teacherName);
            holder.RegisteredNumber.setText("在册人数：" + list.get(position).RegisteredNumber);
            holder.Attendancedays.setText("应出勤天数：" + list.get(position).Attendancedays);

            holder.LeaveNumber.setText("请假人数：" + list.get(position).LeaveNumber);
            holder.LeaveDayNumber.setText("请假天数：" + list.get(position).LeaveDayNumber);
            return convertView;
        }

        class ViewHolder{
            private TextView className;
            private TextView teacherName;

            private TextView RegisteredNumber;// 在册人数
            private TextView LeaveNumber;// 请假人数
            private TextView Attendancedays;// 应出勤天数
            private TextView LeaveDayNumber;// 请假天数
        }
    }

    @Override
    public void chooseMonthListener(String month) {
        getHttpData(month);
    }

}
