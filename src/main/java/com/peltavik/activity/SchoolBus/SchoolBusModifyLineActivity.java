/*
 * Lets the user pick one license plate and one bus line and saves the pair, then resets the
 * student checks so only students on the chosen line remain checked. Plates and lines come from
 * local storage straight away and are reloaded after GetSchoolBusStudentsHttp reports success. The
 * previous choice is preselected from SchoolBusTeacherDataInfo. Both adapters share the busNum and
 * busLine fields with onClick: a tap stores the button's value and redraws, and each row
 * highlights whichever button matches the field. Saving requires both fields to be non-empty.
 */
package com.peltavik.activity.SchoolBus;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetSchoolBusStudentsHttp;
import com.peltavik.http.util.GetSchoolBusStudentsHttp.IGetSchoolBusStudentsHttpListener;
import com.peltavik.lib.db.util.SchoolBusLicensePlateInfo;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;

import java.util.ArrayList;

public class SchoolBusModifyLineActivity extends BaseActivity implements OnClickListener {

    /**
     * Cached lists. They are cleared and refilled in place when the network fetch succeeds.
     */
    private ArrayList<SchoolBusLicensePlateInfo> carNumList;

    private ArrayList<SchoolBusLineInfo> busLineList;

    private ListView busLinelistView;
    private ListView busNumListView;

    private LinearLayout savelayout;

