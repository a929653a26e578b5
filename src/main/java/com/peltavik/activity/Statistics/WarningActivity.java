/*
 * Lists, for one month, each organization's charge warnings: head counts and approximate amounts
 * for several attendance-versus-payment categories and for departures. onCreate wires the title
 * bar, month picker and list, then loads the current month through getHttpData, which the picker
 * callback also calls. Each response is parsed into SchoolMap rows held in dataList, which
 * MyAdapter and the row click handler both read by position. Tapping a row forwards the loaded
 * month and all of that row's fields as Intent extras to WarningClassActivity.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.peltavik.http.util.OrganizationWringListHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构学校警告时的界面
 */
public class WarningActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{
    private RelativeLayout backLayout, nextLayout;
    private TextView titleView;
    private ImageView nextImg;

    private ListView listView;

    private MyAdapter adapter;

    /**
     * Parsed rows of the current response, indexed by list position in both the adapter and the
     * click handler.
     */
    private ArrayList<SchoolMap> dataList;

    // 月份
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warming_activity);
        backLayout = (RelativeLayout) this.findViewById(R.id.title_exit_layout);
        titleView = (TextView) this.findViewById(R.id.title_text);
        nextLayout = (RelativeLayout) this.findViewById(R.id.title_next_layout);
        nextImg = (ImageView) this.findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_data_icon);
        listView = (ListView) this.findViewById(R.id.warming_activity_listview);

        dataList = new ArrayList<SchoolMap>();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // No fixed title is set here; getHttpData writes one for each month it loads.
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningActivity.this.onBackPressed();
            }
        });

        nextLayout.setVisibility(View.VISIBLE);
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without cached semester months the picker cannot offer any choice, so this warns
                // and starts a request for them instead.
                if (SemesterMonthInfo.read() == null) {
                    showToast("没有可以选择的月份");
                    SemesterMonthHttp.getSemesterMon();
                } else {
                    ChooseMonthPopWindow pop = new ChooseMonthPopWindow(WarningActivity.this);
                    // Choices come back through chooseMonthListener on this activity.
                    pop.setChooseMonthListener(WarningActivity.this);
                    pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                }
            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Sends the month currently loaded together with every field of the tapped row,
                // keyed by the field names, with counts and amounts as the strings received from
                // the server.
                intent.putExtra("month", month);
                intent.putExtra("school_name", dataList.get(position).schoolName);
                // The organization id goes as an int under the key OrganizationId; every other row
                // extra is a String.
                intent.putExtra("OrganizationId", dataList.get(position).OrganizationId);
                intent.putExtra("NextMonthNoCharge", dataList.get(position).NextMonthNoCharge);
                intent.putExtra("NextMonthNoChargeMoney", dataList.get(position).NextMonthNoChargeMoney);
                intent.putExtra("AttendanceNoCharge", dataList.get(position).AttendanceNoCharge);
                intent.putExtra("AttendanceNoChargeMoney", dataList.get(position).AttendanceNoChargeMoney);
                intent.putExtra("NoAttendanceCharge", dataList.get(position).NoAttendanceCharge);
                intent.putExtra("NoAttendanceChargeMoney", dataList.get(position).NoAttendanceChargeMoney);
                intent.putExtra("NoAttendanceNoCharge", dataList.get(position).NoAttendanceNoCharge);
                intent.putExtra("NoAttendanceNoChargeMoney", dataList.get(position).NoAttendanceNoChargeMoney);
                intent.putExtra("ExitKindergarten", dataList.get(position).ExitKindergarten);
                intent.putExtra("ExitKindergartenMoney", dataList.get(position).ExitKindergartenMoney);
                goOtherActivity(WarningClassActivity.class, intent);
            }
        });
        // The first load uses the current month from Tools.getNowTimeMonth2; the launching Intent
        // supplies no month here.
        getHttpData(Tools.getNowTimeMonth2());
    }

    /**
     * 通过网络获取数据
     *
     * @param m 月份
     */
    protected void getHttpData(String m) {
        // Stored first so the title, the request and later row taps agree on the month.
        month = m;
        // A month shaped like "yyyy-MM" becomes "yyyy年MM月收费预警".
        titleView.setText(month.replace("-", "年") + "月收费预警");
        progressDialog.show();
        // Only the month is sent with this request; no organization id is passed.
        OrganizationWringListHttp.organizationWring(month, new OrganizationWringListHttp.IHttpListener() {

            @Override
            public void success(String result) {
                try {
                    // If result is not a JSON object the exception is thrown here, before
                    // dataList.clear, so the previous rows stay and the empty-data toast is
                    // skipped whenever they exist.
                    JSONArray jsonArray = new JSONObject(result).optJSONArray("ChargeWarningList");

                    dataList.clear();
                    // A missing ChargeWarningList fails the null check and ends the loop; absent
                    // fields become "" through optString or 0 through optInt, so a row can show an
                    // empty count.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        SchoolMap map = new SchoolMap();
                        map.schoolName = jsonArray.optJSONObject(i).optString("Name");
                        map.OrganizationId = jsonArray.optJSONObject(i).optInt("Id");
                        // Counts and amounts are kept as strings and shown as received, so the
                        // client does no numeric parsing, formatting or rounding.
                        map.NextMonthNoCharge = jsonArray.optJSONObject(i).optString("NextMonthNoCharge");
                        map.NextMonthNoChargeMoney = jsonArray.optJSONObject(i).optString("NextMonthNoChargeMoney");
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked after parsing so an empty or missing array tells the user instead of
                // leaving a blank list without explanation.
                if (dataList.isEmpty()) {
                    showToast("没有数据");
                }
                // Called on every successful response, including one that failed to parse, so the
                // list matches dataList.
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void fail(String result) {
                // On failure the list and its data stay as they were, though the title already
                // shows the newly requested month.
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    @Override
    public void chooseMonthListener(String month) {
        // Reloading through getHttpData also updates the month that row taps pass on.
        getHttpData(month);
    }

    /**
     * One organization's warning figures: each count field pairs with a Money field for the same
     * category, and every field except the id is a raw response string.
     */
    private class SchoolMap {
        /*学校姓名*/
        public String schoolName;
        /*学校ID*/
        protected int OrganizationId;
        /*下个月无缴费人数*/
        protected String NextMonthNoCharge;
        /*下个月无缴费金额*/
        protected String NextMonthNoChargeMoney;
        /*有勤无缴费人数*/
        protected String AttendanceNoCharge;
        /*有勤无缴费 金额*/
        protected String AttendanceNoChargeMoney;
        /*无勤有缴费人数*/
        protected String NoAttendanceCharge;
        /*无勤有缴费 金额*/
        protected String NoAttendanceChargeMoney;
        /*无勤无缴费 人数*/
        protected String NoAttendanceNoCharge;
        /*无勤无缴费 金额*/
        protected String NoAttendanceNoChargeMoney;
        /*离园人数*/
        protected String ExitKindergarten;
        /*离园金额*/
        protected String ExitKindergartenMoney;
    }

    /**
     * List适配器
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = LayoutInflater.from(WarningActivity.this.getApplicationContext());
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and binds a new row on each call without reusing convertView; the holder only
         * groups the view lookups of this call.
         */
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.warming_activity_listview_item, null);
            holder.schoolName = (TextView) view.findViewById(R.id.warming_activity_listview_item_name);
            holder.NextMonthNoCharge = (TextView) view.findViewById(R.id.warming_activity_listview_item_NextMonthNoCharge);
            holder.NextMonthNoChargeMoney = (TextView) view.findViewById(R.id.warming_activity_listview_item_NextMonthNoChargeMoney);


            holder.AttendanceNoCharge = (TextView) view.findViewById(R.id.warming_activity_listview_item_AttendanceNoCharge);
            holder.AttendanceNoChargeMoney = (TextView) view.findViewById(R.id.warming_activity_listview_item_AttendanceNoChargeMoney);
            holder.NoAttendanceCharge = (TextView) view.findViewById(R.id.warming_activity_listview_item_NoAttendanceCharge);
            holder.NoAttendanceChargeMoney = (TextView) view.findViewById(R.id.warming_activity_listview_item_NoAttendanceChargeMoney);
            holder.NoAttendanceNoCharge = (TextView) view.findViewById(R.id.warming_activity_listview_item_NoAttendanceNoCharge);
            holder.NoAttendanceNoChargeMoney = (TextView) view.findViewById(R.id.warming_activity_listview_item_NoAttendanceNoChargeMoney);
            holder.ExitKindergarten = (TextView) view.findViewById(R.id.warming_activity_listview_item_ExitKindergarten);
            holder.ExitKindergartenMoney = (TextView) view.findViewById(R.id.warming_activity_listview_item_ExitKindergartenMoney);

            // Counts get a caption and the unit 人, amounts a leading ≈ and the unit 元; e.g.
            // NextMonthNoCharge "5" and NextMonthNoChargeMoney "300" show "下月无费：5人" and "≈300元".
            holder.schoolName.setText(dataList.get(position).schoolName);
            holder.NextMonthNoCharge.setText("下月无费：" + dataList.get(position).NextMonthNoCharge + "人");
            holder.NextMonthNoChargeMoney.setText("≈" + dataList.get(position).NextMonthNoChargeMoney + "元");


            holder.AttendanceNoCharge.setText("有勤无费：" + dataList.get(position).AttendanceNoCharge + "人");
            holder.AttendanceNoChargeMoney.setText("≈" + dataList.get(position).AttendanceNoChargeMoney + "元");
            holder.NoAttendanceCharge.setText("无勤有费：" + dataList.get(position).NoAttendanceCharge + "人");
            holder.NoAttendanceChargeMoney.setText("≈" + dataList.get(position).NoAttendanceChargeMoney + "元");
            holder.NoAttendanceNoCharge.setText("无勤无费：" + dataList.get(position).NoAttendanceNoCharge + "人");
            holder.NoAttendanceNoChargeMoney.setText("≈" + dataList.get(position).NoAttendanceNoChargeMoney + "元");
            holder.ExitKindergarten.setText("离        园：" + dataList.get(position).ExitKindergarten + "人");
            holder.ExitKindergartenMoney.setText("≈" + dataList.get(position).ExitKindergartenMoney + "元");


            return view;
        }

        /**
         * View lookups for a single row, built afresh in each getView call.
         */
        class ViewHolder {
            /**
             * 学校名称
             */
            protected TextView schoolName;

            /**
             * 下个月无缴费人数
             */
            protected TextView NextMonthNoCharge;
            /**
             * 下个月无缴费金额
             */
            protected TextView NextMonthNoChargeMoney;
            /*有勤无缴费人数*/
            protected TextView AttendanceNoCharge;
            /*有勤无缴费 金额*/
            protected TextView AttendanceNoChargeMoney;
            /*无勤有缴费人数*/
            protected TextView NoAttendanceCharge;
            /*无勤有缴费 金额*/
            protected TextView NoAttendanceChargeMoney;
            /*无勤无缴费 人数*/
            protected TextView NoAttendanceNoCharge;
            /*无勤无缴费 金额*/
            protected TextView NoAttendanceNoChargeMoney;
            /*离园人数*/
            protected TextView ExitKindergarten;
            /*离园金额*/
            protected TextView ExitKindergartenMoney;

        }
    }
}
