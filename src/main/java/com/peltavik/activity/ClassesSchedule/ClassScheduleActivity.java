/*
 * Shows one class's weekly timetable, with a morning and an afternoon text for each of seven days
 * plus a grid of images, and lets the user switch class, open past weeks and go to the editor.
 * onCreate resolves the class id from the intent, else from the user's first class; the value "0"
 * instead triggers a class-list request whose first result goes through chooseClassListener.
 * onResume then loads the current week and the list of history entries. The current-week and
 * history-detail responses fill the same text views and the shared imgList that the grid adapter
 * reads, and setDataTime relabels the week range for whichever week is shown. The raw current-week
 * response is kept in httpResult and handed to the edit screen.
 */
package com.peltavik.activity.ClassesSchedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseFragmentActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.ClassScheduleGridViewAdapter;
import com.peltavik.http.util.GetClassScheduleHistoryDetailsHttp;
import com.peltavik.http.util.GetClassNameListHttp;
import com.peltavik.http.util.GetClassScheduleHttp;
import com.peltavik.http.util.GetHistoryClassScheduleHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.popupwindow.ChooseClassScheduleWindow;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.UserData;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程表
 * 
 */
public class ClassScheduleActivity extends BaseFragmentActivity implements
        ChooseClassPopWindow.IChooseClassListener {

    private RelativeLayout backLayout;
    private RelativeLayout nextLayout;
    private TextView titleTextView;
    private TextView startTextView, endTextView;
    private ScrollView scrollView;
    private LinearLayout scheduleLayout;
    private RelativeLayout historyLayout;
    /**
     * Entries offered by the history popup, one per past week with its date and id;
     * getHistoryHttpData replaces it with a fresh list before each request.
     */
    private ArrayList<DataMap> historyDataList = new ArrayList<DataMap>();
    /**
     * Each day view holds the same child layout, so the week, morning and afternoon texts below
     * are found through each day view rather than on the activity, since their ids repeat across
     * days.
     */
    private View mondayView, tuesdayView, wednesdayView, thursdayView,
            fridayView, saturdayView, sundayView;

    private TextView mondayViewWeek, tuesdayViewWeek, wednesdayViewWeek,
            thursdayViewWeek, fridayViewWeek, saturdayViewWeek, sundayViewWeek;
    private TextView mondayViewMoroming, tuesdayViewMoroming,
            wednesdayViewMoroming, thursdayViewMoroming, fridayViewMoroming,
            saturdayViewMoroming, sundayViewMoroming;
    private TextView mondayViewAfternoon, tuesdayViewAfternoon,
            wednesdayViewAfternoon, thursdayViewAfternoon, fridayViewAfternoon,
            saturdayViewAfternoon, sundayViewAfternoon;

    private LinearLayout imgLayout;
    private GalleryGridView gridView;
    /**
     * Image URLs shown by the grid; after being handed to the adapter this list is only cleared
     * and refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> imgList;
    private ClassScheduleGridViewAdapter adapter;
    private String classId, className;
    /**
     * Raw body of the last successful current-week response, passed to the editor; a history load
     * leaves it unchanged, so it always describes the current week.
     */
    private String httpResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);

        // Both extras may be absent; a null classId is filled in below, while className is only
        // ever set here.
        classId = getIntent().getStringExtra("class_id");
        className = getIntent().getStringExtra("class_name");

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        scheduleLayout = (LinearLayout) findViewById(R.id.activity_class_schedule_layout);
        historyLayout = (RelativeLayout) findViewById(R.id.activity_class_schedule_history_layout);
        scrollView = (ScrollView) findViewById(R.id.activity_class_schedule_scrollview);
        RongYunNotificationInfo.deleteType("课程表");
        titleTextView = (TextView) findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        startTextView = (TextView) findViewById(R.id.activity_class_schedule_start);
        endTextView = (TextView) findViewById(R.id.activity_class_schedule_end);
        mondayView = findViewById(R.id.activity_class_schedule_monday);
        tuesdayView = findViewById(R.id.activity_class_schedule_tuesday);
        wednesdayView = findViewById(R.id.activity_class_schedule_wednesday);
        thursdayView = findViewById(R.id.activity_class_schedule_thursday);
        fridayView = findViewById(R.id.activity_class_schedule_friday);
        saturdayView = findViewById(R.id.activity_class_schedule_saturday);
        sundayView = findViewById(R.id.activity_class_schedule_sunday);

        imgLayout = (LinearLayout) findViewById(R.id.activity_class_schedule_img_layout);
        gridView = (GalleryGridView) findViewById(R.id.activity_class_schedule_gridview);

        mondayViewWeek = (TextView) mondayView
                .findViewById(R.id.view_class_schedule_week);
        tuesdayViewWeek = (TextView) tuesdayView
                .findViewById(R.id.view_class_schedule_week);
        wednesdayViewWeek = (TextView) wednesdayView
                .findViewById(R.id.view_class_schedule_week);
        thursdayViewWeek = (TextView) thursdayView
                .findViewById(R.id.view_class_schedule_week);
        fridayViewWeek = (TextView) fridayView
                .findViewById(R.id.view_class_schedule_week);
        saturdayViewWeek = (TextView) saturdayView
                .findViewById(R.id.view_class_schedule_week);
        sundayViewWeek = (TextView) sundayView
                .findViewById(R.id.view_class_schedule_week);

        mondayViewWeek.setText("周一");
        tuesdayViewWeek.setText("周二");
        wednesdayViewWeek.setText("周三");
        thursdayViewWeek.setText("周四");
        fridayViewWeek.setText("周五");
        saturdayViewWeek.setText("周六");
        sundayViewWeek.setText("周日");

        mondayViewMoroming = (TextView) mondayView
                .findViewById(R.id.view_class_schedule_moroming);
        tuesdayViewMoroming = (TextView) tuesdayView
                .findViewById(R.id.view_class_schedule_moroming);
        wednesdayViewMoroming = (TextView) wednesdayView
                .findViewById(R.id.view_class_schedule_moroming);
        thursdayViewMoroming = (TextView) thursdayView
                .findViewById(R.id.view_class_schedule_moroming);
        fridayViewMoroming = (TextView) fridayView
                .findViewById(R.id.view_class_schedule_moroming);
        saturdayViewMoroming = (TextView) saturdayView
                .findViewById(R.id.view_class_schedule_moroming);
        sundayViewMoroming = (TextView) sundayView
                .findViewById(R.id.view_class_schedule_moroming);

        mondayViewAfternoon = (TextView) mondayView
                .findViewById(R.id.view_class_schedule_afternoon);
        tuesdayViewAfternoon = (TextView) tuesdayView
                .findViewById(R.id.view_class_schedule_afternoon);
        wednesdayViewAfternoon = (TextView) wednesdayView
                .findViewById(R.id.view_class_schedule_afternoon);
        thursdayViewAfternoon = (TextView) thursdayView
                .findViewById(R.id.view_class_schedule_afternoon);
        fridayViewAfternoon = (TextView) fridayView
                .findViewById(R.id.view_class_schedule_afternoon);
        saturdayViewAfternoon = (TextView) saturdayView
                .findViewById(R.id.view_class_schedule_afternoon);
        sundayViewAfternoon = (TextView) sundayView
                .findViewById(R.id.view_class_schedule_afternoon);

        ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
        imgList = new ArrayList<String>();
        adapter = new ClassScheduleGridViewAdapter(this, imgList);
        gridView.setAdapter(adapter);
        // The week range starts as the current week. It is changed when a history entry is loaded,
        // and set back each time the current week loads.
        setDataTime(null);

        titleTextView.setText("课程表");
        nextImg.setImageResource(R.drawable.title_edit_icon);

        // When the user has no classes and no id was passed, setup stops here, so the title text,
        // edit button and all click listeners below are left unset.
        if (TextUtils.isEmpty(classId)) {
            if (UserData.getInstance().getClassList().size() == 0) {
                return;
            }
            classId = ((ClassNameInfo) UserData.getInstance().getClassList().get(0)).id;
        }
        // A principal or a holder of permission 34 without a class of their own ("0") gets the
        // kindergarten's classes to choose from, the first one shown.
        if (classId.equals("0")) {
            getClassList();
        }

        // The edit button shows only for the teacher's own class or when isSchdule is true;
        // TeacherClassId is joined with an empty string so it compares as text.
        // chooseClassListener repeats this rule, so both places must change together.
        if (classId.equals(UserData.getInstance().getUserInfo().TeacherClassId
                + "")
                || UserData.getInstance().isSchdule()) {
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.GONE);
        }

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the title opens the class chooser unless classList holds exactly one class,
        // since then there is nothing to switch to.
        titleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classList.size() != 1) {
                    ChooseClassPopWindow popWindow = new ChooseClassPopWindow(
                            ClassScheduleActivity.this, classList);
                    popWindow.setChooseClassListener(ClassScheduleActivity.this);
                    popWindow
                            .showAsDropDown(titleTextView);
                }
            }
        });

        // The editor receives the current id and name together with the raw current-week JSON in
        // httpResult.
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("class_id", classId);
                intent.putExtra("class_name", className);
                intent.putExtra("httpResult", httpResult);
                goOtherActivity(EditClassSchedule.class, intent);
            }
        });

        // A Role of "-1" never sees the history button; for other roles it starts visible and
        // getHistoryHttpData may hide it.
        if (UserData.getInstance().getUserInfo().Role.equals("-1")) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }

        historyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is empty until the history response arrives, and also when that
                // response had no entries.
                if (historyDataList.isEmpty()) {
                    showToast("没有数据");
                } else {
                    ChooseClassScheduleWindow popWindow = new ChooseClassScheduleWindow(ClassScheduleActivity.this, historyDataList, new ChooseClassScheduleWindow.IChooseListener() {
                        
                        @Override
                        public void Onclick(DataMap map) {
                            getHistoryClassSchedule(map);
                        }
                    });
                    popWindow.showPopupWindow(historyLayout);
                }
            }
        });

        // Posting defers the scroll until after layout, so the view is scrolled to the top once
        // its content has been measured.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is where the first load happens, and it reloads each
        // time the user returns, for example from the editor. For "0" nothing loads here; the
        // class-list callback does the loading through chooseClassListener.
        if ("0".equals(classId)) {
            return;
        }
        getClassSchedule();
        getHistoryHttpData();
    }

    /**
     * The classes of the user's kindergarten, for a user without a class of their own.
     */
    private void getClassList() {
        // On success each Id and Name pair becomes a ClassNameInfo, and the first is selected at
        // once, which replaces the "0" id and triggers the schedule and history loads.
        GetClassNameListHttp.getClassList(null, new GetClassNameListHttp.IGetClassListHttpListener() {

            @Override
            public void getClassListHttpSuccess(String result) {
                classList = new ArrayList<ClassNameInfo>();
                JSONArray array = null;
                try {
                    // A parse error leaves array null, so the loop is skipped, classList stays
                    // empty and no class is chosen.
                    array = new JSONObject(result).optJSONArray("ClassSimpleResponses");
                } catch (JSONException e) {
                }
                for (int i = 0; array != null && i < array.length(); i++) {
                    ClassNameInfo map = new ClassNameInfo();
                    map.id = array.optJSONObject(i).optString("Id");
                    map.className = array.optJSONObject(i).optString("Name");
                    classList.add(map);
                }
                if (!classList.isEmpty()) {
                    chooseClassListener(classList.get(0));
                }
            }

            @Override
            public void getClassListHttpFail(String result) {
                showToast(result);
            }
        });
    }

    /**
     * 获取课程表
     */
    private void getClassSchedule() {
        // The dialog is dismissed in both success and fail, so every request path closes it.
        progressDialog.show();
        GetClassScheduleHttp.getClassSchedule(classId,
                new GetClassScheduleHttp.IHttpListener() {

                    @Override
                    public void success(String result) {
                        // Stored before parsing, so even a body that fails to parse is what the
                        // editor receives.
                        httpResult = result;
                        progressDialog.dismiss();
                        imgList.clear();
                        setDataTime(null);
                        try {
                            JSONObject json = new JSONObject(result)
                                    .optJSONObject("Syllabuseses");
                            // With no Syllabuseses object all fourteen texts are blanked and the
                            // grid emptied; the visibility of the schedule and image layouts is
                            // left as it was.
                            if (json == null) {
                                mondayViewMoroming.setText("");
                                mondayViewAfternoon.setText("");
                                tuesdayViewMoroming.setText("");
                                tuesdayViewAfternoon.setText("");
                                wednesdayViewMoroming.setText("");
                                wednesdayViewAfternoon.setText("");
                                thursdayViewMoroming.setText("");
                                thursdayViewAfternoon.setText("");
                                fridayViewMoroming.setText("");
                                fridayViewAfternoon.setText("");
                                saturdayViewMoroming.setText("");
                                saturdayViewAfternoon.setText("");
                                sundayViewMoroming.setText("");
                                sundayViewAfternoon.setText("");
                                imgList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                // IsEmpty true hides the whole day grid without clearing its
                                // texts, so the old values reappear if a later load shows the
                                // layout again.
                                boolean isEmpty = json.optBoolean("IsEmpty");
                                String ImageUrl = json.optString("ImageUrl");
                                if (isEmpty) {
                                    scheduleLayout.setVisibility(View.GONE);
                                } else {
                                    scheduleLayout.setVisibility(View.VISIBLE);
                                    mondayViewMoroming.setText(json
                                            .optString("MondayAM"));
                                    mondayViewAfternoon.setText(json
                                            .optString("MondayPM"));
                                    tuesdayViewMoroming.setText(json
                                            .optString("TuesdayAM"));
                                    tuesdayViewAfternoon.setText(json
                                            .optString("TuesdayPM"));
                                    wednesdayViewMoroming.setText(json
                                            .optString("WednesdayAM"));
                                    wednesdayViewAfternoon.setText(json
                                            .optString("WednesdayPM"));
                                    thursdayViewMoroming.setText(json
                                            .optString("ThursdayAM"));
                                    thursdayViewAfternoon.setText(json
                                            .optString("ThursdayPM"));
                                    fridayViewMoroming.setText(json
                                            .optString("FridayAM"));
                                    fridayViewAfternoon.setText(json
                                            .optString("FridayPM"));
                                    saturdayViewMoroming.setText(json
                                            .optString("SaturDayAM"));
                                    saturdayViewAfternoon.setText(json
                                            .optString("SaturDayPM"));
                                    sundayViewMoroming.setText(json
                                            .optString("SunDayAM"));
                                    sundayViewAfternoon.setText(json
                                            .optString("SunDayPM"));
                                }
                                if (TextUtils.isEmpty(ImageUrl)) {
                                    imgLayout.setVisibility(View.GONE);
                                } else {
                                    imgLayout.setVisibility(View.VISIBLE);
                                    // A value such as "a.jpg,b.jpg" gives two grid items;
                                    // String.split drops trailing empty pieces, so "a.jpg," also
                                    // gives one.
                                    String[] imgArray = ImageUrl.split(",");
                                    for (String img : imgArray) {
                                        imgList.add(img);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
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
     * 获取历史数据
     */
    protected void getHistoryHttpData() {
        // A new list is created before the request, so entries from a previously viewed class are
        // not kept, and the popup reports no data until the response fills it.
        historyDataList = new ArrayList<ClassScheduleActivity.DataMap>();
        GetHistoryClassScheduleHttp.getHistoryClassSchedule(classId,
                new GetHistoryClassScheduleHttp.IHttpListener() {

                    @Override
                    public void success(String result) {
                        try {
                            JSONArray jsonArray = new JSONObject(result)
                                    .optJSONArray("Syllabuseses");
                            // A missing array, a parse error, a failed request or an empty result
                            // each hide the history button; this method never makes it visible
                            // again.
                            if (jsonArray == null) {
                                historyLayout.setVisibility(View.GONE);
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DataMap map = new DataMap();
                                // SyllabusDate is later parsed by setDataTime as yyyy-MM-dd to
                                // relabel the week range.
                                map.data = jsonArray.optJSONObject(i).optString("SyllabusDate");
                                map.id = jsonArray.optJSONObject(i).optString("Id");
                                historyDataList.add(map);
                            }
                        } catch (JSONException e) {
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (historyDataList.isEmpty()) {
                            historyLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(String result) {
                        historyLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Labels the start and end of a week: the current week when dataTime is null or empty,
     * otherwise the week containing that yyyy-MM-dd date.
     */
    private void setDataTime(String dataTime) {
        // Only month and day are shown, in the pattern's fixed Chinese characters.
        SimpleDateFormat dateFormater = new SimpleDateFormat("MM月dd日");  
        Calendar cal = Calendar.getInstance();
        // This moves the calendar to Sunday of the current week; a non-empty dataTime overrides it
        // with setTime below.
        cal.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);  
        if (TextUtils.isEmpty(dataTime)) {
            // Reading the time forces the calendar to resolve the field set above before the day
            // of week is read.
            cal.getTime(); 
        }else {  
            ParsePosition position = new ParsePosition(0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateValue = simpleDateFormat.parse(dataTime , position);
            cal.setTime(dateValue);
          }  
  
        int day_of_week=cal.get(Calendar.DAY_OF_WEEK);  
        // The date moves back to the locale's first day of the week. With a week starting on
        // Sunday (firstDayOfWeek 1) and a Wednesday date (day_of_week 4), it adds 1 - 4 = -3 days
        // to reach Sunday.
        cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek()-day_of_week);    
        startTextView.setText(dateFormater.format(cal.getTime()));  
        // getActualMaximum of DAY_OF_WEEK is 7 (Saturday), so in the Sunday-first example the end
        // label is six days after the start.
        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK));  
        endTextView.setText(dateFormater.format(cal.getTime()));  
    }

    @Override
    public void chooseClassListener(ClassNameInfo map) {
        // Choosing a class refetches the current schedule and the class's history, and rechecks
        // edit rights.
        classId = map.id;
        if (classId.equals(UserData.getInstance().getUserInfo().TeacherClassId
                + "") || UserData.getInstance().isSchdule()) {
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.GONE);
        }
        getClassSchedule();
        getHistoryHttpData();
    }
    
    /**
     * Loads one past week by its id and shows it in the same views as the current week; httpResult
     * and the history list are left unchanged.
     */
    private void getHistoryClassSchedule(final DataMap map){
        progressDialog.show();
        GetClassScheduleHistoryDetailsHttp.getClassScheduleHistoryDetails(map.id, new GetClassScheduleHistoryDetailsHttp.IHttpListener() {
            
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                // The images are cleared before parsing, but the adapter is notified only when a
                // Syllabuseses object is present.
                imgList.clear();
                try {
                    JSONObject json = new JSONObject(result).optJSONObject("Syllabuseses");
                    if (json != null) {
                        boolean isEmpty = json.optBoolean("IsEmpty");
                        String ImageUrl = json.optString("ImageUrl");
                        if (isEmpty) {
                            scheduleLayout.setVisibility(View.GONE);
                        } else {
                            scheduleLayout.setVisibility(View.VISIBLE);
                            mondayViewMoroming.setText(json
                                    .optString("MondayAM"));
                            mondayViewAfternoon.setText(json
                                    .optString("MondayPM"));
                            tuesdayViewMoroming.setText(json
                                    .optString("TuesdayAM"));
                            tuesdayViewAfternoon.setText(json
                                    .optString("TuesdayPM"));
                            wednesdayViewMoroming.setText(json
                                    .optString("WednesdayAM"));
                            wednesdayViewAfternoon.setText(json
                                    .optString("WednesdayPM"));
                            thursdayViewMoroming.setText(json
                                    .optString("ThursdayAM"));
                            thursdayViewAfternoon.setText(json
                                    .optString("ThursdayPM"));
                            fridayViewMoroming.setText(json
                                    .optString("FridayAM"));
                            fridayViewAfternoon.setText(json
                                    .optString("FridayPM"));
                            saturdayViewMoroming.setText(json
                                    .optString("SaturDayAM"));
                            saturdayViewAfternoon.setText(json
                                    .optString("SaturDayPM"));
                            sundayViewMoroming.setText(json
                                    .optString("SunDayAM"));
                            sundayViewAfternoon.setText(json
                                    .optString("SunDayPM"));
                        }
                        if (TextUtils.isEmpty(ImageUrl)) {
                            imgLayout.setVisibility(View.GONE);
                        } else {
                            imgLayout.setVisibility(View.VISIBLE);
                            String[] imgArray = ImageUrl.split(",");
                            for (String img : imgArray) {
                                imgList.add(img);
                            }
                        }
                        // Relabels the range to the week of the chosen entry's date; the next
                        // current-week load resets it to this week.
                        setDataTime(map.data);
                        adapter.notifyDataSetChanged();
                    }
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
     * One history entry: data holds the SyllabusDate text in yyyy-MM-dd form, and id is the value
     * sent to the detail request. As a non-static inner class, each instance holds a reference to
     * this activity.
     */
    public class DataMap{
        public String data;
        public String id;
    }
}
