/*
 * Shows one day's teacher attendance and lets the user record card swipes for teachers who lack
 * one. onCreate binds the views and listeners, sets month to today and calls
 * getTeacherAttendanceData. A successful load parses the JSON into allList, fills the pie chart
 * and counts, then calls setCardTimesState, which filters allList into list for the selected
 * session and refreshes the grid adapter. Tapping a teacher or the one-tap button fills teacherIds
 * and opens a TimePickerDialog. positiveListener then posts the chosen time through
 * setTeacherAttendance, whose success reloads everything. The listeners share result, isToday,
 * cardTimes, mold, teacherIds and month.
 */
package com.peltavik.activity.TeacherAttendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.util.GetTeachersAttendanceHttp;
import com.peltavik.http.util.SetTeacherAttendancdHttp;
import com.peltavik.popupwindow.DatePopWindow;
import com.peltavik.util.MyGridView;
import com.peltavik.util.TimePickerDialog;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师考勤页面
 */

public class TeachersAttendanceActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface{

    private RelativeLayout backLayout;//返回按钮布局
    private TextView titleView;//标题

    private RelativeLayout nextLayout;//下一步按钮布局
    private ImageView nextImg;//下一步按钮图标

    private PieChart pieChart;//饼状图
    private MyGridView gridView;//gridview
    private RelativeLayout detailLayout;//显示考勤详情布局
    private LinearLayout timeLayout;//显示具体时间段布局
    private TextView oneTextView,twoTextView,threeTextView,fourTextView;//考勤统计信息
    private TextView monthTextView;//日期选择器
    private ImageView timeLayoutIcon;//图标
    private Button okBtn;//一键刷卡按钮

    private RelativeLayout amInLayout,amOutLayout,pmInLayout,pmOutLayout;//按钮
    private TextView amInTextView,amOutTextView,pmInTextView,pmOutTextView;//按钮显示内容
    private View amInLine,amOutLine,pmInLine,pmOutLine;//按钮对应的分割线

    /**
     * Filled only with teachers whose AttendanceState is 0 in the last successful response, and
     * cleared at the start of each success callback.
     */
    private ArrayList<TeacherMap> allList;//所有数据
    /**
     * Subset of allList whose cardTimes equals the selected session; it backs MyAdapter and the
     * grid click positions, so both must index the same list.
     */
    private ArrayList<TeacherMap> list;//刷卡数据
    private MyAdapter adapter;

    /**
     * Raw JSON of the last successful load; while it is null or empty, tapping the detail layout
     * does nothing.
     */
    private String result;//返回数据

    /**
     * Recomputed after every load; when false, grid taps are ignored and the one-tap button is
     * hidden, so past dates are read-only.
     */
    private boolean isToday = true;//时间选择器默认为今天
    /**
     * Session number 1 to 4, matching the am-in, am-out, pm-in and pm-out buttons; it is sent
     * unchanged to the server and reapplied after each reload.
     */
    private int cardTimes = 1;//默认刷卡时间为上午签到
    private TimePickerDialog timePickerDialog;//时间选择器
    /**
     * Derived only in setCardTimesState: sessions 1 and 3 give 2, sessions 2 and 4 give 4.
     */
    private int mold = 2;//签到为2 签退为4
    /**
     * Either a single id from a grid tap or a comma-joined list from the one-tap button; it is
     * read later, when the time picker is confirmed.
     */
    private String teacherIds;//老师id集合集合
    /**
     * Same format as Tools.getNowTimeToday(), because the two are compared with equals to decide
     * isToday.
     */
    private String month;//日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_attendance);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        nextImg = (ImageView) findViewById(R.id.title_next_image);

        pieChart = (PieChart) findViewById(R.id.activity_teachers_attendance_chart);
        gridView = (MyGridView) findViewById(R.id.activity_teachers_attendance_gridview);

        detailLayout = (RelativeLayout) findViewById(R.id.activity_teachers_attendance_detial_layout);

