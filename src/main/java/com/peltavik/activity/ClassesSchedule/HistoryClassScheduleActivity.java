/*
 * Shows past timetables for a class in a grid and opens one of them when it is tapped. onCreate
 * reads the class id and name, binds the grid to dataList and calls getHttpData. getHttpData fills
 * dataList with one date/id pair per record from the server. A tapped cell passes the class id,
 * name, record id and date to HistoryDetailsClassScheduleActivity.
 */
package com.peltavik.activity.ClassesSchedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HistoryClassScheduleGridViewAdapter;
import com.peltavik.http.util.GetHistoryClassScheduleHttp;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryClassScheduleActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout nextLayout;

    private GridView gridView;

    private String classId;
    private String className;

    private ArrayList<DataMap> dataList;
    private HistoryClassScheduleGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_class_schedule);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        gridView = (GridView) findViewById(R.id.activity_history_class_schedule_gridview);

        classId = getIntent().getStringExtra("class_id");
        className = getIntent().getStringExtra("class_name");

        dataList = new ArrayList<>();

        // The adapter holds this same dataList object, so getHttpData refreshes the grid by
        // changing the list in place and calling notifyDataSetChanged.
        adapter = new HistoryClassScheduleGridViewAdapter(getApplicationContext(), dataList);
        gridView.setAdapter(adapter);

        titleView.setText("历史记录");
        Tools.setTextViewBold(titleView);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The tapped position indexes dataList directly, which relies on the adapter showing the
        // list in its own order.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("class_id", classId);
                intent.putExtra("class_name", className);
                intent.putExtra("class_schedule_id", dataList.get(position).id);
                intent.putExtra("class_schedule_time", dataList.get(position).data);

                goOtherActivity(HistoryDetailsClassScheduleActivity.class, intent);
            }
        });

        getHttpData();
    }

    /**
     * On success it clears the list before parsing, so a reload replaces rows instead of adding
     * duplicates. Each element of the "Syllabuseses" array contributes its SyllabusDate and Id. On
     * failure the server's message is shown as a toast.
     */
    protected void getHttpData() {
        progressDialog.show();
        GetHistoryClassScheduleHttp.getHistoryClassSchedule(classId, new GetHistoryClassScheduleHttp.IHttpListener() {
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                dataList.clear();
                try {
                    JSONArray jsonArray = (new JSONObject(result)).optJSONArray("Syllabuseses");
                    if (jsonArray == null) {
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DataMap dataMap = new DataMap();
                        dataMap.data = jsonArray.optJSONObject(i).optString("SyllabusDate");
                        dataMap.id = jsonArray.optJSONObject(i).optString("Id");
                        dataList.add(dataMap);
                    }

                } catch (JSONException e) {
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    /**
     * One history entry: data holds the SyllabusDate string and id the record Id, both forwarded
     * to the details screen.
     */
    public class DataMap {
        public String data;
        public String id;
    }
}
