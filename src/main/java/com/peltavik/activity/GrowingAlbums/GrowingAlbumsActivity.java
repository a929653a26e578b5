/*
 * Shows one student's growth album: a header with the selected student's photo, name and birthday,
 * and a list view of image groups fetched from the server. Each change made here (birthday, a
 * description, deleting images, switching student) goes through its own HTTP helper. Every success
 * of these calls getGrowingAlbums, which refills the shared list in place and refreshes the
 * adapter. The image list and the current student are state shared by all click handlers, and the
 * student starts as the first entry of the user's student list. Batch deletion is a mode: a long
 * press shows checkboxes, the confirm button deletes what is checked, and the cancel button leaves
 * the mode.
 */
package com.peltavik.activity.GrowingAlbums;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.HomeCricle.HomeCriclePhotographActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.GrowingAlbumsActivityListViewAdapter;
import com.peltavik.adapter.GrowingAlbumsActivityListViewGridViewAdapter;
import com.peltavik.http.util.ChangeGrowingAlbumsDescriptionHttp;
import com.peltavik.http.util.GetGrowingAlbumsImgsHttp;
import com.peltavik.http.util.GrowingAlbumsDelHttp;
import com.peltavik.http.util.GrowingAlbumsElectronicAlbumCreateHttp;
import com.peltavik.http.util.UpdateElectronicAlbumStudentBirthdayHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.PostImgInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.popupwindow.AddTextPopWindow;
import com.peltavik.popupwindow.SelectStudentPopWindow;
import com.peltavik.util.ImageView.XCRoundImageView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;
import com.peltavik.util.datewheel.DateChooseWheelViewDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长相册Activity
 */
