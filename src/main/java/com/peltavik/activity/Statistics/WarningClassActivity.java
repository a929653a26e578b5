/*
 * Shows one month's fee-warning figures for an organization: a header row with the organization's
 * totals and one list row per class. onCreate reads the month and organization id from the
 * launching intent, falling back to the current month and the logged-in user's organization, then
 * calls getHttpData. getHttpData fetches the figures and parses the JSON into the activity's
 * summary fields and dataList, which both the header and MyAdapter read. Picking a month in
 * ChooseMonthPopWindow calls back into chooseMonthListener, which reloads through getHttpData.
 * Tapping a class row opens WarningStudentsActivity with that class's figures.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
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
import com.peltavik.http.util.ClassWringListHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IChooseMonthListener so the month popup can hand the chosen month straight back to
 * this activity.
 */
public class WarningClassActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener
{
    /**
     * Intent extra keys read in onCreate; the click handler writes the same string values as
     * literals when it launches WarningStudentsActivity.
     */
    public static final String MONTH = "month";
    public static final String ORG_ID = "OrganizationId";
    public static final String SCHOOL_NAME = "school_name";
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Month currently on screen; getHttpData overwrites it, so row clicks always pass the month
     * that was last requested.
     */
    private String month;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * One SchoolMap per class from the last successful response; MyAdapter reads it directly, and
     * it is refilled in place rather than replaced.
     */
    private ArrayList<SchoolMap> dataList;

    private ImageView nextImg;
    private RelativeLayout nextLayout;
    /**
     * Zero means no organization was passed in; onCreate then swaps in the logged-in user's
     * organization.
     */
    private int OrganizationId;

    /**
     * Organization-wide totals from the response root, shown in the list header; they are strings
     * because they are only joined into display text.
     */
    protected String className;
    protected String NextMonthNoCharge;
    protected String NextMonthNoChargeMoney;
    protected String AttendanceNoCharge;
    protected String AttendanceNoChargeMoney;
    protected String NoAttendanceCharge;
    protected String NoAttendanceChargeMoney;
    protected String NoAttendanceNoCharge;
    protected String NoAttendanceNoChargeMoney;
    protected String ExitKindergarten;
    protected String ExitKindergartenMoney;

