/*
 * Shows the stored bus lines as a list in which one line at a time can be expanded to show its
 * students, and lets the user check or uncheck single students or a whole line before saving.
 * Lines and students are read once in onCreate into lineList and studentList, which hold the real
 * check state. setDataList flattens them into dataList, the rows the adapter draws. Every checkbox
 * change writes into studentList first, then calls setDataList with that line's name, so line
 * checks are recomputed from students and the touched line stays open. Nothing is stored until the
 * save button calls SchoolBusStudentsInfo.insert, so leaving by back drops the edits.
 */
package com.peltavik.activity.SchoolBus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;

import java.util.ArrayList;

public class SchoolBusLineActivity extends BaseActivity implements OnClickListener {

    /**
     * Source lists read from storage. studentList is the one edited in place and later saved, with
     * isCheck kept as 1 or 0.
     */
    private ArrayList<SchoolBusLineInfo> lineList;
    private ArrayList<SchoolBusStudentsInfo> studentList;
    /**
     * Flattened rows rebuilt by setDataList. Each entry carries either a lineMap or a studentMap,
     * never both, and getView relies on that to pick which half of the item layout to show.
     */
    private ArrayList<SchoolBusLineActivityMap> dataList;
    private ListView listView;
    private BusLineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_bus_line_activity);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("线路学生");

        RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);

        ((ImageView) findViewById(R.id.title_next_image)).setVisibility(View.GONE);
        TextView nextTextView = (TextView) findViewById(R.id.title_next_text);
        nextTextView.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.school_bus_line_activity_listview);
        // The adapter reads dataList directly, so the list must exist before setAdapter. It is
        // later refilled in place and never replaced.
        dataList = new ArrayList<SchoolBusLineActivity.SchoolBusLineActivityMap>();
        adapter = new BusLineAdapter();
        listView.setAdapter(adapter);

        nextTextView.setText("保存");

        nextLayout.setVisibility(View.VISIBLE);

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        // Both title areas route to onClick, which tells them apart by view id.
        nextLayout.setOnClickListener(this);

        lineList = SchoolBusLineInfo.read();
        studentList = SchoolBusStudentsInfo.read();
        // Passing null expands no line, so the first screen shows only line rows.
        setDataList(null);
    }

    /**
     * Rebuilds the list rows: one row per line, followed by its students
     * when the line is the expanded one.
     */
    private void setDataList(String lineName) {
        dataList.clear();

        // a line counts as checked only if none of its students is unchecked
        for (SchoolBusLineInfo busInfo : lineList) {
            // Starting from true means a line with no students at all shows as checked, and a
            // single student with isCheck 0 turns it off. Example: if the students of line A are
            // flagged 1, 0, 1, line A is unchecked.
            busInfo.isCheck = true;
            for (SchoolBusStudentsInfo studentInfo : studentList) {
                if (studentInfo.busLineName.equals(busInfo.lineName)
                        && studentInfo.isCheck == 0) {
                    busInfo.isCheck = false;
                }
            }
        }

        for (SchoolBusLineInfo busInfo : lineList) {
            SchoolBusLineActivityMap dataMap = new SchoolBusLineActivityMap();
            dataMap.lineMap = new SchoolBusLineActivityLineMap();
            dataMap.lineMap.busLineName = busInfo.lineName;
            dataMap.lineMap.studentNum = busInfo.studentNum;
            dataMap.lineMap.isCheck = busInfo.isCheck;
            // Only the row whose name equals lineName is marked expanded; an empty or null
            // lineName expands none.
            dataMap.isExpansion = !TextUtils.isEmpty(lineName) && lineName.equals(busInfo.lineName);
            dataList.add(dataMap);

            if (!TextUtils.isEmpty(lineName) && lineName.equals(busInfo.lineName)) {
                // Students are appended right after their line row, in studentList order, which is
                // what makes them appear nested under that line.
                for (SchoolBusStudentsInfo studentInfo : studentList) {
                    if (lineName.equals(studentInfo.busLineName)) {
                        SchoolBusLineActivityMap dataMap1 = new SchoolBusLineActivityMap();
                        dataMap1.studentMap = new SchoolBusLineActivityStudentsMap();
                        dataMap1.studentMap.className = studentInfo.className;
                        dataMap1.studentMap.name = studentInfo.studentName;
                        dataMap1.studentMap.phone = studentInfo.ParentContacts;
                        // Stored flags are ints; any value other than 0 counts as checked.
                        dataMap1.studentMap.isCheck = studentInfo.isCheck != 0;
                        dataMap1.studentMap.studentId = studentInfo.studentId;
                        dataList.add(dataMap1);
                    }
                }
            }
        }

        // The view refresh runs on every rebuild, so callers never need to notify the adapter
        // themselves.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_exit_layout:
                onBackPressed();
                break;

            case R.id.title_next_layout:
                // Writes the whole studentList, including the edited check flags, then leaves the
                // screen.
                SchoolBusStudentsInfo.insert(studentList);
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Applies one student's new check state to the matching entry in studentList, found by
     * studentId, then rebuilds the rows with that student's line expanded so the line checkbox is
     * recomputed. Only the first entry with that id is changed. A null map, or an id with no
     * match, leaves both the data and the rows untouched.
     */
    private void setStudentsData(SchoolBusLineActivityStudentsMap studentMap) {
        if (studentMap != null) {
            for (SchoolBusStudentsInfo info : studentList) {
                if (info.studentId.equals(studentMap.studentId)) {
                    info.isCheck = studentMap.isCheck ? 1 : 0;
                    setDataList(info.busLineName);
                    return;
                }
            }
        }

    }

    /**
     * Sets every student of the given line to the line's check state, so checking a line checks
     * all its students and unchecking it clears them all. The rebuild then expands that line and
     * recomputes its checkbox from the students.
     */
    private void setStudentsData(SchoolBusLineActivityLineMap lineMap) {
        for (SchoolBusStudentsInfo info : studentList) {
            if (info.busLineName.equals(lineMap.busLineName)) {
                info.isCheck = lineMap.isCheck ? 1 : 0;
            }
        }
        setDataList(lineMap.busLineName);
    }

    /**
     * Draws dataList. Line rows and student rows share one item layout and hide the half that does
     * not apply.
     */
    public class BusLineAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public BusLineAdapter() {
            this.mInflater = LayoutInflater.from(SchoolBusLineActivity.this);
        }

        @Override
        public int getCount() {
            return dataList.size();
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
            // A fresh row is inflated on each call and convertView is ignored, so the listeners
            // set below never sit on a recycled view that shows another position.
            convertView = mInflater.inflate(R.layout.school_bus_line_listview_item, null);
            holder.lineLayout = (LinearLayout) convertView
                    .findViewById(R.id.school_bus_line_listview_item_line_layout);

            holder.studentsLayout = (LinearLayout) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_layout);

            holder.lineName = (TextView) convertView
                    .findViewById(R.id.school_bus_line_listview_item_line_name);

            holder.lineNum = (TextView) convertView
                    .findViewById(R.id.school_bus_line_listview_item_line_num);

            holder.studentName = (TextView) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_name);
            holder.className = (TextView) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_class);
            holder.phone = (TextView) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_phone);
            holder.lineCheckBox = (CheckBox) convertView
                    .findViewById(R.id.school_bus_line_listview_item_line_check);
            holder.studentCheckBox = (CheckBox) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_check);
            holder.lineCheckBoxLayout = (RelativeLayout) convertView
                    .findViewById(R.id.school_bus_line_listview_item_line_check_layout);
            holder.studentCheckBoxLayout = (RelativeLayout) convertView
                    .findViewById(R.id.school_bus_line_listview_item_students_check_layout);

            // Checkbox states are set in this block, before the change listeners are attached
            // further down, so filling in a row does not fire them and start a rebuild.
            if (dataList.get(position).lineMap == null) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineCheckBox.setChecked(dataList.get(position).lineMap.isCheck);
                holder.lineLayout.setVisibility(View.VISIBLE);
                holder.lineName.setText(dataList.get(position).lineMap.busLineName);
                holder.lineNum.setText("人数：" + dataList.get(position).lineMap.studentNum + "人");
            }

            if (dataList.get(position).studentMap == null) {
                holder.studentsLayout.setVisibility(View.GONE);
            } else {
                holder.studentsLayout.setVisibility(View.VISIBLE);
                holder.studentName.setText(dataList.get(position).studentMap.name);
                holder.className.setText(dataList.get(position).studentMap.className);
                holder.phone.setText(dataList.get(position).studentMap.phone);
                holder.studentCheckBox.setChecked(dataList.get(position).studentMap.isCheck);
            }

            // toggles showing the students of this line
            holder.lineLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean is = dataList.get(position).isExpansion;
                    dataList.get(position).isExpansion = !is;
                    // setDataList rebuilds dataList from scratch, so the expanded state comes from
                    // the name passed in. Null collapses everything, and a line name opens only
                    // that line and closes any other.
                    if (is) {
                        setDataList(null);
                    } else {
                        setDataList(dataList.get(position).lineMap.busLineName);
                    }
                }
            });

            holder.studentsLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping anywhere on a student row flips its checkbox, which fires the change
                    // listener below and so updates the data.
                    holder.studentCheckBox
                            .setChecked(!holder.studentCheckBox.isChecked() ? true : false);
                }
            });

            holder.lineCheckBoxLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the check area flips the line checkbox, which reaches
                    // setStudentsData through the listener below. A tap on the rest of the line
                    // row expands or collapses it instead.
                    holder.lineCheckBox
                            .setChecked(!holder.lineCheckBox.isChecked() ? true : false);
                }
            });

            holder.studentCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new state goes into this row's studentMap first, because setStudentsData
                    // reads isCheck from that map.
                    dataList.get(position).studentMap.isCheck = isChecked;
                    setStudentsData(dataList.get(position).studentMap);
                }
            });

            holder.lineCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new state goes into lineMap, and setStudentsData then spreads it to
                    // every student of the line.
                    dataList.get(position).lineMap.isCheck = isChecked;
                    setStudentsData(dataList.get(position).lineMap);
                }
            });

            return convertView;
        }

        class ViewHolder {
            protected LinearLayout lineLayout, studentsLayout;
            protected TextView lineName, lineNum;
            protected TextView studentName, className, phone;
            protected CheckBox lineCheckBox, studentCheckBox;
            protected RelativeLayout lineCheckBoxLayout, studentCheckBoxLayout;
        }
    }

    /**
     * One list row: lineMap is set for a line row and studentMap for a student row. isExpansion
     * only has meaning on line rows.
     */
    public class SchoolBusLineActivityMap {
        public SchoolBusLineActivityLineMap lineMap;
        public SchoolBusLineActivityStudentsMap studentMap;
        public boolean isExpansion = false;
    }

    /**
     * Display copy of a line. isCheck here is derived in setDataList from the students and is not
     * stored.
     */
    public class SchoolBusLineActivityLineMap {
        public String busLineName;
        public int studentNum;
        public boolean isCheck;
    }

    /**
     * Display copy of a student. studentId is the key setStudentsData uses to find the stored
     * entry.
     */
    public class SchoolBusLineActivityStudentsMap {
        public String name, className, phone, studentId;
        public boolean isCheck;
    }

}
