/*
 * Shows, for one notice, a per-class breakdown of read, unread and unreceived counts together with
 * the people in each class. The notice id arrives as an intent extra, and getMessage makes no
 * request when it is the -1 default. On success, setListData builds one ClassMap per class with
 * its PeopleMap list. It reorders each list with srcList and appends the class to classList, which
 * MessageDataDetailListViewAdapter shows.
 */
package com.peltavik.activity.Statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.MessageDataDetailListViewAdapter;
import com.peltavik.http.util.GetMessageDetailHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDataDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleView;
    private ListView listView;
    private MessageDataDetailListViewAdapter adapter;
    private ArrayList<ClassMap> classList;
    /**
     * -1 means the launching intent carried no noticeId.
     */
    private int noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_data_detail_activity);

        noticeId = getIntent().getIntExtra("noticeId", -1);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.message_data_detail_activity_list);

        titleView.setText("通知消息统计");

        classList = new ArrayList<ClassMap>();
        adapter = new MessageDataDetailListViewAdapter(this, classList);
        listView.setAdapter(adapter);

        getMessage();
        // init
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

    }

    protected void getMessage() {
        // -1 is the default from onCreate; in that case no request is made and only a toast is
        // shown.
        if (noticeId == -1) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            GetMessageDetailHttp.getMessageDetail(noticeId, new GetMessageDetailHttp.IGetMessageDetailHttpListener() {

                @Override
                public void success(String str) {
                    progressDialog.dismiss();
                    setListData(str);
                }

                @Override
                public void fail(String str) {
                    progressDialog.dismiss();
                    Toast.makeText(MessageDataDetailActivity.this, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Appends to classList. A missing or empty NoticePhoneListClasses array returns before
     * notifying, leaving the list as it was.
     */
    protected void setListData(String str2) {
        try {
            JSONObject jsonObject = new JSONObject(str2);
            JSONArray jsonArray = jsonObject.optJSONArray("NoticePhoneListClasses");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json1 = jsonArray.optJSONObject(i);
                ClassMap cMap = new ClassMap();
                // Counts are taken from the server as given and are not recomputed from the people
                // list.
                cMap.read = json1.optInt("ReadCount");
                cMap.noReceive = json1.optInt("NoReceiveCount");
                cMap.noRead = json1.optInt("NoReadCount");
                cMap.className = json1.optString("GradeClassName");

                JSONArray array = json1.optJSONArray("Notices");
                cMap.list = new ArrayList<PeopleMap>();
                // A class with no Notices array is skipped entirely: continue jumps past the add,
                // so that class never appears.
                if (array == null) {
                    continue;
                }
                for (int j = 0; j < array.length(); j++) {
                    PeopleMap map = new PeopleMap();
                    map.userName = array.optJSONObject(j).optString("UserName");
                    map.UserId = array.optJSONObject(j).optString("UserId");
                    map.nickname = array.optJSONObject(j).optString("NickName");
                    map.reader = array.optJSONObject(j).optString("Reader");
                    map.receivetime = array.optJSONObject(j).optString("ReceiveTime");
                    map.headImg = array.optJSONObject(j).optString("HeadImg");
                    map.role = array.optJSONObject(j).optInt("Role");
                    cMap.list.add(map);
                }
                // People are reordered before the class is stored, so the adapter sees the sorted
                // order.
                srcList(cMap.list);
                classList.add(cMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so classes parsed before the error are still shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds list in three passes, keeping the original order within each group: first entries
     * with no receivetime, then entries with a reader value, then entries that have a receivetime
     * but no reader. For example, an input of C (received, no reader), B (reader set), A (no
     * receivetime) comes out as A, B, C.
     */
    private void srcList(ArrayList<PeopleMap> list) {
        ArrayList<PeopleMap> list2 = new ArrayList<PeopleMap>();
        for (PeopleMap peopleMap : list) {
            if (TextUtils.isEmpty(peopleMap.receivetime)) {
                list2.add(peopleMap);
            }
        }
        for (PeopleMap peopleMap : list) {
            if (!TextUtils.isEmpty(peopleMap.reader)) {
                list2.add(peopleMap);
            }
        }
        for (PeopleMap peopleMap : list) {
            if (TextUtils.isEmpty(peopleMap.reader) && !TextUtils.isEmpty(peopleMap.receivetime)) {
                list2.add(peopleMap);
            }
        }
        // The same list object is cleared and refilled, so the reference already held in ClassMap
        // sees the new order.
        list.clear();
        list.addAll(list2);
    }

    /**
     * Per-class row holding the server counts plus the reordered people list. setListData sets the
     * list on every class it adds, and it is empty when the class has no entries.
     */
    public class ClassMap{
        public String className = "";
        public int read = 0;
        public int noRead = 0;
        public int noReceive = 0;
        public ArrayList<PeopleMap> list;
    }

    /**
     * reader and receivetime are empty strings when absent, and srcList groups people by them.
     */
    public class PeopleMap{
        public String userName = "";
        public String UserId = "";
        public String nickname = "";
        public String reader = "";
        public String receivetime = "";
        public String headImg = "";
        public int role = 0;
    }
}
