/*
 * Shows a student's growth albums as a list loaded from the server, and lets the user change an
 * album's cover image or description. getHttpData fills dataList, and MyAdapter draws one row per
 * entry. Tapping a row's cover opens the image picker. onActivityResult then gets an upload token,
 * upDataImg uploads the file, and ElectronicAlbumUpdateHttp saves the new cover URL. Tapping the
 * edit icon opens a text popup whose text goes to the same update call. Both row actions first
 * store the row's ID in albumsId, which the update call reads. Every update, whether it succeeds
 * or fails, ends with a reload of the list.
 */
package com.peltavik.activity.GrowingAlbums;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.MyWebViewActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.ElectronicAlbumListHttp;
import com.peltavik.http.util.ElectronicAlbumUpdateHttp;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.popupwindow.AddTextPopWindow;
import com.peltavik.util.GetPicturePath;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <P>我的相册
 */
public class MyGrowingAlbumsActivity extends BaseActivity {

    private LinearLayout noLayout;
    private ListView listView;
    /**
     * Set by the cover or edit click handlers and read later by ElectronicAlbumUpdateHttp, so each
     * update targets the album tapped most recently.
     */
    private String albumsId;//相册ID
    private RelativeLayout backLayout;  //返回
    private TextView titleView;
    /**
     * Taken from the launching intent; both are sent with list and update requests, and
     * studentName also forms the web page title.
     */
    private String studentId, studentName;   //studentId 学生id  studentName学生姓名
    private final int IMAGE_REQUEST_CODE = 0;  //选择图片的返回码
    /**
     * Replaced in place on each successful load; the adapter reads rows from it by position.
     */
    private ArrayList<DataMap> dataList;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_growing_albums);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.activity_my_growing_albums_list);
        noLayout = (LinearLayout) findViewById(R.id.activity_my_growing_albums_no_layout);
        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");

        dataList = new ArrayList<>();
        adapter = new MyAdapter();
        titleView.setText("我的相册");
        listView.setAdapter(adapter);

        backLayout.setVisibility(View.VISIBLE);
        // Hidden until the first response decides whether the empty view or the list is shown.
        noLayout.setVisibility(View.GONE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getHttpData();

    }

    //获取数据电子相册列表
    protected void getHttpData() {
        // Dismissed in both callbacks, so every request path closes the dialog.
        progressDialog.show();
        ElectronicAlbumListHttp.electronicAlbumList(studentId, new ElectronicAlbumListHttp.IHttpListener() {

            @Override
            public void success(String result) {
                progressDialog.dismiss();
                try {
                    // If the result is not valid JSON, this throws before the clear below, so the
                    // previous rows stay and the visibility check runs on them.
                    JSONArray array = new JSONObject(result).optJSONArray("ElectronicAlbumList");
                    // Cleared before refilling so a reload after an update replaces the rows
                    // instead of appending duplicates.
                    dataList.clear();
                    JSONObject jsonObject;
                    DataMap map;
                    // If the response has no ElectronicAlbumList array, array is null and the loop
                    // adds nothing, so the list is shown as empty.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        jsonObject = array.optJSONObject(i);
                        map = new DataMap();
                        map.AlbumUrl = jsonObject.optString("AlbumUrl");
                        map.TopId = jsonObject.optString("TopId");
                        map.CoverUrl = jsonObject.optString("CoverUrl");
                        map.GrowthMessage = jsonObject.optString("GrowthMessage");
                        map.PublishUrl = jsonObject.optString("PublishUrl");
                        map.CreateTime = jsonObject.optString("CreateTime");
                        map.UpdateTime = jsonObject.optString("UpdateTime");
                        map.Fee = jsonObject.optString("Fee");
                        map.FeeStatus = jsonObject.optString("FeeStatus");
                        map.OrganizationId = jsonObject.optString("OrganizationId");
                        map.UserId = jsonObject.optString("UserId");
                        map.StudentId = jsonObject.optString("StudentId");
                        map.StudentName = jsonObject.optString("StudentName");
                        map.CDay = jsonObject.optString("CDay");
                        map.ID = jsonObject.optString("ID");
                        // optInt gives 0 when the key is missing, which the adapter shows as
                        // expired.
                        map.VaildDays = jsonObject.optInt("VaildDays");
                        dataList.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                }
                //判断列表是否有数据
                if (dataList.isEmpty()) {
                    noLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image's content Uri is resolved to a file path before any network call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            final String path = GetPicturePath.getPath(NpApplication.getInstance(), uri);
            // A fresh upload token is requested for each picked image, and the upload starts only
            // once it arrives.
            GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {

                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("token");
                        upDataImg(token, path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    showToast("更新图片失败");
                }
            });
        }
    }

    /**
     * 上传图片并且更新相册封面
     */
    private void upDataImg(String token, String imgpath) {

        // The dialog is not dismissed on upload success; it stays up until the reload that follows
        // the update closes it.
        progressDialog.show();
        QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {

            @Override
            public void success(String path) {

                // The uploaded key is joined to the user's image base URL, so a base of "base" and
                // a key of "a.jpg" give "base/a.jpg". An empty description is sent with it.
                ElectronicAlbumUpdateHttp(UserData.getInstance().getUserInfo().ImgApiUrl + "/" + path, "");
            }

            @Override
            public void fail() {
                progressDialog.dismiss();
                showToast("更新图片失败");
            }
        }).upLoad(imgpath, token);

    }

    /**
     * 更新相册封面或描述，完成后刷新列表
     */
    private void ElectronicAlbumUpdateHttp(String ConverUrl, String GrowthMessage) {
        // The album comes from the albumsId field rather than a parameter, so the caller must set
        // it first. Cover changes pass an empty description, and text edits pass an empty cover
        // URL.
        ElectronicAlbumUpdateHttp.electronicAlbumUpdate(
                albumsId,
                ConverUrl,
                GrowthMessage,
                studentId,
                studentName,
                new ElectronicAlbumUpdateHttp.IHttpListener() {

                    @Override
                    public void success(String result) {
                        getHttpData();
                    }

                    @Override
                    public void fail(String result) {
                        showToast(result);
                        // The list is reloaded after a failure too, so the rows again match the
                        // server.
                        getHttpData();
                    }
                });
    }


    /**
     * One album row. Its fields are named after the JSON keys read in getHttpData, and VaildDays
     * holds the remaining days as a number.
     */
    public class DataMap {
        public String TopId;
        public String AlbumUrl;
        public String CoverUrl;
        public String GrowthMessage;
        public String PublishUrl;
        public String CreateTime;
        public String UpdateTime;
        public String Fee;
        public String FeeStatus;
        public String OrganizationId;
        public String UserId;
        public String StudentId;
        public String StudentName;
        public String CDay;
        public String ID;
        public int VaildDays;
    }

    /**
     * Binds dataList rows to recycled item views and attaches the per-row click actions.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter() {

            this.mInflater = LayoutInflater.from(MyGrowingAlbumsActivity.this);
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
            // Row IDs are simply list positions.
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Child views are looked up once per inflated view and cached in its tag. The click
            // listeners below are reset on every bind so they capture the current position.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.listview_my_growing_albums_item, null);
                holder.description = (TextView) convertView.findViewById(R.id.listview_my_growing_albums_item_des_text);
                holder.editImg = (ImageView) convertView.findViewById(R.id.listview_my_growing_albums_item_edit_img);
                holder.coverImg = (ImageView) convertView.findViewById(R.id.listview_my_growing_albums_item_cover_img);
                holder.time = (TextView) convertView.findViewById(R.id.listview_my_growing_albums_item_time);
                holder.payLayout = (LinearLayout) convertView.findViewById(R.id.listview_my_growing_albums_item_layout2);
                holder.vaildDays = (TextView) convertView.findViewById(R.id.listview_my_growing_albums_item_vailddays);
                holder.cdDay = (TextView) convertView.findViewById(R.id.listview_my_growing_albums_item_CDay);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.description.setText(dataList.get(position).GrowthMessage);
            // Keeps the first ten characters of the timestamp, so "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd".
            holder.time.setText(dataList.get(position).CreateTime.substring(0, 10));
            holder.cdDay.setText(dataList.get(position).CDay);
            String msg;
            // Zero or negative days count as expired; for example, 3 is shown as "3天后过期".
            if (dataList.get(position).VaildDays < 1) {
                msg = "已过期";
            } else {
                msg = dataList.get(position).VaildDays + "天后过期";
            }
            holder.vaildDays.setText(msg);
            // Loads the cover asynchronously into the recycled ImageView.
            ImageLoader.getInstance().displayImage(dataList.get(position).CoverUrl, holder.coverImg);
            holder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup starts with the current description, and OK sends the edited text
                    // as the album's new description.
                    albumsId = dataList.get(position).ID;
                    AddTextPopWindow popWindow = new AddTextPopWindow(
                            MyGrowingAlbumsActivity.this, dataList.get(position).GrowthMessage, new AddTextPopWindow.IClickOkBtnListener() {
                        @Override
                        public void setOnClickOkBtn(String string) {
                            ElectronicAlbumUpdateHttp("", string);
                        }
                    });
                    // titleView only serves as the popup's anchor view.
                    popWindow.showPopupWindow(titleView);
                }
            });
            // Setting a listener makes this layout clickable, so taps on it do not fall through to
            // the row's click handler.
            holder.payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID is stored before the picker opens because the picked image comes back
                    // later in onActivityResult, with no row information.
                    albumsId = dataList.get(position).ID;
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Limits the picker to openable image content, so the returned Uri can be read
                    // as a file.
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the album's own page in the in-app web view, titled with the student's
                    // name.
                    intent.putExtra("web_title", studentName + "的成长相册");
                    intent.putExtra("url", dataList.get(position).AlbumUrl);
                    goOtherActivity(MyWebViewActivity.class, intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so scrolling does not repeat findViewById for each row.
         */
        class ViewHolder {
            protected ImageView coverImg, editImg;
            protected TextView description, time, vaildDays, cdDay;
            protected LinearLayout payLayout;
        }
    }

}
