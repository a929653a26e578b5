/*
 * Lets a user with role "1" pick recipients for a garden-wide notice from a list, then hands the
 * chosen ids to a text or image-and-text composer. Any other role skips the picker and goes
 * straight to the text composer, addressed to all parents. The recipient entries (classList) and
 * the display rows (treeList) are filled by SetSendGardenNotificationMap and shared with the
 * adapter. The adapter flips check flags and calls choose() back, so group flags and the title
 * count are recomputed. The header button toggles every flag at once, and setMsg collects the
 * checked ids, adds the sender and every teacher, and launches the chosen composer before
 * finishing.
 */
package com.peltavik.activity.Notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.SendGardenNotificationAdapter;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.SendGardenNoticeInfo;
import com.peltavik.util.SendGardenNotificationTreeMap;
import com.peltavik.util.SetSendGardenNotificationMap;
import com.peltavik.util.UserData;

import java.util.ArrayList;

/**
 * Implements the adapter's IChooseListener so that each row toggle comes back through choose().
 */
public class SendGardenNotificationActivity extends BaseActivity implements SendGardenNotificationAdapter.IChooseListener {

    private Context context;

    private RelativeLayout exitLayout, nextLayout;
    private TextView nextText, titleText;
    private ImageView nextImgView;

    private ListView listView;

    private SendGardenNotificationAdapter adapter;

    /**
     * classList holds one selectable entry per person, each with its own isCheck flag, and
     * treeList holds the rows the list shows. The adapter is given these same list objects, so
     * flags changed here appear after notifyDataSetChanged().
     */
    private ArrayList<SendGardenNoticeInfo> classList;
    private ArrayList<SendGardenNotificationTreeMap> treeList;

    private RelativeLayout sendImgLayout, sendTextLayout;

