/*
 * Shows one student's profile, loaded by the id in the Intent, and lets the user change the fields
 * and head image and save them when the edit extra is true. onCreate wires the views and enables
 * them according to isEdit, then getStudentInfo fills them from the server. Saving runs
 * saveHeadImgHttp: with a newly picked image file it fetches a QiNiu token, uploads the file,
 * stores the resulting URL in headImgUrl and then calls upDataStudentInfo; without one it calls
 * upDataStudentInfo straight away. onActivityResult receives a picked or captured picture, and
 * resizeImage records its path for that save.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.http.util.GetStudentProfileHttp;
import com.peltavik.http.util.UpDateStudentProfileHttp;
import com.peltavik.popupwindow.EditHeadImgPopWindow;
import com.peltavik.util.DatePickDialogUtil;
import com.peltavik.util.GetPicturePath;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfileActivity extends BaseActivity {
    /**
     * Placeholder shown for any empty text field and for unknown sex codes; on save, that gender
     * text maps to sex 0.
     */
    private final static String noValue = "未知";    //没有值

    //控件组件
    private TextView title;
    private ImageView nextImg;
    private RelativeLayout exitLayout, nextLayout;
    private TextView nextText;
    private XCRoundRectImageView headImg;//头像
    private EditText nameEdit;//学生姓名
    private EditText genderEdit;//性别
    private EditText addressEdit;//地址
    private EditText guardianOneEdit;//监护人1
    private EditText guardianTwoEdit;//监护人2
    private EditText guardianTwoPhoneEdit;//监护人2电话
    private EditText guardianOnePhoneEdit;//监护人1电话
    private TextView birthdayEdit;//出生日期
    private TextView entryDateEdit;//入园时间
    private EditText nationEdit;//民族
    /**
     * Local path of a picture chosen in this session. It stays null until resizeImage runs, and
     * saveHeadImgHttp uploads it only when it names an existing file.
     */
    private String headImgPath;
    /**
     * Starts as the server's Avatar value and is replaced by the uploaded image's URL;
     * upDataStudentInfo sends whatever it holds as PhotoPath.
     */
    private String headImgUrl;//头像URL

    //数据
    public static final String IS_EDIT = "edit";    //是否可编辑
    public static final String STUDENT_ID = "student_id";//学生id
    /**
     * Read once from the IS_EDIT extra. It decides which views accept input and whether the save
     * button is visible.
     */
    private boolean isEdit = false;//是否可编辑: true可编辑，false不可编辑
    /**
     * Set to -1 when the STUDENT_ID extra is missing; in that case getStudentInfo loads nothing
     * and the fields keep their layout text.
     */
    private int studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_profile_activity);
        //取值
        studentId = getIntent().getIntExtra(STUDENT_ID, -1);
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        //组件赋值
        title = (TextView) findViewById(R.id.title_text);
        nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        nextImg.setImageResource(R.drawable.title_more_icon);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextText = (TextView) findViewById(R.id.title_next_text);
        headImg = (XCRoundRectImageView) findViewById(R.id.student_profile_activity_headportrait);//头像
        nameEdit = (EditText) findViewById(R.id.student_profile_activity_name_text);//学生姓名
        addressEdit = (EditText) findViewById(R.id.student_profile_activity_address_edit);//地址
        guardianTwoPhoneEdit = (EditText) findViewById(R.id.student_profile_activity_guardian_two_phone_edit);//监护人2电话
        guardianTwoEdit = (EditText) findViewById(R.id.student_profile_activity_guardian_two_name_edit);//监护人2
        guardianOnePhoneEdit = (EditText) findViewById(R.id.student_profile_activity_guardian_one_phone_edit);//监护人1电话
        guardianOneEdit = (EditText) findViewById(R.id.student_profile_activity_guardian_one_name_edit);//监护人1
        birthdayEdit = (TextView) findViewById(R.id.student_profile_activity_birthday_text);//出生日期
        genderEdit = (EditText) findViewById(R.id.student_profile_activity_gender_edit);//性别
        entryDateEdit = (TextView) findViewById(R.id.student_profile_activity_entry_date_text);//入园时间
        nationEdit = (EditText) findViewById(R.id.student_profile_activity_nation_edit);//民族
        //根据是否编辑，属性改变
        nameEdit.setEnabled(isEdit);
        addressEdit.setEnabled(isEdit);
        guardianTwoPhoneEdit.setEnabled(isEdit);
        guardianTwoEdit.setEnabled(isEdit);
        guardianOnePhoneEdit.setEnabled(isEdit);
        guardianOneEdit.setEnabled(isEdit);
        birthdayEdit.setEnabled(isEdit);
        genderEdit.setEnabled(isEdit);
        entryDateEdit.setEnabled(isEdit);
        nationEdit.setEnabled(isEdit);
        headImg.setEnabled(isEdit);
        //根据是否可编辑，右上角是是否有保存图标
        if (isEdit) {
            // Only edit mode shows the save layout, so the save chain can only start from an
            // editable screen.
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.GONE);
        }

        exitLayout.setVisibility(View.VISIBLE);
        nextText.setVisibility(View.VISIBLE);
        nextImg.setVisibility(View.GONE);
        nextText.setText("保存");
        title.getPaint().setFakeBoldText(true);//加粗
        title.setText("学生档案");
        getStudentInfo();
        //头像点击事件
        headImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // headImg is disabled when isEdit is false, and Android does not deliver clicks to
                // a disabled view, so this popup opens only in edit mode.
                EditHeadImgPopWindow popWindow = new EditHeadImgPopWindow(StudentProfileActivity.this);
                popWindow.showAtLocation(headImg, Gravity.BOTTOM, 0, 0);
            }
        });

        entryDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DatePickDialogUtil datePicKDialog = new DatePickDialogUtil(StudentProfileActivity.this);
                // The TextView is passed to the dialog helper as its target; upDataStudentInfo
                // later reads entryDateEdit's text and sends it as EffectiveDate.
                datePicKDialog.dateTimePicKDialog(entryDateEdit);
            }
        });
        birthdayEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DatePickDialogUtil datePicKDialog = new DatePickDialogUtil(StudentProfileActivity.this);
                datePicKDialog.dateTimePicKDialog(birthdayEdit);
            }
        });

        exitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save goes through the image step first, which decides whether an upload is
                // needed before the profile is posted.
                saveHeadImgHttp();
            }
        });
    }

    /**
     * 获取学生信息
     */
    protected void getStudentInfo() {
        // Without a valid id, no request is made and the progress dialog is never shown.
        if (studentId != -1) {
            progressDialog.show();
            GetStudentProfileHttp.getStudentProfile(studentId, new GetStudentProfileHttp.IGetStudentProfileHttpListener() {
                @Override
                public void success(String msg) {
                    progressDialog.dismiss();
                    JSONObject json;
                    try {
                        json = new JSONObject(msg);
                        headImgUrl = json.optString("Avatar");//头像URL
                        int sex = json.optInt("Sex");//性别
                        String sexStr = noValue;
                        // Server sex code 2 shows 男 and 1 shows 女. Any other value shows noValue.
                        // On upload, upDataStudentInfo sends the same codes.
                        if (sex == 2) {
                            sexStr = "男";
                        } else if (sex == 1) {
                            sexStr = "女";
                        }
                        String imgUrl = HeadimgFactory.getHeadImg("student").getHeadImg(sexStr, headImgUrl);
                        ImageLoader.getInstance().displayImage(imgUrl, headImg);//头像
                        String name = json.optString("Name");
                        if (TextUtils.isEmpty(name)) {
                            name = noValue;
                        }
                        nameEdit.setText(name);//儿童姓名
                        String address = json.optString("Address");
                        if (TextUtils.isEmpty(address)) {
                            address = noValue;
                        }
                        addressEdit.setText(address);//家庭地址
                        //监护人信息
                        JSONArray guardianArray = json.optJSONArray("Guardians");
                        String guardianOne;
                        String guardianOnePhone;
                        // Guardians fills at most two slots: index 0 goes to guardian one, index 1
                        // to guardian two, and later entries are ignored. A missing array leaves
                        // both pairs untouched.
                        for (int i = 0; guardianArray != null && i < guardianArray.length(); i++) {
                            guardianOne = guardianArray.optJSONObject(i).optString("Name");
                            guardianOnePhone = guardianArray.optJSONObject(i).optString("PhoneNumber");
                            switch (i) {
                                case 0://监护人1
                                    guardianOneEdit.setText(guardianOne);
                                    guardianOnePhoneEdit.setText(guardianOnePhone);
                                    break;
                                case 1://监护人2
                                    guardianTwoPhoneEdit.setText(guardianOnePhone);
                                    guardianTwoEdit.setText(guardianOne);
                                    break;
                                default:
                                    break;
                            }
                        }

                        String birthday;
                        birthday = json.optString("Birthday");
                        // Dates longer than 11 characters are cut to their first 10, e.g. a
                        // 19-character YYYY-MM-DDThh:mm:ss becomes YYYY-MM-DD. The empty check
                        // comes after, so an absent date still shows noValue.
                        if (birthday.length() > 11) {
                            birthday = birthday.substring(0, 10);
                        }
                        if (TextUtils.isEmpty(birthday)) {
                            birthday = noValue;
                        }
                        birthdayEdit.setText(birthday);//出生日期

                        genderEdit.setText(sexStr);//儿童性别
                        String entryDate = json.optString("EnterDate");
                        // Same trimming as the birthday: only values over 11 characters are cut to
                        // 10.
                        if (entryDate.length() > 11) {
                            entryDate = entryDate.substring(0, 10);
                        }
                        if (TextUtils.isEmpty(entryDate)) {
                            entryDate = noValue;
                        }
                        entryDateEdit.setText(entryDate);//入园日期
                        String nation = json.optString("Nation");
                        if (TextUtils.isEmpty(nation)) {
                            nation = noValue;
                        }
                        nationEdit.setText(nation);//儿童民族
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged. The dialog was already
                        // dismissed at the top of success, so the screen just stays unfilled.
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 链接接口，提交儿童信息，更新儿童信息的接口
     */
    protected void upDataStudentInfo() {
        // The dialog may already be showing from saveHeadImgHttp; both callbacks below dismiss it.
        progressDialog.show();
        // Gender is matched by substring. Text containing 男 sends 2, text containing 女 sends 1,
        // and anything else, such as noValue, sends 0.
        int sex = 0;
        String strSex = genderEdit.getText().toString();
        if (strSex.contains("男")) {
            sex = 2;
        } else if (strSex.contains("女")) {
            sex = 1;
        }
        // The profile fields are added on top of the object returned by getUserIdAndSignJson, so
        // the request carries its entries as well.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("name", nameEdit.getText().toString());
            json.put("Birthday", birthdayEdit.getText().toString());
            json.put("sex", sex);
            json.put("PhotoPath", headImgUrl);
            json.put("EffectiveDate", entryDateEdit.getText().toString());
            // Guardian one is sent under the Father keys and guardian two under the Mother keys,
            // in the same order getStudentInfo filled them.
            json.put("FatherName", guardianOneEdit.getText().toString());
            json.put("FatherContact", guardianOnePhoneEdit.getText().toString());
            json.put("MotherName", guardianTwoEdit.getText().toString());
            json.put("MotherContact", guardianTwoPhoneEdit.getText().toString());
            json.put("Nation", nationEdit.getText().toString());
            json.put("Address", addressEdit.getText().toString());
            json.put("id", studentId);
        } catch (JSONException e1) {
            // A put failure is only logged; the request is still sent with the fields added so
            // far.
            e1.printStackTrace();
        }

        UpDateStudentProfileHttp.upDateStudentProfile(json, new UpDateStudentProfileHttp.IUpDateStudentProfileHttpListener() {
            @Override
            public void success(String msg) {
                progressDialog.dismiss();
                showToast("保存成功");
                // A successful save closes the screen. On failure, the user stays here with the
                // edits intact.
                onBackPressed();
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast("保存失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Request 0 takes the picked image's Uri from data. Request 1 reads the fixed file on
        // external storage. When data is null, only a successful request 1 runs.
        if (data != null || (requestCode == 1 && resultCode == RESULT_OK)) {
            switch (requestCode) {
                case 0:
                    uri = data.getData();
                    resizeImage(uri);
                    break;
                case 1:
                    // The captured picture comes from the fixed file built by getImageUri rather
                    // than from data, which may be null on this path.
                    uri = getImageUri();
                    resizeImage(uri);
                    break;
                default:
                    break;
            }
        }
    }

    private Uri getImageUri() {
        // The file is built at the root of external storage from
        // SaveMyDataActivity.IMAGE_FILE_NAME, so its name stays tied to that constant.
        File output = new File(Environment.getExternalStorageDirectory(), SaveMyDataActivity.IMAGE_FILE_NAME);
        return Uri.fromFile(output);
    }

    /**
     * 显示所选图片并记录其路径
     *
     * @param uri
     */
    public void resizeImage(Uri uri) {
        // The bitmap shown comes from Tools.getBitmapFromSD900X900 at the resolved path. The path
        // itself, not the bitmap, is what a later save uploads.
        String path = GetPicturePath.getPath(this, uri);//uri to path
        headImg.setImageBitmap(Tools.getBitmapFromSD900X900(path));
        headImgPath = path;
    }

    /**
     * 保存：有新头像时先上传头像，再提交学生信息
     */

    protected void saveHeadImgHttp() {
        progressDialog.show();
        // Two cases skip the upload and post at once: no picture has been picked, or its path no
        // longer names an existing file.
        if (TextUtils.isEmpty(headImgPath)) {
            upDataStudentInfo();
        } else {
            File headImgFile = new File(headImgPath);
            if (!headImgFile.exists()) {
                upDataStudentInfo();
            } else {
                getQiNiuToken();
            }
        }
    }

    /**
     * 获取七牛token
     */
    public void getQiNiuToken() {
        GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {

            @Override
            public void success(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String token = json.optString("token");
                    // Only a body that is not JSON fails here; otherwise the token is handed to
                    // startUpLoadImg1, which continues the save chain.
                    startUpLoadImg1(token);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    showToast("头像修改失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast("头像修改失败");
            }
        });
    }

    public void startUpLoadImg1(String token) {
        // The upload listener continues the save. On success, it builds the new head-image URL and
        // posts the profile; on failure, it ends the chain with a toast.
        QiNiuUpLoad qiNiuUpLoad = QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {

            @Override
            public void success(String path) {
                // The stored URL is the user's ImgApiUrl, a slash, and the path returned by the
                // upload, e.g. base B and path K give B/K.
                headImgUrl = UserData.getInstance().getUserInfo().ImgApiUrl + "/" + path;
                upDataStudentInfo();
            }

            @Override
            public void fail() {
                progressDialog.dismiss();
                showToast("头像修改失败");
            }
        });
        qiNiuUpLoad.upLoad(headImgPath, token);
    }
}
