/*
 * Shows a list of class student attendance records, loaded once when the screen is created. The
 * list adapter is built over dataList, and getClassStudentsInfo replaces that list's contents in
 * place and then notifies the adapter, so the adapter never has to be recreated. The inherited
 * progressDialog is shown before the request and dismissed in both the success and the failure
 * callback.
 */
package com.peltavik.activity.StudentsAttendance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.AttendanceRetroaactiveDetailAdapter;
import com.peltavik.http.util.GetClassStudentsAttendanceHttp;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class AttendanceRetroactiveDetailActivity extends BaseActivity {

    private RelativeLayout exitLayout, nextLayout;
    private TextView titleText;
    private ImageView nextImg;
    private Context context;
    private ListView listView;
    private String data;
    private AttendanceRetroaactiveDetailAdapter adapter;
    /**
     * Shared with the adapter, so it must be changed in place rather than reassigned, or the list
     * view would keep showing the old list.
     */
    private ArrayList<GetClassStudentsAttendanceHttp.AttendanceMap> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_retroactive_detail);

        context = this;

        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        listView = (ListView) findViewById(R.id.attendance_retroactive_detail_listview);
        nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_more_icon);
        titleText = (TextView) findViewById(R.id.title_text);
        Tools.setTextViewBold(titleText);
        titleText.setText("学生考勤");

        dataList = new ArrayList<GetClassStudentsAttendanceHttp.AttendanceMap>();
        adapter = new AttendanceRetroaactiveDetailAdapter(context, dataList);
        listView.setAdapter(adapter);

        exitLayout.setVisibility(View.VISIBLE);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs after the adapter is attached, so the success callback always has an adapter to
        // notify.
        getClassStudentsInfo();
    }

    private void getClassStudentsInfo() {
        progressDialog.show();
        GetClassStudentsAttendanceHttp.getInstance().getClassStudentsAttendance(context, data, new GetClassStudentsAttendanceHttp.IGetClassStudentsAttendanceListener() {
            @Override
            public void success(ArrayList<GetClassStudentsAttendanceHttp.AttendanceMap> result) {
                progressDialog.dismiss();
                // Clearing before adding means a repeated call replaces the records instead of
                // appending them. On failure the current rows stay and the listener's message is
                // shown as a toast.
                dataList.clear();
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }
}
