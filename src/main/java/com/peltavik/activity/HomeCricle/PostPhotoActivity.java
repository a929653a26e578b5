/*
 * Builds and sends a home-circle post made of text plus up to 30 photos, held as file paths in
 * pathList. The list comes from saved state, the launching intent or starts empty, and files that
 * no longer exist are dropped at start-up, after each result and again just before sending. Grid
 * taps either open the album picker, which appends paths, or the large-image viewer, which returns
 * a replacement list. The post button settles the class, album and student ids, directly or
 * through the class popup and chooseClassListener, then hands everything to sendMsg. sendMsg reads
 * the to-top and attendance-machine options, whose rows setPowerView shows or hides by permission.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.PostPhotoActivityGridViewAdapter;
import com.peltavik.http.util.PostNewHomeCricleRequest;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.popupwindow.SelectTimePopWindow;
import com.peltavik.util.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements IChooseClassListener so the class popup opened from the post button can report the
 * chosen class back to this activity.
 */
public class PostPhotoActivity extends BaseActivity implements ChooseClassPopWindow.IChooseClassListener {

    private RelativeLayout exitButton, postButton;
    private TextView titleTextView;
    private GridView gridView;
    private EditText editText;
    private String msg;
    /**
     * Photo file paths in display order. onActivityResult keeps it at 30 or fewer when adding from
     * the album.
     */
    private ArrayList<String> pathList;
    private PostPhotoActivityGridViewAdapter adapter;

    private RelativeLayout toTopLayout;
    private CheckBox toTopCheckBox;

    private RelativeLayout kqjLayout;
    private CheckBox kqjCheckBox;

    private RelativeLayout kqjTimeCheckLayout;
    private CheckBox kqjTimeCheckBox;

    private RelativeLayout kqjTimeLayout;
    private TextView kqjStartTime;
    private TextView kqjEndTime;
    /**
     * Sent as the attendance-machine sync flag and set from kqjCheckBox inside sendMsg.
     */
    private int SyncAttendMachine = 0;//是否同步到考勤机   0否  1是
    private int toTop = 0;//是否置顶   0 不置顶  1置顶
    /**
     * Copied from the start-time text view at send time, whether or not the time option is
     * checked.
     */
    private String startTime;//考勤机开始时间
    private String endTime;//考勤机结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_photo);

