/*
 * Lists notices page by page and opens the per-notice statistics screen when a row is tapped.
 * getMessage is the single request path for both the first load in onCreate and each later pull
 * from the bottom of the list. Every successful response goes through setListData, which appends
 * the parsed rows to dataList, the list shared with MessageDataAdapter. Earlier pages stay in
 * dataList as new ones arrive.
 */
package com.peltavik.activity.Statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.MessageDataAdapter;
import com.peltavik.http.util.GetMessageHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDataActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleView;
    private PullToRefreshListView listView;
    private MessageDataAdapter adapter;
    private ArrayList<MessageMap> dataList;

    /**
     * Pages start at 1. page is increased before each request and is undone when the request
     * fails, so a failed page is requested again on the next pull.
     */
    private int page = 1;
    /**
     * Sent with page on every request and never changed.
     */
    private int index = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_data_activity);

        dataList = new ArrayList<MessageMap>();

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (PullToRefreshListView) findViewById(R.id.message_data_activity_list);

        // Only pulling up from the end is enabled, so onPullDownToRefresh below is not triggered
        // by a pull.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new MessageDataAdapter(this, dataList);
        listView.setAdapter(adapter);

        // init
        progressDialog.show();
        getMessage();
        titleView.setText("消息详情");
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                page++;
                getMessage();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listview, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                // The pull-to-refresh list counts its header row in the position, so one is
                // subtracted to index dataList.
                intent.putExtra("noticeId", dataList.get(arg2 - 1).noticeId);
                goOtherActivity(MessageDataDetailActivity.class, intent);
            }
        });
    }

    protected void getMessage() {
        GetMessageHttp.getMessage(page, index, new GetMessageHttp.IGetMessageHttpListener() {

            @Override
            public void success(String str) {
                progressDialog.dismiss();
                setListData(str);
                // onRefreshComplete runs on both outcomes so that the pull indicator is reset.
                listView.onRefreshComplete();
            }

            @Override
            public void fail(String str) {
                page--;
                progressDialog.dismiss();
                listView.onRefreshComplete();
                Toast.makeText(MessageDataActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends rather than replaces, which is what lets successive pages accumulate.
     */
    protected void setListData(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("Notices");
            // An empty page or a missing "Notices" key adds no rows.
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                MessageMap map = new MessageMap();
                // The opt getters give 0 or an empty string for missing keys, so a row is added
                // even when some of its fields are absent.
                map.noticeId = jsonArray.optJSONObject(i).optInt("Id");
                map.title = jsonArray.optJSONObject(i).optString("Title");
                map.sendTime = jsonArray.optJSONObject(i).optString("SendTime");
                map.type = jsonArray.optJSONObject(i).optString("Type");
                map.sendPhone = jsonArray.optJSONObject(i).optString("SendPhone");
                dataList.add(map);
            }
            // Only reached when at least one notice was added.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row model. setListData overwrites noticeId using optInt, which yields 0 rather than -1 when
     * Id is missing.
     */
    public class MessageMap{
        public int noticeId = -1;
        public String title = "";
        public String sendTime = "";
        public String type = "";
        public String introduction = "";
        public String sendPhone = "";
    }
}