    /**
     * Count of checked classList entries, refreshed after every selection change; the text
     * composer receives it as the Num extra.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_garden_notification_activity);
        context = this;

        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        nextText = (TextView) findViewById(R.id.title_next_text);
        titleText = (TextView) findViewById(R.id.title_text);
        nextImgView = (ImageView) findViewById(R.id.title_next_image);
        listView = (ListView) findViewById(R.id.send_graden_notifion_listview);
        sendImgLayout = (RelativeLayout)findViewById(R.id.send_garden_notification_img_layout);
        sendTextLayout = (RelativeLayout)findViewById(R.id.send_garden_notification_text_layout);

        treeList = new ArrayList<>();
        classList = new ArrayList<>();

        // Only role "1" gets the picker. For any other role the text composer is opened with the
        // allParent sentinel, which its sendMessageHttp sends as an ObtainType instead of a list
        // of ids, and this screen is finished.
        if(!UserInfo.read().Role.equals("1")){
            Intent intent = new Intent();
            intent.putExtra("noticeType", "园内通知");
            intent.putExtra("phoneNum", "allParent");
            goOtherActivity(SendNotificationActivity.class, intent);
            finish();
        }else {

            // Both lists are filled before the adapter is created, because the adapter keeps and
            // renders these exact list objects.
            SetSendGardenNotificationMap.setParentData(classList);
            SetSendGardenNotificationMap.setParentListData(classList, treeList);

            adapter = new SendGardenNotificationAdapter(context, treeList, classList);
            adapter.setListener(this);

            nextText.setText("全选");
            titleText.setText("发园内通知");
            nextImgView.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);

            exitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            sendImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMsg(2);
                }
            });

            sendTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMsg(1);
                }
            });

            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button label doubles as the toggle state: 全选 checks everything and
                    // switches the label to 取消, which clears everything and switches it back. Any
                    // other label only refreshes the list.
                    String text = nextText.getText().toString();
                    if (text.equals("全选")) {
                        // Rows in state 1 carry an all-checked flag and rows in state 2 an
                        // individual flag. Both kinds are set, along with every classList entry,
                        // so the list display and the count agree.
                        for (SendGardenNotificationTreeMap info : treeList) {
                            if (info.getState() == 1) {
                                boolean isAllCheck = true;
                                info.setIdAllCheck(isAllCheck);
                            }
                            if (info.getState() == 2) {
                                boolean isCheck = true;
                                info.setIsCheck(isCheck);
                            }
                        }
                        for (SendGardenNoticeInfo info : classList) {
                            boolean isCheck = true;
                            info.isCheck = isCheck;
                        }
                        num = getCheckNum();
                        titleText.setText("已选中" + num + "人");
                        nextText.setText("取消");
                    } else if (text.equals("取消")) {
                        for (SendGardenNotificationTreeMap info : treeList) {
                            if (info.getState() == 1) {
                                boolean isAllCheck = false;
                                info.setIdAllCheck(isAllCheck);
                            }
                            if (info.getState() == 2) {
                                boolean isCheck = false;
                                info.setIsCheck(isCheck);
                            }
                        }
                        for (SendGardenNoticeInfo info : classList) {
                            boolean isCheck = false;
                            info.isCheck = isCheck;
                        }
                        num = getCheckNum();
                        titleText.setText("发园内通知");
                        nextText.setText("全选");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds the recipient list for the composer: checked classList ids, then the current user's
     * id, then every teacher id, each added once. Example: checked ids 12 and 7, user 1 and a
     * teacher 7 give " 12 7 1", which is trimmed and comma-joined to "[12,7,1]" for the composer
     * to parse as a JSON array. With nothing checked, a toast asks for a selection and nothing is
     * launched.
     */
    private void setMsg(int type) {
        // ids are kept space-separated; compare whole ids only
        String phoneNum = "";
        for (SendGardenNoticeInfo bean : classList) {
            if (bean.isCheck && !(phoneNum + " ").contains(" " + bean.userId + " ")) {
                phoneNum += " " + bean.userId;
            }
        }
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), "请选择手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sender and the teachers are added only after the empty check, so they never count as
        // a selection on their own.
        if (!(phoneNum + " ").contains(" " + userInfo.UserId + " ")) {
            phoneNum += " " + userInfo.UserId;
        }
        ArrayList<ContactsTeacherInfo> teacherInfos = UserData.getInstance().getTeachers();
        for (ContactsTeacherInfo teacherInfo : teacherInfos) {
            if (!(phoneNum + " ").contains(" " + teacherInfo.teacherId + " ")) {
                phoneNum += " " + teacherInfo.teacherId;
            }
        }
        phoneNum = phoneNum.trim();
        phoneNum = "[" + phoneNum.replaceAll(" ", ",") + "]";
        Intent intent;
        // Type 2 opens the image-and-text composer and type 1 opens the text composer with the
        // count as well; any other value launches nothing.
        switch (type) {
            case 2://发图文
                intent = new Intent();
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("noticeType", "园内通知");
                goOtherActivity(SendNoticeImgAndTextActivity.class, intent);
                finish();
                break;
            case 1://发文字
                intent = new Intent();
                intent.putExtra("noticeType", "园内通知");
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("Num", String.valueOf(num));
                goOtherActivity(SendNotificationActivity.class, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Counts the classList entries whose isCheck is set; the result drives the title text and the
     * Num extra.
     */
    protected int getCheckNum() {
        int num = 0;
        for (SendGardenNoticeInfo bean : classList) {
            if (bean.isCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * Called by the adapter after a row changes. Each row not in state 2 gets its all-checked flag
     * set true only when every classList entry with the same className is checked; a class with no
     * entries stays true. Example: a class with three entries, two of them checked, gets false.
     * The title then shows the count, or the plain title at zero.
     */
    @Override
    public void choose() {
        for (SendGardenNotificationTreeMap bean : treeList) {
            if (bean.getState() != 2) {
                boolean isClassAllCheck = true;
                for (SendGardenNoticeInfo classInfo : classList) {
                    if (bean.getClassName().equals(classInfo.className) && !classInfo.isCheck) {
                        isClassAllCheck = false;
                        break;
                    }
                }
                bean.setIdAllCheck(isClassAllCheck);
            }
        }
        adapter.notifyDataSetChanged();
        num = getCheckNum();
        if (num == 0) {
            titleText.setText("发园内通知");
        } else {
            titleText.setText("已选中" + num + "人");
        }
    }
}