        // Saved state wins over the intent, so paths added or deleted before a recreation are not
        // replaced by the original intent extras.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
        }

        if (pathList == null) {
            pathList = getIntent().getStringArrayListExtra("path_list");
        }
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        // Uses the iterator's own remove so entries can be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<String> iterator = pathList.iterator(); iterator.hasNext(); ) {
            File file = new File(iterator.next());
            if (!file.exists()) {
                iterator.remove();
            }
        }

        exitButton = (RelativeLayout) findViewById(R.id.title_exit_layout);
        postButton = (RelativeLayout) findViewById(R.id.title_next_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        gridView = (GridView) findViewById(R.id.activity_post_photo_gridview);
        editText = (EditText) findViewById(R.id.post_edittext);
        toTopLayout = (RelativeLayout) findViewById(R.id.activity_post_photo_top_layout);
        toTopCheckBox = (CheckBox) findViewById(R.id.activity_post_photo_top_checkBox);

        kqjLayout = (RelativeLayout) findViewById(R.id.activity_post_photo_kqj_layout);
        kqjCheckBox = (CheckBox) findViewById(R.id.activity_post_photo_kqj_checkBox);

        kqjTimeCheckLayout = (RelativeLayout) findViewById(R.id.activity_post_photo_kqj_time_layout);
        kqjTimeCheckBox = (CheckBox) findViewById(R.id.activity_post_photo_kqj_time_checkBox);

        kqjTimeLayout = (RelativeLayout) findViewById(R.id.activity_post_photo_kqj_set_time_layout);
        kqjStartTime = (TextView) findViewById(R.id.activity_post_photo_kqj_set_start_time);
        kqjEndTime = (TextView) findViewById(R.id.activity_post_photo_kqj_set_end_time);

        // The adapter is built after pathList is final for this run, so it starts with only
        // existing files.
        adapter = new PostPhotoActivityGridViewAdapter(context, pathList);
        gridView.setAdapter(adapter);
        postButton.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);

        TextView nextText = (TextView) findViewById(R.id.title_next_text);
        nextText.setText("发布");
        nextText.setVisibility(View.VISIBLE);
        ImageView nextImage = (ImageView) findViewById(R.id.title_next_image);
        nextImage.setVisibility(View.GONE);

        titleTextView.setText("与朋友分享");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position one past the last photo is handled as the add cell. The
                // picker is told how many more photos fit, e.g. 12 photos gives a size of 30 - 12
                // = 18.
                if (position == pathList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("size", 30 - pathList.size());
                    goOtherActivityForResult(PhotoAlbumActivity.class, 2, intent);
                } else {
                    Intent intent = new Intent();
                    // Passes the whole list plus the tapped index. With isShowDel the viewer can
                    // return an edited list under "path" for request 10010.
                    intent.putExtra("path", pathList);
                    intent.putExtra("position", position);
                    intent.putExtra("isShowDel", true);
                    goOtherActivityForResult(ImageToBigActivity.class, 10010, intent);
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg = editText.getText().toString().trim();
                String role = userInfo.Role;
                // Only a post with neither text nor photos is refused. Text alone or photos alone
                // may be sent.
                if (TextUtils.isEmpty(msg) && pathList.isEmpty()) {
                    showToast("请选择发布内容");
                } else if (classList.isEmpty()) {
                    showToast("读取用户信息失败");
                } else if (role.equals("1")) {
                    String ClassId = "-1";
                    sendMsg(ClassId, String.valueOf(userInfo.teacherHomeId), "0");
                } else if (classList.size() > 1) {
                    ChooseClassPopWindow popWindow = new ChooseClassPopWindow(PostPhotoActivity.this, classList);
                    popWindow.setChooseClassListener(PostPhotoActivity.this);
                    popWindow.showAsDropDown(postButton);
                } else {
                    // With exactly one class it is used directly, and a missing student id is sent
                    // as "0".
                    String ClassId = classList.get(0).id;
                    String studentId = classList.get(0).studentId;
                    if (TextUtils.isEmpty(studentId)) {
                        studentId = "0";
                    }
                    String AlbumId = classList.get(0).homeId;
                    sendMsg(ClassId, AlbumId, studentId);
                }
            }
        });

        //根据权限显示置顶和考勤机选项
        setPowerView();

        toTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTopCheckBox.setChecked(!toTopCheckBox.isChecked());
            }
        });

        kqjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kqjCheckBox.setChecked(!kqjCheckBox.isChecked());
            }
        });
        kqjTimeCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kqjTimeCheckBox.setChecked(!kqjTimeCheckBox.isChecked());
            }
        });
        kqjTimeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    kqjTimeLayout.setVisibility(View.VISIBLE);
                } else {

                    kqjTimeLayout.setVisibility(View.GONE);
                }
            }
        });
        kqjStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTimePopWindow pop = new SelectTimePopWindow(PostPhotoActivity.this, kqjStartTime);
                pop.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
            }
        });
        kqjEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTimePopWindow pop = new SelectTimePopWindow(PostPhotoActivity.this, kqjEndTime);
                pop.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    /**
     * 根据权限显示 家圈置顶 和 考勤机 选项
     */
    private void setPowerView() {
        // Permissions from UserData decide which option rows are visible. When the attendance
        // option is hidden, the time range row is hidden too.
        if (UserData.getInstance().isHomeCricleToTop2()) {
            toTopLayout.setVisibility(View.VISIBLE);
        } else {
            toTopLayout.setVisibility(View.GONE);
        }
        if (UserData.getInstance().isHomeCricleToKqj()) {
            kqjLayout.setVisibility(View.VISIBLE);
            kqjTimeCheckLayout.setVisibility(View.VISIBLE);
        } else {
            kqjLayout.setVisibility(View.GONE);
            kqjTimeCheckLayout.setVisibility(View.GONE);
            kqjTimeLayout.setVisibility(View.GONE);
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

    @Override
    public void onBackPressed() {
        // With no photos the screen closes at once. Otherwise a confirmation dialog is shown, and
        // only its ok closes the screen with the slide-right animation.
        if (pathList.isEmpty()) {
            super.onBackPressed();
        } else {
            MyDialog dialog = new MyDialog(context, "温馨提示", "要放弃发布动态么？", new MyDialog.Dialogcallback() {
                @Override
                public void ok() {
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the same key that onCreate and onRestoreInstanceState read.
        savedInstanceState.putStringArrayList("pathList", pathList);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);// 和onSaveInstanceState对应
        // Replaces pathList with the restored list, then prunes missing files and redraws the
        // grid.
        pathList = savedInstanceState.getStringArrayList("pathList");

        ecistsFileList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps only paths whose files exist, using a temporary list. It then clears and refills
     * pathList in place, so the same list object stays in use.
     */
    protected void ecistsFileList() {
        ArrayList<String> iList = new ArrayList<>();
        iList.clear();
        for (String str : pathList) {
            File file = new File(str);
            if (file.exists()) {
                iList.add(str);
            }
        }
        pathList.clear();
        pathList.addAll(iList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album picker result: new paths are appended until the list holds 30, and any beyond
            // that are skipped silently.
            case 2:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("path_list");
                    if (list != null) {
                        for (String str : list) {
                            if (pathList.size() < 30) {
                                pathList.add(str);
                            }
                        }
                        // break continues to the pruning and redraw below. A missing intent or
                        // list takes the return instead and leaves the grid as it was.
                        break;
                    }
                }
                return;
            // Large-image viewer result: the returned list replaces the current one, which picks
            // up any deletions made there.
            case 10010:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("path");
                    if (list != null) {
                        pathList.clear();
                        pathList.addAll(list);
                        break;
                    }
                }
                return;
        }
        // Also reached by any other request code, which falls out of the switch unchanged.
        ecistsFileList();
        adapter.notifyDataSetChanged();
    }

    protected void sendMsg(String ClassId, String AlbumId, String StudentId) {
        // Both ids must be non-empty. Otherwise the user is asked to log in again and nothing is
        // sent.
        if (TextUtils.isEmpty(ClassId)) {
            showToast("账号信息错误，不能发布家园圈，请重新登录。");
        } else if (TextUtils.isEmpty(AlbumId)) {
            showToast("账号信息错误，不能发布家园圈，请重新登录。");
        } else {
            // Removes missing files by index. i is stepped back after each removal so the element
            // that moved into slot i is checked too.
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                File file = new File(path);
                if (!file.exists()) {
                    pathList.remove(i);
                    i--;
                }
            }


            if (toTopCheckBox.isChecked()) {
                toTop = 1;
            } else {
                toTop = 0;
            }
            if (kqjCheckBox.isChecked()) {
                SyncAttendMachine = 1;
            } else {
                SyncAttendMachine = 0;
            }

            // Reads whatever the time text views show. SelectTimePopWindow is given these views,
            // which points to the picked time being written into them.
            startTime = kqjStartTime.getText().toString();
            endTime = kqjEndTime.getText().toString();

            PostNewHomeCricleRequest post = new PostNewHomeCricleRequest(ClassId, AlbumId, StudentId);
            post.sendPhoto(pathList, msg, toTop, SyncAttendMachine, startTime, endTime);
            // Result code 22 marks a photo post for the caller. super.onBackPressed closes without
            // this class's confirmation dialog.
            setResult(22);
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void chooseClassListener(ClassNameInfo classInfo) {
        String ClassId = classInfo.id;
        String AlbumId = classInfo.homeId;
        String studentId = classInfo.studentId;
        sendMsg(ClassId, AlbumId, studentId);
    }
}