    /**
     * Current selection, shared with both adapters. Each field stays empty until a saved value or
     * a tap fills it.
     */
    private String busLine;
    private String busNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_bus_modify_lint_activity);

        SchoolBusTeacherDataInfo teacherDataInfo = SchoolBusTeacherDataInfo.read();

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("修改线路");

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);

        busNumListView = (ListView) findViewById(R.id.school_bus_modify_lint_activity_carnum_listview);

        busLinelistView = (ListView) findViewById(R.id.school_bus_modify_lint_activity_line_listview);

        savelayout = (LinearLayout) findViewById(R.id.school_bus_modify_lint_activity_save_layout);
        savelayout.setOnClickListener(this);

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        carNumList = SchoolBusLicensePlateInfo.read();

        busLineList = SchoolBusLineInfo.read();

        busNumListView.setAdapter(new BusNumAdapter());
        busLinelistView.setAdapter(new BusLineAdapter());

        // With no saved teacher data both selections stay null, and nothing is highlighted until
        // the user taps.
        if (teacherDataInfo != null) {
            busNum = teacherDataInfo.carNum;
            busLine = teacherDataInfo.carLineName;
        }

        // The progress dialog blocks the screen only when there are no cached plates to show.
        // Otherwise the cached lists stay usable while the fetch runs.
        if (carNumList.isEmpty()) {
            progressDialog.show();
        }
        GetSchoolBusStudentsHttp
                .getSchoolBusStudents(new IGetSchoolBusStudentsHttpListener() {

                    @Override
                    public void success() {
                        carNumList.clear();
                        carNumList.addAll(SchoolBusLicensePlateInfo.read());
                        busLineList.clear();
                        busLineList.addAll(SchoolBusLineInfo.read());
                        // New adapters are set here rather than calling notifyDataSetChanged,
                        // because BusNumAdapter builds its plate pairs only in its constructor and
                        // would keep showing the old plates.
                        busNumListView.setAdapter(new BusNumAdapter());
                        busLinelistView.setAdapter(new BusLineAdapter());

                        progressDialog.dismiss();
                    }

                    @Override
                    public void fail(String msg) {
                        // Failure shows the message only when nothing is cached, so a device that
                        // already has data falls back to it silently.
                        progressDialog.dismiss();

                        if (carNumList.isEmpty()) {
                            showToast(msg);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_exit_layout:
                onBackPressed();
                break;

            case R.id.school_bus_modify_lint_activity_save_layout:

                // The line is checked before the plate, so when both are missing only the line
                // message shows.
                if (TextUtils.isEmpty(busLine)) {
                    showToast("请选择线路");
                } else if (TextUtils.isEmpty(busNum)) {
                    showToast("请选择车牌");
                } else {
                    // The teacher record is read again here rather than reused from onCreate, so
                    // the write starts from the stored version.
                    SchoolBusTeacherDataInfo info = SchoolBusTeacherDataInfo.read();
                    info.carLineName = busLine;
                    info.carNum = busNum;
                    SchoolBusTeacherDataInfo.insert(info);

                    // only the students of the chosen line stay checked
                    ArrayList<SchoolBusStudentsInfo> list = SchoolBusStudentsInfo.read();
                    // Every stored student is rewritten, so checks made earlier on the
                    // line-students screen for other lines are cleared.
                    for (SchoolBusStudentsInfo info1 : list) {
                        if (info1.busLineName.equals(busLine)) {
                            info1.isCheck = 1;
                        } else {
                            info1.isCheck = 0;
                        }
                    }
                    SchoolBusStudentsInfo.insert(list);
                    // After saving, the screen closes the same way the back button does.
                    onBackPressed();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Lays out plates two to a row. Each row is a two-slot array built once in the constructor.
     */
    public class BusNumAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ArrayList<String[]> carNumAdapterData = new ArrayList<String[]>();

        public BusNumAdapter() {

            // two license plates per row
            for (int i = 0; i < carNumList.size(); i++) {
                String[] aa = new String[2];
                aa[0] = carNumList.get(i).busLicensePlate;
                // The extra increment consumes the second plate, so the loop steps two at a time.
                // Example: five plates give the rows [p0, p1], [p2, p3] and [p4, null].
                i++;
                if (i < carNumList.size()) {
                    aa[1] = carNumList.get(i).busLicensePlate;
                }
                carNumAdapterData.add(aa);
            }

            mInflater = LayoutInflater.from(SchoolBusModifyLineActivity.this);
        }

        @Override
        public int getCount() {
            return carNumAdapterData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on each call and convertView is ignored, so the highlight
            // logic below always starts from the layout's defaults.
            final ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.school_bus_car_num_listview_item, null);
            holder.carNumOne = (Button) convertView
                    .findViewById(R.id.school_bus_car_num_listview_item_num_one);

            holder.carNumTwo = (Button) convertView
                    .findViewById(R.id.school_bus_car_num_listview_item_num_two);

            holder.carNumOne.setText(carNumAdapterData.get(position)[0]);
            if (carNumAdapterData.get(position).length == 2) {
                holder.carNumTwo.setText(carNumAdapterData.get(position)[1]);
            }

            holder.carNumOne.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The selection is taken from the button's text, so a plate is identified by
                    // its label. Notifying the adapter redraws every row, so the previous choice
                    // loses its highlight.
                    busNum = holder.carNumOne.getText().toString();
                    notifyDataSetChanged();
                }
            });

            holder.carNumTwo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    busNum = holder.carNumTwo.getText().toString();
                    notifyDataSetChanged();
                }
            });

            // With no selection only the backgrounds are cleared, and the text colours stay as the
            // layout sets them.
            if (TextUtils.isEmpty(busNum)) {
                holder.carNumOne.setBackgroundColor(Color.TRANSPARENT);
                holder.carNumTwo.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Each button is compared on its own, so if two plates share the same text, both
                // are highlighted.
                if (busNum.equals(holder.carNumOne.getText().toString())) {
                    holder.carNumOne.setTextColor(getResources()
                            .getColor(R.color.color_13b7fe));
                    holder.carNumOne
                            .setBackgroundResource(R.drawable.round_background_13b7fe);
                } else {
                    holder.carNumOne.setTextColor(getResources()
                            .getColor(R.color.color_323232));
                    holder.carNumOne.setBackgroundColor(Color.TRANSPARENT);
                }

                if (busNum.equals(holder.carNumTwo.getText().toString())) {
                    holder.carNumTwo.setTextColor(getResources()
                            .getColor(R.color.color_13b7fe));
                    holder.carNumTwo
                            .setBackgroundResource(R.drawable.round_background_13b7fe);
                } else {
                    holder.carNumTwo.setTextColor(getResources()
                            .getColor(R.color.color_323232));
                    holder.carNumTwo.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            return convertView;
        }

        class ViewHolder {
            protected Button carNumOne, carNumTwo;
        }
    }

    /**
     * Single-column list of line names. It reads busLineList directly, so a refill followed by a
     * new adapter shows the current lines.
     */
    public class BusLineAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public BusLineAdapter() {
            mInflater = LayoutInflater.from(SchoolBusModifyLineActivity.this);
        }

        @Override
        public int getCount() {
            return busLineList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.school_bus_car_line_listview_item, null);
            holder.busLine = (Button) convertView
                    .findViewById(R.id.school_bus_car_num_listview_item_line);

            holder.busLine.setText(busLineList.get(position).lineName);

            holder.busLine.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The line is stored by name. Saving later matches students to it by comparing
                    // their busLineName with this same name.
                    busLine = busLineList.get(position).lineName;
                    notifyDataSetChanged();
                }
            });

            // Highlighting follows the same rule as the plate buttons, comparing the selected name
            // with this row's lineName.
            if (TextUtils.isEmpty(busLine)) {
                holder.busLine.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (busLine.equals(busLineList.get(position).lineName)) {
                    holder.busLine.setTextColor(getResources()
                            .getColor(R.color.color_13b7fe));
                    holder.busLine
                            .setBackgroundResource(R.drawable.round_background_13b7fe);
                } else {
                    holder.busLine.setTextColor(getResources()
                            .getColor(R.color.color_323232));
                    holder.busLine.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            return convertView;
        }

        class ViewHolder {
            protected Button busLine;
        }
    }

}
