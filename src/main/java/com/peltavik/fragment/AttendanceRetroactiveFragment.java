/*
 * Shows one class's attendance for a chosen date in one of two modes, split into students not yet
 * signed, students already signed and students on leave, and lets the teacher change a student's
 * record. setFlag picks the mode and onCreateView binds the three views to three list fields.
 * getSchoolTeacherInfo fetches the server JSON, refills those lists in place and refreshes their
 * adapters. Taps on unsigned or signed rows, or the sign-all button, post a change through
 * dayAttendanceStudent, and a Code 200 reply triggers a reload through setPhoneNum. A single
 * progress dialog is shared by every request, and each reply path dismisses it.
 */
package com.peltavik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.LeaveAuditActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.AttendanceRetroactiveAdapter;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetClassStudentsAttendance;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.lib.ui.dialog.CustomProgressDialog;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.MyGridView;
import com.peltavik.util.MyListView;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceRetroactiveFragment extends BaseFragment {
    /**
     * Date string sent with each load. onCreateView sets it to today, which overwrites any value
     * set earlier, and getDataFromTime replaces it later.
     */
    private String time;
    private String flag; // 签到还是签退
    /**
     * Shared by the load, change and notice requests. Loads show it only when it is not already
     * showing, so one dialog can cover a change followed by its reload.
     */
    private CustomProgressDialog dialog;
    private Button signBtn;
    private Button sendMsgBtn;
    private Context context;
    private ScrollView scrollView;

    private MyGridView noSignGridView;
    private TextView noSignNumText;
    private MyListView beenSignedListView;
    private TextView beenSignedNumText;
    private MyListView hasLeaveListView;
    private TextView leaveNumText;

    /**
     * The adapter is built on this exact instance, so reloads clear and refill it rather than
     * assign a new list.
     */
    private ArrayList<NoSignStudentsMap> noSignList;
    private AttendanceRetroactiveAdapter noSignAdapter;

    private ArrayList<HasSignStudentsMap> hasSignList;
    private HasSignAdapter hasSignAdapter;

    private ArrayList<AskForLeaveStudentsMap> leaveList;
    private LeaveStudentsAdapter leaveAdapter;

    /**
     * Filled from the server's count fields, not from the list sizes, so a label can differ from
     * the number of rows shown.
     */
    private int noSignNum;
    private int hasSignNum;
    private int leaveNum;

    /**
     * Maps "in" to "3" and "out" to "6", and any other value leaves flag unchanged. Both loaders
     * call flag.equals, so this must be called with one of these two values before the first load.
     * The loaders then turn "3" into state 0 and "6" into state 1.
     */
    public void setFlag(String flag) {
        if (flag.equals("in")) {
            this.flag = "3";
        } else if (flag.equals("out")) {
            this.flag = "6";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_retroactive, container, false);
        context = getActivity();
        time = Tools.getNowTimeToday();
        noSignGridView = (MyGridView) view.findViewById(R.id.attendance_retroactive_listview_one);
        scrollView = (ScrollView) view.findViewById(R.id.attendance_retroactive_fragment_scrollView);
        beenSignedListView = (MyListView) view.findViewById(R.id.attendance_retroactive_listview_two);
        hasLeaveListView = (MyListView) view.findViewById(R.id.attendance_retroactive_listview_three);

        noSignNumText = (TextView) view.findViewById(R.id.attendance_retroactive_fragment_no_sgin_num);
        beenSignedNumText = (TextView) view.findViewById(R.id.attendance_retroactive_fragment_has_sgin_num);
        leaveNumText = (TextView) view.findViewById(R.id.attendance_retroactive_fragment_has_leave_num);

        signBtn = (Button) view.findViewById(R.id.attendance_retroactive_fragment_sign_btn);
        sendMsgBtn = (Button) view.findViewById(R.id.attendance_retroactive_fragment_send_msg_btn);

        noSignList = new ArrayList<NoSignStudentsMap>();
        hasSignList = new ArrayList<HasSignStudentsMap>();
        leaveList = new ArrayList<AttendanceRetroactiveFragment.AskForLeaveStudentsMap>();

        noSignAdapter = new AttendanceRetroactiveAdapter(getActivity(), noSignList);
        hasSignAdapter = new HasSignAdapter();
        leaveAdapter = new LeaveStudentsAdapter();

        noSignGridView.setAdapter(noSignAdapter);
        beenSignedListView.setAdapter(hasSignAdapter);
        hasLeaveListView.setAdapter(leaveAdapter);

        // Created once here and reused by every request until the view is rebuilt.
        dialog = CustomProgressDialog.createDialog(context);
        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendMessageHttp();
            }
        });

        signBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // With no unsigned rows there is nothing to send, so the user gets a short toast
                // and no request is made.
                if (noSignList.isEmpty()) {
                    Toast.makeText(context, "没有未签数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds a comma-separated id list. For ids 12, 7 and 30 the loop gives " 12 7
                // 30", trim gives "12 7 30", and the replace gives "12,7,30".
                String id = "";
                for (int i = 0; i < noSignList.size(); i++) {
                    id += " " + noSignList.get(i).studentId;
                }
                id = id.trim().replaceAll(" ", ",");
                // Type "1" is sent for unsigned students, both for the whole list here and for a
                // single tapped cell below.
                dayAttendanceStudent(id, String.valueOf(1));
            }
        });

        noSignGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                dayAttendanceStudent(noSignList.get(position).studentId + "", String.valueOf(1));
            }
        });

        beenSignedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Signed rows send type "0" for the tapped student's id.
                dayAttendanceStudent(hasSignList.get(position).studentId + "", String.valueOf(0));
            }
        });

        hasLeaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Intent intent = new Intent();
                // Passes the leave row's raw server object, serialized as a string, so
                // LeaveAuditActivity receives every field and not only the few parsed here.
                intent.putExtra("json", leaveList.get(position).json.toString());
                intent.setClass(getActivity(), LeaveAuditActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Posted so that the scroll runs after the current layout pass, once the embedded grid and
        // lists have been measured, which leaves the screen at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        return view;
    }

    /**
     * Replaces the date and reloads at once. Because onCreateView resets time, a call made before
     * the view exists is overwritten.
     */
    public void getDataFromTime(String time) {
        this.time = time;
        getSchoolTeacherInfo();
    }

    private void getSchoolTeacherInfo() {
        int state = 0;
        // Any flag other than "3" or "6" keeps state at 0.
        if (flag.equals("3")) {
            state = 0;
        } else if (flag.equals("6")) {
            state = 1;
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        GetClassStudentsAttendance.getClassStudentsAttendance(time, state,
                new GetClassStudentsAttendance.IGetClassStudentsAttendanceListener() {

            @Override
            public void success(String str) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Counters and lists are reset before parsing, so a reply never adds to the rows
                // of an earlier date or mode.
                noSignNum = 0;
                hasSignNum = 0;
                leaveNum = 0;
                noSignList.clear();
                hasSignList.clear();
                leaveList.clear();

                JSONObject json;
                JSONArray nosingJsonArray;
                JSONArray hasSingjsonArray;
                JSONArray leavejsonArray;
                try {
                    json = new JSONObject(str);
                    // optInt yields 0 when a count field is missing. getJSONArray throws instead,
                    // which skips all the row parsing that follows.
                    noSignNum = json.optInt("NoSignCount");
                    hasSignNum = json.optInt("HaveSignCount");
                    leaveNum = json.optInt("AskForLeaveCount");
                    nosingJsonArray = json.getJSONArray("NoSignList");
                    hasSingjsonArray = json.getJSONArray("HaveSignList");
                    leavejsonArray = json.getJSONArray("AskForLeaveList");

                    for (int i = 0; i < nosingJsonArray.length(); i++) {
                        JSONObject json2 = nosingJsonArray.getJSONObject(i);
                        NoSignStudentsMap studentMap = new NoSignStudentsMap();
                        studentMap.studentId = json2.optInt("StudentId");
                        studentMap.studentName = json2.optString("Name");
                        // Android's optString returns the text "null" for a JSON null, and the
                        // replace turns it into "". It also removes the substring "null" anywhere
                        // inside a longer value.
                        studentMap.mold = json2.optString("Mold").replace("null", "");
                        noSignList.add(studentMap);
                    }
                    for (int i = 0; i < hasSingjsonArray.length(); i++) {
                        JSONObject json2 = hasSingjsonArray.getJSONObject(i);
                        HasSignStudentsMap studentMap = new HasSignStudentsMap();
                        studentMap.studentId = json2.optInt("StudentId");
                        studentMap.studentName = json2.optString("Name");
                        studentMap.mold = json2.optString("Mold").replace("null", "");
                        // optJSONArray returns null when AttendanceList is missing, and then no
                        // times are read.
                        JSONArray mJsonArray = json2.optJSONArray("AttendanceList");
                        // Only the first three entries are kept, in time1 to time3. Any later
                        // entries are ignored, and fields for entries that are absent stay "".
                        for (int k = 0; mJsonArray != null && k < mJsonArray.length(); k++) {
                            if (k == 0) {
                                studentMap.time1 = mJsonArray.optString(k);
                            } else if (k == 1) {
                                studentMap.time2 = mJsonArray.optString(k);
                            } else if (k == 2) {
                                studentMap.time3 = mJsonArray.optString(k);
                            }
                        }
                        hasSignList.add(studentMap);
                    }

                    for (int i = 0; i < leavejsonArray.length(); i++) {
                        JSONObject json2 = leavejsonArray.getJSONObject(i);
                        AskForLeaveStudentsMap studentMap = new AskForLeaveStudentsMap();
                        studentMap.studentId = json2.optInt("StudentId");
                        studentMap.studentName = json2.optString("StudentName");
                        studentMap.leaveType = json2.optString("LeaveType");
                        studentMap.leaveStartTime = json2.optString("LeaveStartTime");
                        studentMap.leaveEndTime = json2.optString("LeaveEndTime");
                        studentMap.state = json2.optInt("Status");
                        // Keeps the whole row object so that a leave click can forward it
                        // unchanged.
                        studentMap.json = json2;
                        leaveList.add(studentMap);
                    }

                } catch (JSONException e) {
                    // After a parse error the lists keep the rows read before it, and the labels
                    // and adapters below are still refreshed.
                    e.printStackTrace();
                }
                // Each label is the count followed by the "人" suffix, so 5 is shown as "5人".
                noSignNumText.setText(noSignNum + "人");
                beenSignedNumText.setText(hasSignNum + "人");
                leaveNumText.setText(leaveNum + "人");

                noSignAdapter.notifyDataSetChanged();
                hasSignAdapter.notifyDataSetChanged();
                leaveAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String str) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Shows the message text that the fail callback passes in.
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one change to the server. StudentId is either a single id or a comma-joined list, and
     * type is "1" or "0" as chosen by the caller. The dialog is dismissed later, by the reload or
     * by setPhoneNum.
     */
    private void dayAttendanceStudent(String StudentId, final String type) {
        int state = 0;
        if (flag.equals("3")) {
            state = 0;
        } else if (flag.equals("6")) {
            state = 1;
        }
        // The base URL comes from the stored user record that UserInfo.read returns.
        UserInfo user = UserInfo.read();

        String path = user.WebUrl + "/api/Teacher/DayAttentenceStudent";
        // Starts from the shared user-and-sign body, and the request fields are added to it.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("StudentId", StudentId);
            json.put("Type", type);
            json.put("State", state);
            dialog.show();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpRequestPost.getRequest().post(path, json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String result) {
                // Any HTTP success is handed to setPhoneNum, which checks the server Code.
                setPhoneNum(type, result);
            }

            public void HttpRequestFailListener(String result) {
                dialog.dismiss();
                // A failed request shows a dialog with the returned text rather than a toast.
                MyDialog myDialog = new MyDialog(context, "温馨提示", result);
                myDialog.show();
            }
        });
    }

    /**
     * On server Code 200 it reloads the lists, and that reload dismisses the dialog. Any other
     * code dismisses the dialog and shows a short message. A body that cannot be parsed leaves the
     * dialog showing and gives no message. The type argument is not used here.
     */
    private void setPhoneNum(String type, String postResult) {
        try {
            JSONObject json = new JSONObject(postResult);
            int code = json.optInt("Code");
            if (code == 200) {
                // No dismiss here, because the reload dismisses the dialog when it finishes.
                getSchoolTeacherInfo();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notice for the teacher's class and reports the result with a toast.
     */
    private void sendMessageHttp() {
        String path;
        dialog.show();

        // userInfo here is the field of that name inherited from BaseFragment, not the local read
        // that dayAttendanceStudent uses.
        path = userInfo.WebUrl + "/Api/User/SendNotice";
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // Sent as an empty array in ToUserId.
            JSONArray classArray = new JSONArray();
            json.put("FromUserId", userInfo.UserId);
            json.put("ClassId", userInfo.TeacherClassId);
            json.put("ToUserId", classArray);
            json.put("FromName", userInfo.NickName);
            // Content and PushContent both carry the current flag value ("3", "6" or unset).
            json.put("Content", flag);
            json.put("Title", "考勤记录");
            json.put("PushContent", flag);
            json.put("ObjectName", "RC:TxtMsg");
            json.put("ObtainType", "PhoneNum");
            json.put("NoticeType", "安全日志");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(path, json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String result) {
                // An HTTP success can still carry a refusal, so only Code 200 is shown as sent.
                try {
                    if (new JSONObject(result).optInt("Code") != 200) {
                        // Calls the fail handler directly so that a refused notice gets the same
                        // dismiss and failure toast.
                        HttpRequestFailListener(result);
                        return;
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged, and execution falls through to
                    // the success toast.
                    e.printStackTrace();
                }
                dialog.dismiss();
                Toast.makeText(context, "通知发送成功", Toast.LENGTH_SHORT).show();
            }

            public void HttpRequestFailListener(String result) {
                dialog.dismiss();
                Toast.makeText(context, "通知发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getSchoolTeacherInfo();
    }

    /**
     * Lists students on leave from leaveList. Each row shows the name and the start and end times,
     * and status 1 hides the icon.
     */
    public class LeaveStudentsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public LeaveStudentsAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return leaveList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null, so row data is read straight from leaveList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so no row view is ever reused.
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.listview_activity_attendance_retroactive_leave_item, null);
            holder.name = (TextView) view.findViewById(R.id.attendance_retroactive_leave_activity_listview_item_name);
            holder.startTime = (TextView) view.findViewById(R.id.attendance_retroactive_leave_activity_listview_item_start);
            holder.endTime = (TextView) view.findViewById(R.id.attendance_retroactive_leave_activity_listview_item_end);
            holder.iconImg = (ImageView) view.findViewById(R.id.attendance_retroactive_leave_activity_listview_item_icon);
            holder.name.setText(leaveList.get(position).studentName);
            holder.startTime.setText(leaveList.get(position).leaveStartTime);
            holder.endTime.setText(leaveList.get(position).leaveEndTime);
            // Any status other than 1, including 0 when Status is missing, shows the icon.
            if (leaveList.get(position).state == 1) {
                holder.iconImg.setVisibility(View.GONE);
            } else {
                holder.iconImg.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            protected TextView name;
            protected TextView startTime;
            protected TextView endTime;
            protected ImageView iconImg;
        }

    }

    /**
     * Lists signed students with up to three times each. The image is hidden when mold is "2" or
     * "4".
     */
    public class HasSignAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public HasSignAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return hasSignList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Like the leave adapter, this inflates a fresh row on every call.
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.listview_activity_attendance_retroactive_has_sign_item, null);
            holder.name = (TextView) view.findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_name);
            holder.time1 = (TextView) view.findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_time1);
            holder.time2 = (TextView) view.findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_time2);
            holder.time3 = (TextView) view.findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_time3);
            holder.img = (ImageView) view.findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_img);

            holder.name.setText(hasSignList.get(position).studentName);
            holder.time1.setText(hasSignList.get(position).time1);
            holder.time2.setText(hasSignList.get(position).time2);
            holder.time3.setText(hasSignList.get(position).time3);
            String mold = hasSignList.get(position).mold;
            // mold is never null here, because the loader always sets it from optString.
            if (mold.equals("2") || mold.equals("4")) {
                holder.img.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            protected TextView name;
            protected TextView time1;
            protected TextView time2;
            protected TextView time3;
            protected ImageView img;
        }

    }

    /**
     * One leave row as parsed from AskForLeaveList.
     */
    public class AskForLeaveStudentsMap {
        public int studentId;
        public String studentName;
        public String leaveType;
        public String leaveStartTime;
        public String leaveEndTime;
        public int state;
        public JSONObject json;
    }

    /**
     * One signed row. The times default to "" so that unset entries show empty text.
     */
    public class HasSignStudentsMap {
        public int studentId;
        public String studentName;
        public String mold;
        public String time1 = "";
        public String time2 = "";
        public String time3 = "";
    }

    /**
     * One unsigned row. Only studentId is read by the click handlers in this fragment.
     */
    public class NoSignStudentsMap {
        public int studentId;
        public String studentName;
        public String mold;
    }

}