    /**
     * Header views are kept as fields so each successful response can rewrite the header without
     * inflating it again.
     */
    private TextView listViewHeadNextMonthNoCharge;
    private TextView listViewHeadTitleView;
    private TextView listViewHeadNextMonthNoChargeMoney;
    private TextView listViewHeadAttendanceNoCharge;
    private TextView listViewHeadAttendanceNoChargeMoney;
    private TextView listViewHeadNoAttendanceCharge;
    private TextView listViewHeadNoAttendanceChargeMoney;
    private TextView listViewHeadNoAttendanceNoCharge;
    private TextView listViewHeadNoAttendanceNoChargeMoney;
    private TextView listViewHeadExitKindergarten;
    private TextView listViewHeadExitKindergartenMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warming_class_activity);
        month = getIntent().getStringExtra(MONTH);
        className = getIntent().getStringExtra(SCHOOL_NAME);
        // A missing extra yields 0, which onCreate later treats as "use the current user's
        // organization".
        OrganizationId = getIntent().getIntExtra(ORG_ID, 0);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);

        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_data_icon);


        listView = (ListView) findViewById(R.id.warming_activity_listview);
        dataList = new ArrayList<WarningClassActivity.SchoolMap>();
        adapter = new MyAdapter();

        // The header is added before setAdapter, which older ListView versions require, and it
        // shifts every class row down by one position.
        setListViewHead(listView);

        listView.setAdapter(adapter);

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                onBackPressed();
            }
        });

        nextLayout.setVisibility(View.VISIBLE);
        nextLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // With no stored semester months there is nothing to offer, so the user sees a
                // toast and a month fetch starts; the popup opens only on a later tap once the
                // months are stored.
                if (SemesterMonthInfo.read() == null)
                {
                    showToast("没有可以选择的月份");
                    SemesterMonthHttp.getSemesterMon();
                } else
                {
                    // The popup reports the chosen month through chooseMonthListener, which
                    // reloads the data for that month.
                    ChooseMonthPopWindow pop = new ChooseMonthPopWindow(
                            WarningClassActivity.this);
                    pop.setChooseMonthListener(WarningClassActivity.this);
                    pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3)
            {
                // the list header takes position 0
                int offsit = 1;
                arg2 -= offsit;
                // Example: tapping the third class row reports position 3, which becomes index 2
                // in dataList; tapping the header gives -1 and is ignored.
                if (arg2 >= 0)
                {
                    Intent intent = new Intent();
                    intent.putExtra("class_id", dataList.get(arg2).classId);
                    // Passes the field value, so after choosing another month the new month is
                    // forwarded rather than the one from the intent.
                    intent.putExtra("month", month);
                    intent.putExtra("OrganizationId", OrganizationId);
                    intent.putExtra("school_name", dataList.get(arg2).className);
                    intent.putExtra("NextMonthNoCharge", dataList.get(arg2).NextMonthNoCharge);
                    intent.putExtra("NextMonthNoChargeMoney", dataList.get(arg2).NextMonthNoChargeMoney);
                    intent.putExtra("AttendanceNoCharge", dataList.get(arg2).AttendanceNoCharge);
                    intent.putExtra("AttendanceNoChargeMoney", dataList.get(arg2).AttendanceNoChargeMoney);
                    intent.putExtra("NoAttendanceCharge", dataList.get(arg2).NoAttendanceCharge);
                    intent.putExtra("NoAttendanceChargeMoney", dataList.get(arg2).NoAttendanceChargeMoney);
                    intent.putExtra("NoAttendanceNoCharge", dataList.get(arg2).NoAttendanceNoCharge);
                    intent.putExtra("NoAttendanceNoChargeMoney", dataList.get(arg2).NoAttendanceNoChargeMoney);
                    intent.putExtra("ExitKindergarten", dataList.get(arg2).ExitKindergarten);
                    intent.putExtra("ExitKindergartenMoney", dataList.get(arg2).ExitKindergartenMoney);
                    // The intent carries the class id plus every figure already shown in that row,
                    // so the next screen can show them without fetching them again.
                    goOtherActivity(WarningStudentsActivity.class, intent);
                }
            }
        });


        // Both fallbacks run after the views and listeners are set up but before the first
        // request, so getHttpData never gets an empty month.
        if (TextUtils.isEmpty(month))
        {
            month = Tools.getNowTimeMonth2();
        }
        if (OrganizationId == 0)
        {
            OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
        }
        // Initial load; later loads come only from chooseMonthListener.
        getHttpData(month);
    }

    protected void setListViewHead(ListView listView)
    {
        // The header is inflated with no parent because ListView.addHeaderView attaches it; the
        // annotation silences the lint warning for the null root.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.warming_listview_head, null);
        listViewHeadNextMonthNoCharge = (TextView) view.findViewById(R.id.warming_class_activity_NextMonthNoCharge);
        listViewHeadTitleView = (TextView) view.findViewById(R.id.warming_class_activity_title);

        listViewHeadNextMonthNoChargeMoney = (TextView) view.findViewById(R.id.warming_class_activity_NextMonthNoChargeMoney);
        
        listViewHeadAttendanceNoCharge = (TextView) view.findViewById(R.id.warming_class_activity_AttendanceNoCharge);
        listViewHeadAttendanceNoChargeMoney = (TextView) view.findViewById(R.id.warming_class_activity_AttendanceNoChargeMoney);
        
        listViewHeadNoAttendanceCharge = (TextView) view.findViewById(R.id.warming_class_activity_NoAttendanceNoCharge);
        listViewHeadNoAttendanceChargeMoney = (TextView) view.findViewById(R.id.warming_class_activity_NoAttendanceNoChargeMoney);
        listViewHeadNoAttendanceNoCharge = (TextView) view.findViewById(R.id.warming_class_activity_NoAttendanceCharge);
        listViewHeadNoAttendanceNoChargeMoney = (TextView) view.findViewById(R.id.warming_class_activity_NoAttendanceChargeMoney);
        listViewHeadExitKindergarten = (TextView) view.findViewById(R.id.warming_class_activity_ExitKindergarten);
        listViewHeadExitKindergartenMoney = (TextView) view.findViewById(R.id.warming_class_activity_ExitKindergartenMoney);

        listView.addHeaderView(view);
    }

    protected void getHttpData(String m)
    {
        // Stores the month first so the title, the request and later row clicks all use the same
        // value.
        month = m;
        // Dismissed in both success and fail, so the dialog does not stay up after either outcome.
        progressDialog.show();
        // Each hyphen in the month string becomes the year character, and the month character and
        // warning title are appended, so a "year-month" value reads as a localized heading.
        titleView.setText(month.replace("-", "年") + "月收费预警");
        ClassWringListHttp.classWringList(month, OrganizationId, new ClassWringListHttp.IHttpListener()
        {

            @Override
            public void success(String result)
            {
                try
                {
                    // Only this constructor can throw here; the opt* calls that follow return ""
                    // or 0 for missing keys instead of throwing.
                    JSONObject json = new JSONObject(result);
                    // Overwrites className, which onCreate filled from the intent, with the
                    // organization name from the response.
                    className = json.optString("Name");
                    NextMonthNoCharge = json.optString("NextMonthNoCharge");
                    NextMonthNoChargeMoney = json.optString("NextMonthNoChargeMoney");
                    AttendanceNoCharge = json.optString("AttendanceNoCharge");
                    AttendanceNoChargeMoney = json.optString("AttendanceNoChargeMoney");
                    NoAttendanceCharge = json.optString("NoAttendanceCharge");
                    NoAttendanceChargeMoney = json.optString("NoAttendanceChargeMoney");
                    NoAttendanceNoCharge = json.optString("NoAttendanceNoCharge");
                    NoAttendanceNoChargeMoney = json.optString("NoAttendanceNoChargeMoney");
                    ExitKindergarten = json.optString("ExitKindergarten");
                    ExitKindergartenMoney = json.optString("ExitKindergartenMoney");
                    // Null when the key is missing or is not an array; the loop condition then
                    // skips parsing and the list ends up empty.
                    JSONArray jsonArray = json.optJSONArray("ChargeWarningList");

                    // Cleared only after the root JSON parsed, so a malformed response leaves the
                    // previous rows and totals in place.
                    dataList.clear();
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++)
                    {
                        SchoolMap map = new SchoolMap();
                        // Each element is looked up again for every field; a missing number yields
                        // 0 for classId and missing strings yield "".
                        map.className = jsonArray.optJSONObject(i).optString("Name");
                        map.classId = jsonArray.optJSONObject(i).optInt("Id");

                        map.NextMonthNoCharge = jsonArray.optJSONObject(i).optString("NextMonthNoCharge");
                        map.NextMonthNoChargeMoney= jsonArray.optJSONObject(i).optString("NextMonthNoChargeMoney");
                        
                        map.AttendanceNoCharge = jsonArray.optJSONObject(i).optString("AttendanceNoCharge");
                        map.AttendanceNoChargeMoney = jsonArray.optJSONObject(i).optString("AttendanceNoChargeMoney");
                        
                        map.NoAttendanceCharge = jsonArray.optJSONObject(i).optString("NoAttendanceCharge");
                        map.NoAttendanceChargeMoney = jsonArray.optJSONObject(i).optString("NoAttendanceChargeMoney");
                        
                        map.NoAttendanceNoCharge = jsonArray.optJSONObject(i).optString("NoAttendanceNoCharge");
                        map.NoAttendanceNoChargeMoney = jsonArray.optJSONObject(i).optString("NoAttendanceNoChargeMoney");
                        
                        map.ExitKindergarten = jsonArray.optJSONObject(i).optString("ExitKindergarten");
                        map.ExitKindergartenMoney = jsonArray.optJSONObject(i).optString("ExitKindergartenMoney");

                        dataList.add(map);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // An empty list only triggers a toast; the header is still filled with the totals
                // below.
                if (dataList.isEmpty())
                {
                    showToast("没有数据");
                }

                // Header text is built from the fields set above, with a person suffix on counts
                // and an approximate-yuan prefix and suffix on money.
                listViewHeadTitleView.setText(className);
                listViewHeadNextMonthNoCharge.setText("下月无费：" + NextMonthNoCharge + "人");
                listViewHeadNextMonthNoChargeMoney.setText("≈" + NextMonthNoChargeMoney + "元");
                
                listViewHeadAttendanceNoCharge.setText("有勤无费：" + AttendanceNoCharge + "人");
                listViewHeadAttendanceNoChargeMoney.setText("≈" + AttendanceNoChargeMoney + "元");
                
                listViewHeadNoAttendanceCharge.setText("无勤有费：" + NoAttendanceCharge + "人");
                listViewHeadNoAttendanceChargeMoney.setText("≈" + NoAttendanceChargeMoney + "元");
                
                listViewHeadNoAttendanceNoCharge.setText("无勤无费：" + NoAttendanceNoCharge + "人");
                listViewHeadNoAttendanceNoChargeMoney.setText("≈" + NoAttendanceNoChargeMoney + "元");
                
                listViewHeadExitKindergarten.setText("离        园：" + ExitKindergarten + "人");
                listViewHeadExitKindergartenMoney.setText("≈" + ExitKindergartenMoney + "元");
                // Tells the adapter that dataList changed in place, so the list redraws with the
                // new rows.
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void fail(String result)
            {
                // On failure the server message is shown and dataList and the header keep their
                // previous contents.
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    @Override
    public void chooseMonthListener(String month)
    {
        // Reuses the normal load path, which also updates month and the title.
        getHttpData(month);
    }

    /**
     * One class row from the response's ChargeWarningList; classId is only used as the extra
     * passed to WarningStudentsActivity.
     */
    private class SchoolMap
    {
        public String className;
        protected int classId;

        protected String NextMonthNoCharge;
        protected String NextMonthNoChargeMoney;
        protected String AttendanceNoCharge;
        protected String AttendanceNoChargeMoney;
        protected String NoAttendanceCharge;
        protected String NoAttendanceChargeMoney;
        protected String NoAttendanceNoCharge;
        protected String NoAttendanceNoChargeMoney;
        protected String ExitKindergarten;
        protected String ExitKindergartenMoney;
    }

    /**
     * Feeds dataList to the ListView; ListView positions it receives exclude the header, so they
     * map straight to dataList indices.
     */
    public class MyAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public MyAdapter()
        {
            // Uses the application context, so inflated rows take the application's theme rather
            // than the activity's.
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount()
        {
            // Counts class rows only; ListView adds the header on its own.
            return dataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are plain positions; the click handler works from the position and ignores
            // this id.
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Builds the row from a fresh inflate on every call, so the holder only groups the
            // lookups inside this call and convertView is never reused.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.warming_class_activity_listview_item, null);
            holder.className = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_name);
            holder.NextMonthNoCharge = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NextMonthNoCharge);
            holder.NextMonthNoChargeMoney = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NextMonthNoChargeMoney);
            holder.AttendanceNoCharge = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_AttendanceNoCharge);
            holder.AttendanceNoChargeMoney = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_AttendanceNoChargeMoney);
            holder.NoAttendanceCharge = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NoAttendanceCharge);
            holder.NoAttendanceChargeMoney = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NoAttendanceChargeMoney);
            holder.NoAttendanceNoCharge = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NoAttendanceNoCharge);
            holder.NoAttendanceNoChargeMoney = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_NoAttendanceNoChargeMoney);
            holder.ExitKindergarten = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_ExitKindergarten);
            holder.ExitKindergartenMoney = (TextView) convertView.findViewById(R.id.warming_class_activity_listview_item_ExitKindergartenMoney);

            // The labels match the header's format, so each class row reads like the organization
            // totals above it.
            holder.className.setText(dataList.get(position).className);
            holder.NextMonthNoCharge.setText("下月无费：" +dataList.get(position).NextMonthNoCharge + "人");
            holder.NextMonthNoChargeMoney.setText("≈" + dataList.get(position).NextMonthNoChargeMoney + "元");
            holder.AttendanceNoCharge.setText("有勤无费：" +dataList.get(position).AttendanceNoCharge + "人");
            holder.AttendanceNoChargeMoney.setText("≈" + dataList.get(position).AttendanceNoChargeMoney + "元");
            holder.NoAttendanceCharge.setText("无勤有费：" +dataList.get(position).NoAttendanceCharge + "人");
            holder.NoAttendanceChargeMoney.setText("≈" + dataList.get(position).NoAttendanceChargeMoney + "元");
            holder.NoAttendanceNoCharge.setText("无勤无费：" +dataList.get(position).NoAttendanceNoCharge + "人");
            holder.NoAttendanceNoChargeMoney.setText("≈" + dataList.get(position).NoAttendanceNoChargeMoney + "元");
            holder.ExitKindergarten.setText("离        园：" +dataList.get(position).ExitKindergarten + "人");
            holder.ExitKindergartenMoney.setText("≈" + dataList.get(position).ExitKindergartenMoney + "元");
            return convertView;
        }

        /**
         * Plain grouping of one row's text views, filled and then dropped within a single getView
         * call.
         */
        class ViewHolder
        {
            protected TextView className;
            protected TextView NextMonthNoCharge;
            protected TextView NextMonthNoChargeMoney;
            protected TextView AttendanceNoCharge;
            protected TextView AttendanceNoChargeMoney;
            protected TextView NoAttendanceCharge;
            protected TextView NoAttendanceChargeMoney;
            protected TextView NoAttendanceNoCharge;
            protected TextView NoAttendanceNoChargeMoney;
            protected TextView ExitKindergarten;
            protected TextView ExitKindergartenMoney;
        }
    }
}
