/*
 * Lets a teacher edit a weekly class timetable and send it. Each day has a morning and an
 * afternoon text box, and images can be attached. onCreate binds the views and pre-fills them from
 * a JSON string passed in the intent. Tapping send calls upClassSchedule. With no images it
 * submits at once; otherwise it fetches an upload token. upDataImg and upImg then upload pending
 * images one at a time, and once every image has a url, AddClassSchedule builds the JSON and posts
 * it. pathList feeds the image grid and imgList tracks each image's local path and uploaded url,
 * so the two lists are kept parallel.
 */
package com.peltavik.activity.ClassesSchedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.EditClassScheduleGridViewAdapter;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.AddClassScheduleHttp;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditClassSchedule extends BaseActivity {

    /**
     * Seven day rows that all reuse the same child view ids, so each row's week label and text
     * boxes are looked up inside that row's view rather than on the activity.
     */
    private View mondayView;
    private View tuesdayView;
    private View wednesdayView;
    private View thursdayView;
    private View fridayView;
    private View saturdayView;
    private View sundayView;

    private TextView mondayViewWeek;
    private TextView tuesdayViewWeek;
    private TextView wednesdayViewWeek;
    private TextView thursdayViewWeek;
    private TextView fridayViewWeek;
    private TextView saturdayViewWeek;
    private TextView sundayViewWeek;

    private EditText mondayViewMoroming;
    private EditText tuesdayViewMoroming;
    private EditText wednesdayViewMoroming;
    private EditText thursdayViewMoroming;
    private EditText fridayViewMoroming;
    private EditText saturdayViewMoroming;
    private EditText sundayViewMoroming;

    private EditText mondayViewAfternoon;
    private EditText tuesdayViewAfternoon;
    private EditText wednesdayViewAfternoon;
    private EditText thursdayViewAfternoon;
    private EditText fridayViewAfternoon;
    private EditText saturdayViewAfternoon;
    private EditText sundayViewAfternoon;

    private RelativeLayout backLayout;
    private RelativeLayout nextLayout;
    private TextView titleTextView;
    private TextView nextTextView;

    /**
     * Class the schedule is sent for: taken from the intent, or from the logged-in user's
     * TeacherClassId when the extra is missing or empty.
     */
    private String classId;
    private String className;

    private TextView startTextView;
    private TextView endTextView;
    private LinearLayout imgLayout;
    private LinearLayout delLayout;
    private GalleryGridView gridView;
    private EditClassScheduleGridViewAdapter adapter;
    /**
     * Raw JSON response handed over by the caller; setEditTextData reads it once to pre-fill the
     * form.
     */
    private String httpResult;
    /**
     * Strings shown by the grid adapter, kept in the same order and length as imgList so a grid
     * position and an imgList index mean the same image.
     */
    private ArrayList<String> pathList;
    /**
     * One entry per image: path is the local file (empty for images already on the server) and url
     * is the uploaded address; an empty url marks the image as still to upload.
     */
    private ArrayList<ImgMap> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class_schedule);
        classId = getIntent().getStringExtra("class_id");
        className = getIntent().getStringExtra("class_name");
        httpResult = getIntent().getStringExtra("httpResult");
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        nextTextView = (TextView) findViewById(R.id.title_next_text);
        ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
        // The title bar's right-hand slot shows the send text instead of its image.
        nextLayout.setVisibility(View.VISIBLE);
        nextTextView.setVisibility(View.VISIBLE);
        nextImg.setVisibility(View.GONE);

        titleTextView.setText("课程表");
        nextTextView.setText("发送");

        startTextView = (TextView) findViewById(R.id.activity_edit_class_schedule_start);
        endTextView = (TextView) findViewById(R.id.activity_edit_class_schedule_end);

        mondayView = findViewById(R.id.activity_edit_class_schedule_monday);
        tuesdayView = findViewById(R.id.activity_edit_class_schedule_tuesday);
        wednesdayView = findViewById(R.id.activity_edit_class_schedule_wednesday);
        thursdayView = findViewById(R.id.activity_edit_class_schedule_thursday);
        fridayView = findViewById(R.id.activity_edit_class_schedule_friday);
        saturdayView = findViewById(R.id.activity_edit_class_schedule_saturday);
        sundayView = findViewById(R.id.activity_edit_class_schedule_sunday);

        imgLayout = (LinearLayout) findViewById(R.id.activity_edit_class_schedule_img_layout);
        delLayout = (LinearLayout) findViewById(R.id.activity_edit_class_schedule_del_layout);
        gridView = (GalleryGridView) findViewById(R.id.activity_edit_class_schedule_gridview);

        mondayViewWeek = (TextView) mondayView.findViewById(R.id.view_edit_class_schedule_week);
        tuesdayViewWeek = (TextView) tuesdayView.findViewById(R.id.view_edit_class_schedule_week);
        wednesdayViewWeek = (TextView) wednesdayView.findViewById(R.id.view_edit_class_schedule_week);
        thursdayViewWeek = (TextView) thursdayView.findViewById(R.id.view_edit_class_schedule_week);
        fridayViewWeek = (TextView) fridayView.findViewById(R.id.view_edit_class_schedule_week);
        saturdayViewWeek = (TextView) saturdayView.findViewById(R.id.view_edit_class_schedule_week);
        sundayViewWeek = (TextView) sundayView.findViewById(R.id.view_edit_class_schedule_week);

        mondayViewWeek.setText("周一");
        tuesdayViewWeek.setText("周二");
        wednesdayViewWeek.setText("周三");
        thursdayViewWeek.setText("周四");
        fridayViewWeek.setText("周五");
        saturdayViewWeek.setText("周六");
        sundayViewWeek.setText("周日");

        mondayViewMoroming = (EditText) mondayView.findViewById(R.id.view_edit_class_schedule_moroming);
        tuesdayViewMoroming = (EditText) tuesdayView.findViewById(R.id.view_edit_class_schedule_moroming);
        wednesdayViewMoroming = (EditText) wednesdayView.findViewById(R.id.view_edit_class_schedule_moroming);
        thursdayViewMoroming = (EditText) thursdayView.findViewById(R.id.view_edit_class_schedule_moroming);
        fridayViewMoroming = (EditText) fridayView.findViewById(R.id.view_edit_class_schedule_moroming);
        saturdayViewMoroming = (EditText) saturdayView.findViewById(R.id.view_edit_class_schedule_moroming);
        sundayViewMoroming = (EditText) sundayView.findViewById(R.id.view_edit_class_schedule_moroming);

        mondayViewAfternoon = (EditText) mondayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        tuesdayViewAfternoon = (EditText) tuesdayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        wednesdayViewAfternoon = (EditText) wednesdayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        thursdayViewAfternoon = (EditText) thursdayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        fridayViewAfternoon = (EditText) fridayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        saturdayViewAfternoon = (EditText) saturdayView.findViewById(R.id.view_edit_class_schedule_afternoon);
        sundayViewAfternoon = (EditText) sundayView.findViewById(R.id.view_edit_class_schedule_afternoon);

        // Fills the start/end labels with the current week's range before any data is loaded.
        setDataTime();

        imgList = new ArrayList<>();
        pathList = new ArrayList<>();
        // The adapter keeps this same pathList object, so later code must add to or clear it in
        // place and then call notifyDataSetChanged; assigning a new list would leave the grid
        // showing the old one.
        adapter = new EditClassScheduleGridViewAdapter(EditClassSchedule.this, pathList);
        gridView.setAdapter(adapter);

        // The empty-string concatenation turns TeacherClassId into a String whatever its type is.
        if (TextUtils.isEmpty(classId)) {
            classId = "" + UserData.getInstance().getUserInfo().TeacherClassId;
        }

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upClassSchedule();
            }
        });

        // The clear button empties all fourteen text boxes and both image lists together, which
        // keeps pathList and imgList aligned and also stops cleared images from being uploaded.
        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除内容
                mondayViewMoroming.setText("");
                tuesdayViewMoroming.setText("");
                wednesdayViewMoroming.setText("");
                thursdayViewMoroming.setText("");
                fridayViewMoroming.setText("");
                saturdayViewMoroming.setText("");
                sundayViewMoroming.setText("");

                mondayViewAfternoon.setText("");
                tuesdayViewAfternoon.setText("");
                wednesdayViewAfternoon.setText("");
                thursdayViewAfternoon.setText("");
                fridayViewAfternoon.setText("");
                saturdayViewAfternoon.setText("");
                sundayViewAfternoon.setText("");

                imgList.clear();
                pathList.clear();
                adapter.notifyDataSetChanged();

            }
        });

        // Must run after imgList, pathList and the adapter exist, because pre-filling appends
        // saved images to them.
        setEditTextData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the image picker result, adds anything; any other code skips the
        // switch and just refreshes the grid.
        switch (requestCode) {
            case 2:
                if (data != null) {
                    // Each picked path goes into both lists with url left null, so upDataImg
                    // treats it as pending and uploads it.
                    ArrayList<String> list = data.getStringArrayListExtra("path_list");
                    if (list != null) {
                        for (String path : list) {
                            pathList.add(path);
                            ImgMap imgMap = new ImgMap();
                            imgMap.path = path;
                            imgList.add(imgMap);
                        }
                    } else {
                        // An empty result returns early, so the grid is not refreshed.
                        return;
                    }
                } else {
                    return;
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the week range from the current week. Setting DAY_OF_WEEK to SUNDAY moves to that
     * week's Sunday, and which week that is depends on the Calendar's locale first day of the
     * week. getActualMaximum(DAY_OF_WEEK) is SATURDAY (7), so the end label is that week's
     * Saturday. Both dates are written as two-digit month, dot, two-digit day.
     */
    private void setDataTime() {
        SimpleDateFormat dateFormater = new SimpleDateFormat("MM.dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.getTime();
        startTextView.setText(dateFormater.format(cal.getTime()));
        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK));
        endTextView.setText(dateFormater.format(cal.getTime()));
    }

    /**
     * Comma-joined urls of all images, rebuilt from imgList each time AddClassSchedule runs.
     */
    private String ImageUrl = "";

    /**
     * Entry point for the send button. The progress dialog opened here is dismissed by the later
     * success or failure callbacks. Without images it goes straight to submission; otherwise the
     * upload token has to be fetched first.
     */
    public void upClassSchedule() {
        progressDialog.show();
        if (imgList.isEmpty()) {
            AddClassSchedule();
        } else {
            GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
                @Override
                public void success(String result) {
                    try {
                        // optString yields an empty string when the response has no token key; the
                        // token is reused for every image in this round.
                        final String token = new JSONObject(result).optString("token");
                        upDataImg(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    progressDialog.dismiss();
                    showToast("更新失败");
                }
            });

        }
    }

    /**
     * Uploads the first image whose url is still empty and returns; upImg's success callback calls
     * this method again, so images are uploaded one after another in list order. Once no image is
     * pending, the schedule is submitted. Example: three images where the first came from the
     * server with a url; it is skipped, the second is uploaded, the callback re-enters and uploads
     * the third, the next pass finds none left and calls AddClassSchedule.
     */
    private void upDataImg(final String token) {
        for (final ImgMap imgMap : imgList) {
            if (TextUtils.isEmpty(imgMap.url)) {
                upImg(imgMap, token);
                return;
            }
        }
        AddClassSchedule();
    }

    /**
     * Toggles the soft keyboard through InputMethodManager, showing it when hidden and hiding it
     * when shown.
     */
    private void popupInputMethodWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The listener passed to QiNiuUpLoad.getInstance decides what happens after this one upload.
     * On success it stores the public url as the user's ImgApiUrl, a slash and the returned path
     * (base B and path p give B/p) and re-enters upDataImg for the next image. On failure it stops
     * the chain.
     */
    private void upImg(final ImgMap imgMap, final String token) {
        QiNiuUpLoad uploadManager = QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
            @Override
            public void success(String path) {
                imgMap.url = UserData.getInstance().getUserInfo().ImgApiUrl + "/" + path;
                upDataImg(token);
            }

            @Override
            public void fail() {
                progressDialog.dismiss();
                showToast("更新失败");
            }
        });
        uploadManager.upLoad(imgMap.path, token);
    }

    /**
     * Reads all fourteen text boxes and refuses to send when every box is empty and no image is
     * attached. It then joins the image urls, wraps the texts in a one-element JSON array and
     * posts it with the class id.
     */
    private void AddClassSchedule() {
        String MondayAM = mondayViewMoroming.getText().toString();
        String TuesdayAM = tuesdayViewMoroming.getText().toString();
        String WednesdayAM = wednesdayViewMoroming.getText().toString();
        String ThursdayAM = thursdayViewMoroming.getText().toString();
        String FridayAM = fridayViewMoroming.getText().toString();
        String SaturDayAM = saturdayViewMoroming.getText().toString();
        String SunDayAM = sundayViewMoroming.getText().toString();

        String MondayPM = mondayViewAfternoon.getText().toString();
        String TuesdayPM = tuesdayViewAfternoon.getText().toString();
        String WednesdayPM = wednesdayViewAfternoon.getText().toString();
        String ThursdayPM = thursdayViewAfternoon.getText().toString();
        String FridayPM = fridayViewAfternoon.getText().toString();
        String SaturDayPM = saturdayViewAfternoon.getText().toString();
        String SunDayPM = sundayViewAfternoon.getText().toString();

        if (TextUtils.isEmpty(MondayAM) && TextUtils.isEmpty(MondayPM) &&
                TextUtils.isEmpty(TuesdayAM) && TextUtils.isEmpty(TuesdayPM) &&
                TextUtils.isEmpty(WednesdayAM) && TextUtils.isEmpty(WednesdayPM) &&
                TextUtils.isEmpty(ThursdayAM) && TextUtils.isEmpty(ThursdayPM) &&
                TextUtils.isEmpty(FridayAM) && TextUtils.isEmpty(FridayPM) &&
                TextUtils.isEmpty(SaturDayAM) && TextUtils.isEmpty(SaturDayPM) &&
                TextUtils.isEmpty(SunDayAM) && TextUtils.isEmpty(SunDayPM) &&
                imgList.isEmpty()) {
            progressDialog.dismiss();
            showToast("请填写课程表");
            return;
        }

        // Reset first because the field survives between calls; without this a second send after a
        // failure would append the urls again.
        ImageUrl = "";
        if (!imgList.isEmpty()) {
            // The join works by spacing then converting. Urls u1 and u2 give " u1 u2", trimming
            // gives "u1 u2", and the replace gives "u1,u2". Any space inside a url would also
            // become a comma.
            for (ImgMap imgMap : imgList) {
                ImageUrl += " " + imgMap.url;
            }
        }

        ImageUrl = ImageUrl.trim();
        ImageUrl = ImageUrl.replaceAll(" ", ",");

        // These keys are the same ones setEditTextData reads back, including the
        // "SaturDay"/"SunDay" spelling, so both places must change together.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("MondayAM", mondayViewMoroming.getText().toString());
            json.put("TuesdayAM", tuesdayViewMoroming.getText().toString());
            json.put("WednesdayAM", wednesdayViewMoroming.getText().toString());
            json.put("ThursdayAM", thursdayViewMoroming.getText().toString());
            json.put("FridayAM", fridayViewMoroming.getText().toString());
            json.put("SaturDayAM", saturdayViewMoroming.getText().toString());
            json.put("SunDayAM", sundayViewMoroming.getText().toString());

            json.put("MondayPM", mondayViewAfternoon.getText().toString());
            json.put("TuesdayPM", tuesdayViewAfternoon.getText().toString());
            json.put("WednesdayPM", wednesdayViewAfternoon.getText().toString());
            json.put("ThursdayPM", thursdayViewAfternoon.getText().toString());
            json.put("FridayPM", fridayViewAfternoon.getText().toString());
            json.put("SaturDayPM", saturdayViewAfternoon.getText().toString());
            json.put("SunDayPM", sundayViewAfternoon.getText().toString());

        } catch (JSONException e) {
        }
        // The request carries the whole week as a single object inside the array.
        jsonArray.put(json);

        // On success the activity closes; on failure the server's message is shown and the edits
        // stay in place for another try.
        AddClassScheduleHttp.getInstance().setDate(ImageUrl, classId, jsonArray, new AddClassScheduleHttp.IHttpListener() {
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    /**
     * Pre-fills the form from the "Syllabuseses" object in httpResult. IsEmpty true skips the text
     * boxes, but ImageUrl is still read, so saved images load either way. The urls are split on
     * commas; "a,b" becomes two entries, each added to both lists with url set, so upDataImg will
     * not upload them again.
     */
    private void setEditTextData() {
        if (!TextUtils.isEmpty(httpResult)) {
            JSONObject json = null;
            try {
                // optJSONObject gives null when the key is missing or is not an object, which the
                // next check catches.
                json = new JSONObject(httpResult).optJSONObject("Syllabuseses");
                if (json != null) {
                    boolean isEmpty = json.optBoolean("IsEmpty");
                    String ImageUrl = json.optString("ImageUrl");

                    if (!isEmpty) {
                        mondayViewMoroming.setText(json.optString("MondayAM"));
                        mondayViewAfternoon.setText(json.optString("MondayPM"));

                        tuesdayViewMoroming.setText(json.optString("TuesdayAM"));
                        tuesdayViewAfternoon.setText(json.optString("TuesdayPM"));

                        wednesdayViewMoroming.setText(json.optString("WednesdayAM"));
                        wednesdayViewAfternoon.setText(json.optString("WednesdayPM"));

                        thursdayViewMoroming.setText(json.optString("ThursdayAM"));
                        thursdayViewAfternoon.setText(json.optString("ThursdayPM"));

                        fridayViewMoroming.setText(json.optString("FridayAM"));
                        fridayViewAfternoon.setText(json.optString("FridayPM"));

                        saturdayViewMoroming.setText(json.optString("SaturDayAM"));
                        saturdayViewAfternoon.setText(json.optString("SaturDayPM"));

                        sundayViewMoroming.setText(json.optString("SunDayAM"));
                        sundayViewAfternoon.setText(json.optString("SunDayPM"));
                    }

                    if (!TextUtils.isEmpty(ImageUrl)) {
                        String[] imgArray = ImageUrl.split(",");
                        for (String img : imgArray) {
                            pathList.add(img);
                            ImgMap imgMap = new ImgMap();
                            // Images from the server have no local file, so path stays empty while
                            // url holds the address the grid shows.
                            imgMap.path = "";
                            imgMap.url = img;
                            imgList.add(imgMap);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Pairs one image's local path with its uploaded url; see imgList for how an empty url is
     * used.
     */
    public class ImgMap {
        public String path;
        public String url;
    }

}
