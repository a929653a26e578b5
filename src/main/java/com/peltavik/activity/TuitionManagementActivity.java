/*
 * Shows the 学费管理 notice screen: a list drawn by NoticeListViewAdapter, whose tapped row opens
 * GartenNoticeDetialActivity. Before the views are built, onCreate calls
 * RongYunNotificationInfo.deleteType for the 学费管理 type.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.Notice.GartenNoticeDetialActivity;
import com.peltavik.adapter.NoticeListViewAdapter;
import com.peltavik.lib.db.util.NotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import java.util.ArrayList;

public class TuitionManagementActivity extends BaseActivity {
    private RelativeLayout exitLayout;
    private TextView titleTextView;
    private ListView listView;
    /**
     * Shared by reference with the adapter and the click listener, so the row index from a click
     * selects the same entry the adapter drew.
     */
    private ArrayList<NotificationInfo> list;
    private NoticeListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuition_management_activity);
        RongYunNotificationInfo.deleteType("学费管理");
        if (list == null) {
            list = new ArrayList<NotificationInfo>();
        }
        titleTextView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.garten_notice_listview);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        adapter = new NoticeListViewAdapter(TuitionManagementActivity.this, list);
        exitLayout.setVisibility(View.VISIBLE);
        titleTextView.getPaint().setFakeBoldText(true);//加粗
        titleTextView.setText("学费管理");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                intent.setClass(TuitionManagementActivity.this, GartenNoticeDetialActivity.class);
                // Each field of the tapped entry goes in under its own key, and type is fixed to
                // 通知 whichever entry is tapped.
                intent.putExtra("data", list.get(arg2).url);
                intent.putExtra("title", list.get(arg2).title);
                intent.putExtra("name", list.get(arg2).name);
                intent.putExtra("time", list.get(arg2).time);
                intent.putExtra("isread", list.get(arg2).isRead);
                intent.putExtra("type", "通知");
                intent.putExtra("id", list.get(arg2).id);
                startActivity(intent);
                // Must follow startActivity directly so the slide-left animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        exitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
