/*
 * Lets the user pick one organization, or all of them, and hands the choice back to the caller as
 * an activity result. The current selection comes from the intent's OrganizationId extra or, when
 * that is absent, from the logged-in user's organization, and it is used only to tick the matching
 * row. Rows are fetched once in onCreate, with a synthetic all-schools entry of id 0 put first,
 * and MyAdapter draws them from dataList. Tapping a row sets RESULT_CODE with the organizationId
 * and schoolName extras and closes the screen.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetListOrganizationHttp;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListOrganizationActivity extends BaseActivity {
    /**
     * RESULT_CODE is what this screen sets on a selection. REQUEST_CODE is declared for callers
     * that start it and is not read here.
     */
    public static final int RESULT_CODE = 99;
    public static final int REQUEST_CODE = 1;

    private TextView titleTextView;
    private RelativeLayout exitLayout;
    private ListView listView;


    private MyAdapter adapter;
    private ArrayList<SchoolMap> dataList;
    /**
     * Id of the row that shows a ticked checkbox. A tap does not change it, since the screen
     * closes straight away.
     */
    private int OrganizationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_organization_activity);

        OrganizationId = getIntent().getIntExtra("OrganizationId", 0);

        titleTextView = (TextView) findViewById(R.id.title_text);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        listView = (ListView) findViewById(R.id.list_organization_activity_listview);

        exitLayout.setVisibility(View.VISIBLE);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setText("切换园所");

        dataList = new ArrayList<SchoolMap>();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        exitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // A missing extra reads as 0 and is then replaced by the user's own organization. The
        // all-schools row, whose id is 0, is therefore ticked only when that user id is also 0.
        if (OrganizationId == 0) {
            OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
        }

        // network data
        progressDialog.show();
        GetListOrganizationHttp.listOrganization(new GetListOrganizationHttp.IHttpListener() {

            @Override
            public void success(String str) {
                try {
                    // getJSONArray throws a JSONException when "Organizations" is missing, which
                    // the catch below handles.
                    JSONArray jsonArray = new JSONObject(str).getJSONArray("Organizations");
                    // The all-schools row is added only after Organizations parses, so a malformed
                    // response leaves the list completely empty.
                    SchoolMap map1 = new SchoolMap();
                    // Id 0 stands for all schools, and the caller receives it unchanged as
                    // organizationId.
                    map1.organizationId = 0;
                    map1.schoolName = "所有园所";
                    dataList.add(map1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SchoolMap map = new SchoolMap();
                        // optInt and optString give 0 and an empty string for a missing ID or Name
                        // instead of throwing.
                        map.organizationId = jsonArray.optJSONObject(i).optInt("ID");
                        map.schoolName = jsonArray.optJSONObject(i).optString("Name");
                        dataList.add(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed and the list refreshed whether or not parsing succeeded.
                progressDialog.dismiss();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String str) {
                showToast(str);
                progressDialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String name = dataList.get(arg2).schoolName;
                // The all-schools row is recognised by its display name and returned with an empty
                // name, so for that choice callers get organizationId 0 and an empty schoolName.
                if (name.equals("所有园所")) {
                    name = "";
                }
                Intent intent = new Intent();
                intent.putExtra("organizationId", dataList.get(arg2).organizationId);
                intent.putExtra("schoolName", name);
                // setResult must run before onBackPressed so that the result is in place when the
                // activity finishes.
                ListOrganizationActivity.this.setResult(RESULT_CODE, intent);
                onBackPressed();
            }
        });
    }

    public class MyAdapter extends BaseAdapter{
        private LayoutInflater mInflater = null;

        public MyAdapter() {
            // 得到一个LayoutInfalter对象用来导入布局
            mInflater = LayoutInflater.from(ListOrganizationActivity.this.getApplicationContext());
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getItem returns null; rows are read from dataList by position instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        // 每次都重新加载布局，不复用convertView
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_organization_listview_item, null);
            holder.schoolName = (TextView) convertView.findViewById(R.id.list_organization_listview_item_shcool_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_organization_listview_item_check);

            holder.schoolName.setText(dataList.get(position).schoolName);
            // Only rows whose id equals OrganizationId are ticked, and all others are explicitly
            // cleared.
            if (dataList.get(position).organizationId == OrganizationId) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }

        class ViewHolder{
            protected TextView schoolName;
            protected CheckBox checkBox;
        }
    }
}