public class GrowingAlbumsActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleTextView;
    private XCRoundImageView headImg;
    private TextView nameTextView;
    private TextView brithdayTextView;
    /*没有照片时显示*/
    private ImageView noImg;
    /*是否删除照片*/
    private Button yesBtn;
    private Button noBtn;
    /*批量处理*/
    private RelativeLayout yesOrNoLayout;
    /*右上角按钮，进入添加成长相册*/
    private RelativeLayout nextLayout;

    /**
     * Normal-mode controls; hidden while batch deletion is active and shown again when it ends by
     * either button.
     */
    private LinearLayout editLayout;
    /*添加按钮*/
    private Button addBtn;

    /*制作成长相册*/
    private LinearLayout makeAlbumsBtn;
    /*我的成长相册*/
    private LinearLayout myAlbumsBtn;

    /*编辑生日*/
    private ImageView editBrithday;
    /*编辑学生姓名*/
    private ImageView editName;

    /**
     * Student whose album is shown. It is replaced when another student is picked, and every
     * request and every intent sent to another screen reads it at click time.
     */
    private StudentSInfo studentSInfo;

    private GrowingAlbumsActivityListViewAdapter adapter;

    /**
     * Image groups from the last successful load. The same instance is handed to the adapter, so
     * it is only cleared and refilled and never reassigned.
     */
    private ArrayList<GetGrowingAlbumsImgsHttp.DataMap> list;
    private ListView listView;

    /**
     * Id of the item whose description is being edited. The popup's OK callback sets it right
     * before ChangeDescription reads it.
     */
    private int homeCricleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growing_albums);
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        headImg = (XCRoundImageView) findViewById(R.id.activity_growing_albums_head_icon);
        nameTextView = (TextView) findViewById(R.id.activity_growing_albums_name);
        brithdayTextView = (TextView) findViewById(R.id.activity_growing_albums_brithday);
        noImg = (ImageView) findViewById(R.id.activity_growing_albums_no_img);
        yesOrNoLayout = (RelativeLayout) findViewById(R.id.activity_growing_albums_yes_or_no_layout);
        editLayout = (LinearLayout) findViewById(R.id.activity_growing_albums_edit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);

        makeAlbumsBtn = (LinearLayout) findViewById(R.id.activity_growing_albums_make_album);
        myAlbumsBtn = (LinearLayout) findViewById(R.id.activity_growing_albums_my_album);

        listView = (ListView)findViewById(R.id.activity_growing_albums_listview);

        yesBtn = (Button) findViewById(R.id.activity_growing_albums_yes_btn);
        noBtn = (Button) findViewById(R.id.activity_growing_albums_no_btn);

        addBtn = (Button) findViewById(R.id.activity_growing_albums_add_img_btn);

        editBrithday = (ImageView) findViewById(R.id.activity_growing_albums_edit_brithday);

        editName = (ImageView) findViewById(R.id.activity_growing_albums_edit_name);

        ((ImageView)findViewById(R.id.title_next_image)).setImageResource(R.drawable.cam);


        list = new ArrayList<>();

        TextPaint tp = titleTextView.getPaint();
        tp.setFakeBoldText(true);

        nextLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        titleTextView.setText("成长相册");

        // The pencil for switching student appears only when there is more than one student to
        // choose from. getStudents() must hold at least one entry, because the current student is
        // later taken with get(0).
        if (UserData.getInstance().getStudents().size()>1){
            editName.setVisibility(View.VISIBLE);
        }else {
            editName.setVisibility(View.GONE);
        }

        // The first callback puts the screen into batch-delete mode on a long press. The second
        // callback opens the description editor for one item.
        adapter = new GrowingAlbumsActivityListViewAdapter(this, list, new GrowingAlbumsActivityListViewGridViewAdapter.IGrowingAlbumsGridViewLongClick() {
            @Override
            public void onItemLongClickListener() {
                setImgState(true);
                /*长按后直接进入批量处理*/
                yesOrNoLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
            }
        }, new GrowingAlbumsActivityListViewAdapter.IChangeDescriptionListener() {
            @Override
            public void changeDescriptionListener(String string, final int hcId) {
                // The popup opens prefilled with the current description. The item id is stored
                // only when OK is pressed, so a dismissed popup leaves homeCricleId as it was.
                final AddTextPopWindow popWindow = new AddTextPopWindow(GrowingAlbumsActivity.this, string, new AddTextPopWindow.IClickOkBtnListener() {
                    @Override
                    public void setOnClickOkBtn(String string) {
                        homeCricleId = hcId;
                        ChangeDescription(string);
                    }
                });
                popWindow.showPopupWindow(titleTextView);
            }
        });

        listView.setAdapter(adapter);

        /*返回上一个界面*/
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /*当前学生*/
        studentSInfo = UserData.getInstance().getStudents().get(0);


        /*确定删除照片*/
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.VISIBLE);
                // Only showCheckBox is cleared here and the isCheck flags survive, so delImg,
                // called next, still finds the chosen images.
                setImgState(false);
                /*开始删除照片*/
                delImg();
            }
        });

        /*取消删除照片*/
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*显示隐藏的添加照片*/
                yesOrNoLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.VISIBLE);
                // Hides the checkboxes but leaves any isCheck flags as they are.
                setImgState(false);
            }
        });

        /*进入添加成长相册*/
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // studentSInfo is read at click time, so after a student switch the newly picked
                // student's id is sent.
                intent.putExtra("STUDENT_ID",studentSInfo.StudentId);
                goOtherActivity(AddGrowingAlbumsActivity.class,intent);
            }
        });

        /*编辑生日*/
        editBrithday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(GrowingAlbumsActivity.this, new DateChooseWheelViewDialog.
                        DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        UpdateElectronicAlbumStudentBirthday(time);
                    }
                });
                startDateChooseDialog.setDateDialogTitle("开始时间");
                // The time picker is hidden so only a date is chosen. The dialog's string is
                // passed unchanged as the new birthday.
                startDateChooseDialog.setTimePickerGone(true);
                startDateChooseDialog.showDateChooseDialog();
            }
        });

        /*添加图片*/
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stored post images and the notifications of that type before opening the
                // photograph screen.
                PostImgInfo.deleteAll();
                RongYunNotificationInfo.deleteType("时光流影");
                // Class id by role: role "1" gives "-1" and role "3" gives "-3". Any other role
                // except "0" gets the id of the first class when a class list exists, otherwise
                // "0" stays.
                String classId = "0";
                // A user whose role is "0" gets no response from this button.
                if (!UserData.getInstance().getUserInfo().Role.equals("0")){
                    if (UserData.getInstance().getUserInfo().Role.equals("1")){
                        classId = "-1";
                    }else if (UserData.getInstance().getUserInfo().Role.equals("3")){
                        classId = "-3";
                    }else if (UserData.getInstance().getClassList() != null && UserData.getInstance().getClassList().size()>0){classId = UserData.getInstance().getClassList().get(0).id;}

                    Intent intent = new Intent();
                    intent.putExtra("classId",classId);
                    goOtherActivity(HomeCriclePhotographActivity.class,intent);
                }
            }
        });

        /*制作成长相册*/
        makeAlbumsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making an album needs at least one loaded image group. The check uses the list
                // from the last successful load.
                if (list.isEmpty()){
                    showToast("还没有添加照片");
                    return;
                }

                progressDialog.show();
                GrowingAlbumsElectronicAlbumCreateHttp.growingAlbumsElectronicAlbumCreate(String.valueOf(studentSInfo.StudentId), studentSInfo.StudentName, new GrowingAlbumsElectronicAlbumCreateHttp.IHttpListener() {
                    @Override
                    public void success(String result) {
                        progressDialog.dismiss();
                        try {
                            // A missing AlbumUrl becomes an empty string through optString, and
                            // the web view screen starts closing on an empty url. A result that is
                            // not JSON opens nothing, and the dialog is already dismissed.
                            JSONObject jsonObject = new JSONObject(result);
                            String url =  jsonObject.optString("AlbumUrl");
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.putExtra("studentId", studentSInfo.StudentId+"");
                            // TITLE_TYPE is the key the web view screen reads for its title. The
                            // title is the student's name followed by 的成长相册.
                            intent.putExtra(GrowingAlbumsWebViewActivity.TITLE_TYPE, studentSInfo.StudentName+"的成长相册");
                            goOtherActivity(GrowingAlbumsWebViewActivity.class, intent);
                        }catch (JSONException e){
                        }
                    }

                    @Override
                    public void fail(String result) {
                        progressDialog.dismiss();
                        showToast(result);
                    }
                });
            }
        });

        /*我的相册*/
        myAlbumsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("studentId",studentSInfo.StudentId+"");
                intent.putExtra("studentName",studentSInfo.StudentName);
                goOtherActivity(MyGrowingAlbumsActivity.class, intent);
            }
        });

        /*更改学生*/
        editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectStudentPopWindow popWindow = new SelectStudentPopWindow(GrowingAlbumsActivity.this,"", new SelectStudentPopWindow.IChooseStudentListener() {
                    @Override
                    public void onChooseStudent(StudentSInfo info) {
                        // Swapping the student and reloading redraws head, name, birthday and
                        // images; batch mode and checkbox state are not touched here.
                        studentSInfo = info;
                        getGrowingAlbums();
                    }
                });
                popWindow.showAtLocation(titleTextView,Gravity.CENTER,0,0);
            }
        });




        /*获取成长相册数据*/
        getGrowingAlbums();


    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads every time the activity returns from being stopped, so changes made on other
        // screens show up on return.
        getGrowingAlbums();
    }

    /**
     * 编辑生日
     * @param brithday
     */
    private void UpdateElectronicAlbumStudentBirthday(String brithday) {

        progressDialog.show();
        UpdateElectronicAlbumStudentBirthdayHttp.upBrithday(String.valueOf(studentSInfo.StudentId), brithday, new UpdateElectronicAlbumStudentBirthdayHttp.IHttpListener() {
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                // On success the whole album is reloaded rather than only the label, so the
                // birthday shown is the one the server returns.
                getGrowingAlbums();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });

    }

    /**
     * 获取成长相册数据
     */
    private void getGrowingAlbums(){
        // Head and name update at once from local data. Birthday and images change only when the
        // request succeeds, so on failure the previous ones stay on screen.
        ImageLoader.getInstance().displayImage(studentSInfo.studentHead, headImg);
        nameTextView.setText(studentSInfo.StudentName);
        progressDialog.show();
        GetGrowingAlbumsImgsHttp.getInstance().growingAlbumsImgs(studentSInfo.StudentId, new GetGrowingAlbumsImgsHttp.IHttpListener() {
            @Override
            public void success(ArrayList<GetGrowingAlbumsImgsHttp.DataMap> imgList, String brithday) {
                // A blank birthday and the literal text "null" both display as empty; for example
                // "null" becomes "".
                if (TextUtils.isEmpty(brithday)){
                    brithday="";
                }
                if (brithday.equals("null")) {
                    brithday="";
                }
                progressDialog.dismiss();
                brithdayTextView.setText(brithday);
                // Refilled in place because the adapter holds this same list.
                list.clear();
                list.addAll(imgList);
                // With no groups the placeholder replaces the list view and the method returns
                // before notifying the adapter, since the list view is hidden.
                if (list.isEmpty()){
                    noImg.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }else {
                    noImg.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }
    /**
     * 显示隐藏复选框
     */
    private void setImgState(boolean show){
        // Flags every image in every group, then one notify redraws the whole list.
        for (GetGrowingAlbumsImgsHttp.DataMap dataMap : list) {
            for (GetGrowingAlbumsImgsHttp.ImgMap imgMap : dataMap.imgList) {
                imgMap.showCheckBox = show;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除图片
     */
    private void delImg(){
        progressDialog.show();
        // Collects the Id of every checked image across all groups into one array, so a single
        // request deletes them all. If nothing is checked, the array is sent empty.
        JSONArray array = new JSONArray();
        for (GetGrowingAlbumsImgsHttp.DataMap dataMap : list) {
            for (GetGrowingAlbumsImgsHttp.ImgMap imgMap : dataMap.imgList) {
                if (imgMap.isCheck){
                    array.put(imgMap.Id);
                }
            }
        }
        GrowingAlbumsDelHttp.delImg(array, new GrowingAlbumsDelHttp.IHttpListener() {
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                // The reload replaces the list with the images the server now holds.
                getGrowingAlbums();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);

            }
        });
    }

    /**
     * Public so the adapter's popup callback can reach it, and it relies on homeCricleId having
     * been set first. The text goes through Tools.utf8ToUnicode, and every "ffff" is removed from
     * the converted string before sending.
     */
    public void ChangeDescription(String string) {
        progressDialog.show();
        String string1 = Tools.utf8ToUnicode(string);
        String string2 = string1.replaceAll("ffff","");
        ChangeGrowingAlbumsDescriptionHttp.changeGrowingAlbumsDescription(string2,String.valueOf(homeCricleId),new ChangeGrowingAlbumsDescriptionHttp.IHttpListener() {
            @Override
            public void success(String result) {
                progressDialog.dismiss();
                getGrowingAlbums();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });

    }
}