        timeLayout = (LinearLayout) findViewById(R.id.activity_teachers_attendance_time_layout);
        oneTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_oneText);
        twoTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_twoText);
        threeTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_threeText);
        fourTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_fourText);
        monthTextView = (TextView) findViewById(R.id.activity_teachers_attendance_month);
        timeLayoutIcon = (ImageView) findViewById(R.id.activity_teachers_attendance_time_layout_icon);
        okBtn = (Button) findViewById(R.id.activity_teachers_attendance_ok_btn);

        amInLayout = (RelativeLayout) findViewById(R.id.activity_teachers_attendance_detial_am_in_layout);
        amInTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_am_in_textview);
        amInLine = findViewById(R.id.activity_teachers_attendance_detial_am_in_line);

        amOutLayout = (RelativeLayout) findViewById(R.id.activity_teachers_attendance_detial_am_out_layout);
        amOutTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_am_out_textview);
        amOutLine = findViewById(R.id.activity_teachers_attendance_detial_am_out_line);

        pmInLayout = (RelativeLayout) findViewById(R.id.activity_teachers_attendance_detial_pm_in_layout);
        pmInTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_pm_in_textview);
        pmInLine = findViewById(R.id.activity_teachers_attendance_detial_pm_in_line);

        pmOutLayout = (RelativeLayout) findViewById(R.id.activity_teachers_attendance_detial_pm_out_layout);
        pmOutTextView = (TextView) findViewById(R.id.activity_teachers_attendance_detial_pm_out_textview);
        pmOutLine = findViewById(R.id.activity_teachers_attendance_detial_pm_out_line);
        //设置图标
        nextImg.setImageResource(R.drawable.teacher_attendance_next_icon);
        //设置标题
        titleView.setText("老师出勤");
        //标题左侧按钮
        backLayout.setVisibility(View.VISIBLE);

        // The lists and adapter are created before any listener or load runs, because getCount
        // reads list and the success callback clears allList.
        allList = new ArrayList<TeacherMap>();
        list = new ArrayList<TeacherMap>();
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);

        //按钮监听
        amInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each session button only changes the filter and highlight; it triggers no
                // request.
                setCardTimesState(1);
            }
        });
        amOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCardTimesState(2);
            }
        });
        pmInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCardTimesState(3);
            }
        });
        pmOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCardTimesState(4);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });
        //标题右侧按钮
        nextLayout.setVisibility(View.VISIBLE);
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                goOtherActivity(TeacherWorkingTimeActivity.class);
            }
        });
        //查看考勤详情的页面
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // result is set only in the success callback, so the detail page opens only after
                // a load has succeeded.
                if(!TextUtils.isEmpty(result)){
                    Intent intent = new Intent();
                    intent.putExtra("result",result);
                    goOtherActivity(TeacherAttendanceDetailActivity.class,intent);
                }
            }
        });
        //gridview的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(isToday){
                    // position indexes list, which is the filtered data the adapter shows.
                    teacherIds = list.get(position).id+"";
                    setAttendanceTime();
                }
            }
        });
        //一键刷卡
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a space-separated string, then turns it into commas: ids 5, 8 and 13 give
                // " 5 8 13", then "5 8 13", then "5,8,13".
                teacherIds = "";
                for (TeacherMap teacherMap:list){
                    teacherIds = teacherIds+" "+teacherMap.id;
                }
                teacherIds = teacherIds.trim().replaceAll(" ",",");
                // The button is visible only when list is non-empty and the date is today, so this
                // normally runs with at least one id.
                setAttendanceTime();
            }
        });
        //默认显示当前日期
        month = Tools.getNowTimeToday();
        //时间选择器
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeLayoutIcon.setImageResource(R.drawable.up);
                // Picking a date replaces month and reloads; isToday and the grid are updated only
                // when that load succeeds.
                DatePopWindow popWindow = new DatePopWindow(context, new DatePopWindow.IClickItemListener() {
                    @Override
                    public void setOnItemClick(String date_s) {
                        month = date_s;
                        getTeacherAttendanceData();
                    }

                    @Override
                    public void setOnItemErrorClick(String error) {
                        showToast(error);
                    }
                });
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        timeLayoutIcon.setImageResource(R.drawable.down);
                    }
                });
                popWindow.showAsDropDown(timeLayout);
            }
        });
        //获取刷卡数据
        getTeacherAttendanceData();
    }

    /**
     * 获取刷卡数据
     */
    private void getTeacherAttendanceData() {
        // Replaces the first two hyphens with 年 and 月 and appends 日, so a year-month-day string
        // shows as a Chinese date label.
        monthTextView.setText(month.replaceFirst("-","年").replaceFirst("-","月")+"日");//设置显示的时间
        progressDialog.show();
        // The organization id comes from the launching intent's "OrganizationId" extra and is sent
        // with the selected month for every load.
        GetTeachersAttendanceHttp.getInstance().organization(getIntent().getStringExtra("OrganizationId")).setData(month, new GetTeachersAttendanceHttp.IHttpListener() {
            @Override
            public void success(String msg) {
                progressDialog.dismiss();
                result = msg;
                //成功后解析数据
                allList.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    //各种数据的解析
                    String MonthAttendance = json.optString("MonthAttendance");
                    JSONArray teacherArray = json.optJSONArray("TeacherAttndanceInfo");
                    JSONArray Attendance = json.optJSONArray("Attendance");
                    JSONArray UnAttendance = json.optJSONArray("UnAttendance");
                    JSONArray LeaveEarly = json.optJSONArray("LeaveEarly");
                    JSONArray Late = json.optJSONArray("Late");
                    // optJSONArray returns null for missing keys; empty arrays make the counts
                    // below show zero instead of failing on length().
                    if (teacherArray == null) teacherArray = new JSONArray();
                    if (Attendance == null) Attendance = new JSONArray();
                    if (UnAttendance == null) UnAttendance = new JSONArray();
                    if (LeaveEarly == null) LeaveEarly = new JSONArray();
                    if (Late == null) Late = new JSONArray();
                    for(int i = 0;i<teacherArray.length();i++){
                        TeacherMap map = new TeacherMap();
                        map.id = teacherArray.optJSONObject(i).optInt("id");
                        map.headImg = teacherArray.optJSONObject(i).optString("Headimg");
                        map.name = teacherArray.optJSONObject(i).optString("Name");
                        map.sex = teacherArray.optJSONObject(i).optString("Sex");
                        map.cardTimes = teacherArray.optJSONObject(i).optInt("CardTimes");
                        map.attendanceState = teacherArray.optJSONObject(i).optInt("AttendanceState");
                        // Only teachers with AttendanceState 0 are kept for the grid; all others
                        // are dropped here.
                        if(map.attendanceState==0){
                            allList.add(map);
                        }
                    }
                    //饼状图传人出勤率信息
                    setViewData(Float.valueOf(MonthAttendance));
                    //设置考勤人数当前页面
                    oneTextView.setText("出勤："+(Attendance.length()+Late.length()+LeaveEarly.length())+"人");
                    twoTextView.setText("缺勤："+UnAttendance.length()+"人");
                    threeTextView.setText("迟到："+Late.length()+"人");
                    fourTextView.setText("早退："+LeaveEarly.length()+"人");
                    //判断是否是今天
                    if(month.equals(Tools.getNowTimeToday())){
                        isToday = true;
                    }else{
                        isToday = false;
                    }
                    // Reapplies the currently selected session, so after a swipe is saved the same
                    // tab is refreshed with the new data.
                    setCardTimesState(cardTimes);
                } catch (JSONException e) {
                }
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    /**
     * 设置考勤时间
     */
    private void setAttendanceTime() {
        // A new dialog is built for each request with this activity as its callback;
        // positiveListener reads the hour and minute back from this field.
        timePickerDialog = new TimePickerDialog(this);
        timePickerDialog.showTimePickerDialog();
    }

    @Override
    public void positiveListener() {
        int hour = timePickerDialog.getHour();
        int minute = timePickerDialog.getMinute();
        // The time is not zero-padded: hour 9 and minute 5 produce "9:5".
        String attendanceTime = hour+":"+minute;
        setTeacherAttendance(attendanceTime);
    }

    @Override
    public void negativeListener() {

    }

    /**
     * 设置按钮的颜色状态
     */
    private void setViewState(){
        // Resets all four session buttons to the unselected look, so setCardTimesState only has to
        // highlight one.
        amInTextView.setTextColor(getResources().getColor(R.color.color_333333));
        amInLine.setBackgroundColor(getResources().getColor(R.color.no_back));

        amOutTextView.setTextColor(getResources().getColor(R.color.color_333333));
        amOutLine.setBackgroundColor(getResources().getColor(R.color.no_back));

        pmInTextView.setTextColor(getResources().getColor(R.color.color_333333));
        pmInLine.setBackgroundColor(getResources().getColor(R.color.no_back));

        pmOutTextView.setTextColor(getResources().getColor(R.color.color_333333));
        pmOutLine.setBackgroundColor(getResources().getColor(R.color.no_back));
    }

    /**
     * 设置按钮的颜色及显示未刷卡人员集合
     */
    private void setCardTimesState(int state){
        // Stored so later reloads and swipe requests use the same session.
        cardTimes = state;
        list.clear();
        setViewState();
        // Any value outside 1 to 4 leaves every button unhighlighted and keeps the previous mold.
        switch (state){
            case 1:
                mold = 2;
                amInTextView.setTextColor(getResources().getColor(R.color.color_fed536));
                amInLine.setBackgroundColor(getResources().getColor(R.color.color_fed536));
                break;
            case 2:
                mold = 4;
                amOutTextView.setTextColor(getResources().getColor(R.color.color_fed536));
                amOutLine.setBackgroundColor(getResources().getColor(R.color.color_fed536));
                break;
            case 3:
                mold = 2;
                pmInTextView.setTextColor(getResources().getColor(R.color.color_fed536));
                pmInLine.setBackgroundColor(getResources().getColor(R.color.color_fed536));
                break;
            case 4:
                mold = 4;
                pmOutTextView.setTextColor(getResources().getColor(R.color.color_fed536));
                pmOutLine.setBackgroundColor(getResources().getColor(R.color.color_fed536));
                break;
        }
        // Filters by the session number; a teacher appears under a tab only when their CardTimes
        // equals that tab's number.
        for(TeacherMap map : allList){
            if(map.cardTimes==state){
                list.add(map);
            }
        }
        // The one-tap button is hidden when nobody matches the session or the date is not today.
        if(list.size()==0||!isToday){
            okBtn.setVisibility(View.GONE);
        }else{
            okBtn.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One entry from TeacherAttndanceInfo, holding only the fields the grid and the swipe request
     * need.
     */
    protected class TeacherMap{
        public String headImg;
        public int attendanceState;
        public int cardTimes;
        public int id;
        public String name;
        public  String sex;
    }

    /**
     * gridView的适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Built from the activity's context; each row is inflated from
         * gridview_teachers_attendance_item.
         */
        private LayoutInflater mInflater;
        public MyAdapter() {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null; callers use list directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row and ignores convertView, so the holder only groups
            // the two child views for this single call.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_teachers_attendance_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.gridview_teachers_attendance_item_name);
            holder.headImg = (ImageView) convertView.findViewById(R.id.gridview_teachers_attendance_item_headimg);

            holder.name.setText(list.get(position).name);
            // Passes the teacher's sex and Headimg to the factory's "teacher" variant, and
            // ImageLoader loads the resulting string into the avatar view.
            ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg("teacher").getHeadImg(list.get(position).sex,list.get(position).headImg),holder.headImg);
            return convertView;
        }

        class ViewHolder {
            protected TextView name;//姓名
            protected ImageView headImg;//头像
        }
    }

    /**
     * 设置刷卡人员考勤时间
     */
    public void setTeacherAttendance(String attendanceTime){
        // Sends the ids, time, session and mold together. On success it reloads the whole day so
        // the counts, pie and grid reflect the swipe. On failure only a toast appears and no
        // progress dialog is shown for this call.
        SetTeacherAttendancdHttp.getInstance().setData(teacherIds, attendanceTime, cardTimes, mold, new SetTeacherAttendancdHttp.IHttpListener() {
            @Override
            public void success(String result) {
                getTeacherAttendanceData();
            }

            @Override
            public void fail(String result) {
                showToast(result);
            }
        });
    }

    //饼状图
    protected void setViewData(float attendance) {
        // Percent mode with a description of "" shows no description text, and the small offsets
        // keep the ring close to the view edges.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(1,1, 1, 1);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setCenterTextSize(12f);
        pieChart.setRotationAngle(100);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        // A hole radius of 90 with a transparent circle at 91 leaves only a thin outer ring to
        // draw the slices.
        pieChart.setHoleRadius(90f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);
        pieChart.setTransparentCircleRadius(91f);

        pieChart.setRotationEnabled(false);
        // This later call replaces the rotation angle of 100 set above, so the chart starts at
        // angle 0 and cannot be rotated by touch.
        pieChart.setRotationAngle(0);
        pieChart.setHighlightPerTapEnabled(true);

        Legend l = pieChart.getLegend();
        // The legend, the entry labels and, below, the value text (size 0) are all turned off, so
        // the center text is the only number shown.
        l.setEnabled(false);

        pieChart.setDrawEntryLabels(false);
        pieChart.animateY(500, Easing.EasingOption.EaseInQuad);

        ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();
        PieEntry pieEntry1 = new PieEntry(attendance, "正常");
        pieEntries.add(pieEntry1);
        // A second slice is added only below 100: an input of 87.5 gives slices of 87.5 and 12.5,
        // while 100 or more gives a single full slice.
        if(attendance<100){
            PieEntry pieEntry2 = new PieEntry(100-(attendance), "迟到/早退/缺勤");
            pieEntries.add(pieEntry2);
        }
        pieChart.setCenterText("出勤率" + "\n" + attendance + "%");


        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(getPieChartColors());
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(0f);

        PieData pieData = new PieData();
        // The formatter is set but has no visible effect, because value text size 0 hides the
        // values.
        pieData.setDataSet(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(Color.WHITE);

        pieChart.setData(pieData);
        // Passing null clears any earlier highlight before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 饼状图的颜色
     * @return
     */
    List<Integer> getPieChartColors() {
        // 饼图颜色
        List<Integer> colors = new ArrayList<Integer>();

        // Colours are assigned to slices in order, so the first goes to the "正常" slice and the
        // second to the remainder slice.
        colors.add(Color.parseColor("#77ce48"));
        colors.add(Color.parseColor("#ffbe16"));
        colors.add(Color.YELLOW);
        return colors;
    }
}
