/*
 * Shows the home circle feed as a pull-to-refresh list under a header with the user's background,
 * avatar, nickname and an unread-review badge. getSchoolDataInfo posts the paging and filter
 * fields (startId, pageIndex, classId, OrganizationId) to the server. On success,
 * HomeCricleAnsyData parses the reply and calls ansyDataListener, which rebuilds the shared list
 * from the local tables through setListDdata and redraws the adapter. The class and school
 * pickers, pull gestures and EventBus events each set those fields and then call
 * getSchoolDataInfo, so the fields must be set before the request is made. Replying to a comment
 * stores the target ids first, and the send popup later reads them back. Changing the background
 * chains gallery, crop, local save, upload-token request, upload and URL registration.
 */
package com.peltavik.activity.HomeCricle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCricleReviewListViewAdapter;
import com.peltavik.adapter.HomeFragmentSwipeAdapter;
import com.peltavik.analytical.data.HomeCricleAnsyData;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetClassNameListHttp;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.http.util.SendHomeCommentHttp;
import com.peltavik.http.util.UpDataHomeCricleImgHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.popupwindow.ChooseSchoolPopWindow;
import com.peltavik.popupwindow.ReleaseHomeCriclePopWindow;
import com.peltavik.popupwindow.SendMessagePopWindow;
import com.peltavik.util.Constants;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.GetPicturePath;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCricleActivity extends BaseActivity implements HomeCricleReviewListViewAdapter.IReplyCommentOnClickListener, SendMessagePopWindow.IReviewSendMessageListener, HomeCricleAnsyData.IHomeCricleAnsyDataListener, ChooseClassPopWindow.IChooseClassListener, ChooseSchoolPopWindow.IChooseSchoolListener {

    /**
     * The adapter is built with this instance in initView, and setListDdata clears and refills it
     * in place rather than replacing it.
     */
    private ArrayList<HomeFragmentListInfo> list;
    private HomeFragmentSwipeAdapter adapter;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mSwipeListView;
    private SendMessagePopWindow popWindow;
    private TextView reviewTextView;
    private LinearLayout reviewLayout;
    private RelativeLayout sendLayout;
    /**
     * talkId, SuperiorId, RootCommentId and ReplyNickName hold the target of the last reply tap,
     * and sendTalkAboutDetail reads them when the popup sends text.
     */
    private String talkId;
    private int SuperiorId;
    private int RootCommentId;
    private String ReplyNickName;
    /**
     * Request code for every post composer started here; results arrive in onActivityResult, which
     * switches mainly on resultCode.
     */
    private final int SEND_HOME_CRICLE = 1;
    private HomeCricleAnsyData ansyData;
    /**
     * "0" means first page: the success handler wipes the cached posts and reviews only when it
     * sees this value.
     */
    private String startId = "0";
    /**
     * Starts at 1. A pull-up increments it, and a failed pull-up beyond page 1 takes the increment
     * back.
     */
    private int pageIndex = 1;
    private TextView titleText;
    private TextView nikeNameText;
    XCRoundRectImageView otherImageView;
    private int OrganizationId;
    /**
     * "0" matches the id of the fixed all-feed entry that the class picker puts first.
     */
    private String classId = "0";
    private RelativeLayout backLayout;
    private String title = "家园圈";
    private ImageView titleBg;
    /**
     * Fixed once per activity instance, so every background change made in this instance saves and
     * uploads under the same file name.
     */
    private String newBitmapName = System.currentTimeMillis() + "_Img.jpg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between those two points.
        EventBus.getDefault().register(this);
        setContentView(R.layout.home_cricle_activity);
        // Opening the feed clears the stored notifications of the type named by the feed title.
        RongYunNotificationInfo.deleteType("家园圈");

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.home_cricle_activity_pull_refresh_list);
        sendLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);

        list = new ArrayList<HomeFragmentListInfo>();
        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Read before the first request, which sends it as OrganizationId; chooseSchool replaces
        // it later.
        OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
        // Filling the list from the local tables before initView attaches the adapter lets cached
        // and pending posts show before the network replies.
        setListDdata();

        popWindow = new SendMessagePopWindow(this);
        popWindow.setListener(this);
        progressDialog.setCancelable(true);


        // The send button appears only for users allowed to post.
        if (UserData.getInstance().isAllowAddHomeCricle())
            sendLayout.setVisibility(View.VISIBLE);
        else
            sendLayout.setVisibility(View.GONE);

        sendLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press goes straight to the text composer, while a tap opens the release
                // popup that offers the other kinds of post.
                goOtherActivityForResult(PostTextActivity.class, SEND_HOME_CRICLE);
                return false;
            }
        });

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseHomeCriclePopWindow popWindow = new ReleaseHomeCriclePopWindow(HomeCricleActivity.this);
                popWindow.showAtLocation((View) findViewById(R.id.home_fragment_main_layout), Gravity.BOTTOM, 0, 0);
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only role "1" can switch classes. With the fixed all-feed entry first, a size
                // under 2 means no classes are cached yet, so they are fetched from the server.
                if (UserInfo.read().Role.equals("1")) {
                    ArrayList<ClassNameInfo> classNameList = new ArrayList<>();
                    ClassNameInfo map1 = new ClassNameInfo();
                    map1.id = "0";
                    map1.className = "家园圈";
                    classNameList.add(map1);

                    classNameList.addAll(ClassNameInfo.read());
                    if (classNameList.size() < 2)
                        getClassList();
                    else
                        showPopWindow(classNameList);
                }
            }
        });

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run before the header is used: getTitleView, called from initView, assigns
        // reviewLayout, reviewTextView, otherImageView and titleBg.
        initView();
        // Shows the refreshing row (the list's setRefreshing does not call the listener) and loads
        // the first page.
        mPullRefreshListView.setRefreshing(false);
        // The first load uses the field defaults, startId "0" and pageIndex 1, so the cached
        // tables are replaced by the server's first page.
        getSchoolDataInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the paging fields as they stand when the activity comes back into view.
        getSchoolDataInfo();
    }


    private void getClassList() {
        progressDialog.show();
        // Each fetched class is also inserted into the ClassNameInfo table, so the next title tap
        // finds at least two entries and opens the picker without a request.
        GetClassNameListHttp.getClassList(null, new GetClassNameListHttp.IGetClassListHttpListener() {
            @Override
            public void getClassListHttpSuccess(String result) {
                progressDialog.dismiss();
                ArrayList<ClassNameInfo> classNameList = new ArrayList<>();
                ClassNameInfo map1 = new ClassNameInfo();
                map1.id = "0";
                map1.className = "家园圈";
                classNameList.add(map1);
                try {
                    // If the key is missing, getJSONArray throws a JSONException. A parse error
                    // still shows the picker with whatever entries were added so far.
                    JSONArray array = new JSONObject(result).getJSONArray("ClassSimpleResponses");
                    for (int i = 0; i < array.length(); i++) {
                        ClassNameInfo map = new ClassNameInfo();
                        map.id = array.optJSONObject(i).optString("Id");
                        map.className = array.optJSONObject(i).optString("Name");
                        ClassNameInfo.insert(map);
                        // The picker lists the fixed entry "0" first, followed by the classes in
                        // the order the server returns them.
                        classNameList.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showPopWindow(classNameList);

            }

            @Override
            public void getClassListHttpFail(String result) {
                progressDialog.dismiss();
                showToast(result);
            }
        });
    }

    @SuppressLint("InflateParams")
    private View getTitleView() {
        // Inflated with no parent because it becomes a list header; the SuppressLint annotation
        // covers that.
        View v = LayoutInflater.from(this).inflate(R.layout.home_fragment_title, null);
        titleBg = (ImageView) v.findViewById(R.id.home_bg);
        LinearLayout aboutMeLayout = (LinearLayout) v.findViewById(R.id.home_fragment_title_about_me_layout);
        LinearLayout classPhotoLayout = (LinearLayout) v.findViewById(R.id.home_fragment_title_class_photo_layout);

        reviewLayout = (LinearLayout) v.findViewById(R.id.home_fragment_title_review_layout);
        reviewTextView = (TextView) v.findViewById(R.id.home_review_text);
        nikeNameText = (TextView) v.findViewById(R.id.home_nike_name);
        nikeNameText.getPaint().setFakeBoldText(true);
        // Stays hidden until setReviewData finds a non-zero unread count.
        reviewLayout.setVisibility(View.GONE);

        // The background comes from the cached user record, which upDataImg updates after a
        // successful upload.
        ImageLoader.getInstance().displayImage(UserInfo.read().homeCricleBg, titleBg);

        XCRoundRectImageView imageView = (XCRoundRectImageView) v.findViewById(R.id.home_headportrait);
        otherImageView = (XCRoundRectImageView) v.findViewById(R.id.home_other_headportrait);
        String url = UserInfo.read().HeadPortrait;
        nikeNameText.setText(UserInfo.read().NickName);
        // The avatar loads only when a URL is stored; it is trimmed first so surrounding
        // whitespace does not break the load.
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().displayImage(url.trim(), imageView, GetDisplayImageOptions.getOptions());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the user's own post history, passing id, avatar URL and nickname under the
                // keys that HomeCricleHistoryActivity is given.
                intent.putExtra("id", UserInfo.read().UserId);
                intent.putExtra("headUrl", UserInfo.read().HeadPortrait);
                intent.putExtra("nikeName", UserInfo.read().NickName);
                goOtherActivity(HomeCricleHistoryActivity.class, intent);
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onLongClick(View v) {
                // Only investors get the school picker. c centres the popup under the title: a
                // 200-px title and a 400-px popup give c = 100, so the popup is shown 100 px to
                // the left of the title's edge.
                if (UserData.getInstance().isInvestors()) {
                    ChooseSchoolPopWindow pop = new ChooseSchoolPopWindow(HomeCricleActivity.this);
                    pop.setChooseSchoolListener(HomeCricleActivity.this);
                    pop.setOrganizationId(OrganizationId);
                    int a = titleText.getWidth();
                    int b = pop.getWidth();
                    int c = (b - a) / 2;
                    pop.showAsDropDown(titleText, -c, 0);
                }
                // Returning true consumes the long press for every user, investor or not.
                return true;
            }
        });

        aboutMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the review messages with isRead set to true.
                intent.putExtra("isRead", true);
                goOtherActivity(ReviewMessageActivity.class, intent);
            }
        });

        classPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "0" has no album. Roles "1" and "3" get the special ids "-1" and "-3".
                // Other roles use their first class when one exists, or otherwise the feed's
                // classId. The album's class is local: the feed's field stays as it is.
                String classId = HomeCricleActivity.this.classId;
                if (!UserData.getInstance().getUserInfo().Role.equals("0")) {
                    if (UserData.getInstance().getUserInfo().Role.equals("1"))
                        classId = "-1";
                    else if (UserData.getInstance().getUserInfo().Role.equals("3"))
                        classId = "-3";
                    else if (UserData.getInstance().getClassList() != null && UserData.getInstance().getClassList().size() > 0)
                        classId = UserData.getInstance().getClassList().get(0).id;
                    Intent intent = new Intent();
                    intent.putExtra("id", 1);
                    intent.putExtra("title", "家园圈相册");
                    intent.putExtra("classId", classId);
                    goOtherActivity(HomeCriclePhotographActivity.class, intent);
                }
            }
        });

        // long press on the header background picks a new background image
        titleBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");
                // A gallery pick returns the standard result code rather than 44, so
                // onActivityResult handles it in its requestCode branch, which calls resizeImage.
                startActivityForResult(galleryIntent, 44);
                return true;
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the badge each time the activity becomes visible, because other screens may
        // have read or added reviews.
        setReviewData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView() {
        // BOTH turns on both gestures: pull-down reloads the first page and pull-up loads the next
        // one.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSwipeListView = mPullRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which older Android versions require.
        mSwipeListView.addHeaderView(getTitleView());
        adapter = new HomeFragmentSwipeAdapter(this, list);
        adapter.setOnIReplyCommentOnClickListener(this);
        mSwipeListView.setAdapter(adapter);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to "0" makes the success handler wipe the cached tables before the
                // fresh first page is stored.
                startId = "0";
                pageIndex = 1;
                getSchoolDataInfo();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (list != null && !list.isEmpty()) {
                    // Uses the talkId of the top row as the paging anchor. With top talkId "512"
                    // and pageIndex 1, the request carries StartId "512" and PageIndex 2.
                    startId = list.get(0).talkId;
                    pageIndex++;
                } else {
                    startId = "0";
                    pageIndex = 1;
                }
                // Pending local posts sit at the top with talkId "", so when one is first the
                // anchor is empty and paging restarts at the first page.
                if (TextUtils.isEmpty(startId)) {
                    startId = "0";
                    pageIndex = 1;
                }

                getSchoolDataInfo();
            }

        });

    }

    /**
     * Rebuilds the shared list from the local tables only. Posts still queued for sending come
     * first, followed by the cached server posts in table order.
     */
    protected void setListDdata() {
        list.clear();

        // posts still being sent are shown first
        ArrayList<SendHomeCricleInfo> list2 = SendHomeCricleInfo.read();
        // Each queued post is inserted at index 0, which reverses their order: read as A, B, C
        // they show as C, B, A.
        if (list2 != null && !list2.isEmpty()) {
            for (SendHomeCricleInfo info : list2) {
                HomeFragmentListInfo info2 = new HomeFragmentListInfo();
                // An empty talkId marks the row as not yet on the server; the pull-up handler
                // relies on this.
                info2.talkId = "";
                info2.Audio = info.Audio;
                // The stored audio length is numeric and the row field is text, so it is
                // converted.
                info2.audioTime = String.valueOf(info.AudioTime);
                info2.Context = info.Context;
                // Queued posts are always the current user's, so avatar and nickname come from the
                // cached user record.
                info2.HeadImg = UserInfo.read().HeadPortrait;
                info2.HomeCircleSupports = "";
                info2.Images = info.Images;
                info2.NickName = UserInfo.read().NickName;
                info2.Video = info.Video;
                info2.sendState = info.sendState;
                info2.time = info.time;
                // A queued post has no server creation time, so its local time fills both fields.
                info2.CreateTime = info.time;

                list.add(0, info2);
            }
        }

        ArrayList<HomeFragmentListInfo> list1 = HomeFragmentListInfo.read();
        if (list1 != null)
            list.addAll(list1);
    }

    private void setReviewData() {
        // Returns early until initView has built the header.
        if (reviewLayout == null || reviewTextView == null) return;
        int reviewNum = HomeCricleReviewNotificationInfo.read();

        // A zero count hides the badge and puts back the default icon in place of the last
        // reviewer's avatar.
        if (reviewNum == 0) {
            reviewLayout.setVisibility(View.GONE);
            otherImageView.setImageResource(R.drawable.about_me_icon);
        } else {
            reviewLayout.setVisibility(View.VISIBLE);
            // The text caps at "99+": a count of 150 shows "99+", while 7 shows "7".
            if (reviewNum > 99)
                reviewTextView.setText("99+");
            else
                reviewTextView.setText("" + reviewNum);

            // The last reviewer's avatar is shown when one is stored; otherwise the default icon
            // is used.
            String imgUrl = HomeCricleReviewNotificationInfo.readLastHeadUrl();
            if (!TextUtils.isEmpty(imgUrl))
                ImageLoader.getInstance().displayImage(imgUrl, otherImageView);
            else
                otherImageView.setImageResource(R.drawable.about_me_icon);
        }
    }

    private void getSchoolDataInfo() {
        // Starts from the user-id-and-signature JSON and adds the paging and filter fields.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        UserInfo userInfo = UserInfo.read();
        try {
            json.put("StartId", startId);
            // PageSize goes as the string "20" while PageIndex goes as a number.
            json.put("PageSize", "20");
            json.put("PageIndex", pageIndex);
            json.put("ByUserId", userInfo.UserId);
            json.put("ClassId", classId);
            json.put("OrganizationId", OrganizationId);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/UserAllListHomeCircle", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                if (startId == null) startId = "0";
                // On a first-page load the cached posts and reviews are wiped, so the parsed reply
                // replaces them; later pages add to the cache.
                if (startId.equals("0")) {
                    HomeFragmentListInfo.deleteAll();
                    HomeReviewInfo.deleteAll();
                }
                // A new parser is created per reply and reports back through ansyDataListener.
                ansyData = new HomeCricleAnsyData();
                ansyData.setListener(HomeCricleActivity.this);
                ansyData.execute(result);
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Only a failed pull-up past page 1 undoes its increment, so the next pull-up asks
                // for the same page again: pageIndex 3 goes back to 2.
                if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END && pageIndex > 1) {
                    pageIndex -= 1;
                }
                // Hides the refresh indicator; on success ansyDataListener does this instead.
                mPullRefreshListView.onRefreshComplete();
                Toast.makeText(NpApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void replyCommentOnClickListener(HomeReviewInfo info) {
        // toggleSoftInput flips keyboard visibility, so the keyboard is shown when it is hidden as
        // the reply popup opens.
        popupInputMethodWindow();
        talkId = info.talkId;
        SuperiorId = info.SuperiorId;
        RootCommentId = info.RootCommentId;
        // A reply to a top-level comment has SuperiorId 0 and is sent with the root id instead:
        // SuperiorId 0 and RootCommentId 42 send 42 for both.
        if (SuperiorId == 0)
            SuperiorId = RootCommentId;
        ReplyNickName = info.ReplyNickName;
        // The hint shows which nickname the reply is addressed to.
        popWindow.setEditTextHint(info.ReplyNickName);
        popWindow.showAtLocation((View) findViewById(R.id.home_fragment_main_layout), Gravity.BOTTOM, 0, 0);
    }

    private void popupInputMethodWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void reviewSendMsg(String msg) {
        sendTalkAboutDetail(msg);
    }

    private void sendTalkAboutDetail(String msg) {
        // Sends the text with the ids stored by the last replyCommentOnClickListener call.
        SendHomeCommentHttp.sendComment(talkId, msg, SuperiorId, RootCommentId, new SendHomeCommentHttp.ISendHomeCommentHttpListener() {
            @Override
            public void sendHomeCommentSuccess(String result) {
                UserInfo userInfo = UserInfo.read();
                try {
                    JSONObject jsonComment = new JSONObject(result);
                    HomeReviewInfo reviewMap = new HomeReviewInfo();
                    // Ids, post id and text come from the server's echo of the saved comment; the
                    // author name is the local user's and the addressee is the stored
                    // ReplyNickName.
                    reviewMap.RootCommentId = jsonComment.optInt("RootCommentId");
                    reviewMap.SuperiorId = jsonComment.optInt("SuperiorId");
                    reviewMap.talkId = jsonComment.optString("HomeCircleId");
                    reviewMap.ReplyComment = jsonComment.optString("CommentContext");
                    reviewMap.ReplyNickName = userInfo.NickName;
                    reviewMap.ReplyHeadImg = "";
                    reviewMap.ByReplyNickName = ReplyNickName;
                    // The reply goes into the local review table and the adapter is redrawn; if
                    // the echo fails to parse, nothing is stored and only a stack trace is
                    // printed.
                    HomeReviewInfo.insert(reviewMap);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendHomeCommentFail(String msg) {
                // A send failure shows a fixed message, not the text the server returned.
                Toast.makeText(NpApplication.getInstance(), "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void chooseClassListener(ClassNameInfo map) {
        classId = map.id;
        title = map.className;
        titleText.setText(title);
        // Reloads from the first page, so the cache is wiped before the new class's results are
        // stored.
        startId = "0";
        pageIndex = 1;
        getSchoolDataInfo();
    }

    protected void showPopWindow(ArrayList<ClassNameInfo> classNameList) {

        // Picking an entry calls chooseClassListener on this activity.
        ChooseClassPopWindow popWindow = new ChooseClassPopWindow(this, classNameList);
        popWindow.setChooseClassListener(this);
        // Drops the popup below the top by 13/9 of the title height: a 90-px title gives 90 × 13 /
        // 9 = 130 px.
        int b = titleText.getHeight() * 13 / 9;
        popWindow.showAtLocation(titleText, Gravity.TOP, 0, b);
    }

    @Override
    public void chooseSchool(SchoolMap map) {
        // OrganizationId changes and paging restarts, so the reload shows that school from its first
        // page.
        OrganizationId = map.organizationId;
        startId = "0";
        pageIndex = 1;
        getSchoolDataInfo();
    }

    @Override
    public void ansyDataListener() {
        // Called after the parser has written the reply into the local tables; the list is rebuilt
        // from them, redrawn, and the refresh indicator is closed.
        setListDdata();
        adapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent, which is what a cancelled pick usually returns, ends handling at once.
        if (intent == null) return;
        switch (resultCode) {
            // Result codes 2 and 3 forward the returned intent to the photo or video composer
            // under the same request code, so that composer's result comes back here as well.
            case 2:
                goOtherActivityForResult(PostPhotoActivity.class, SEND_HOME_CRICLE, intent);
                break;
            case 3:
                goOtherActivityForResult(PostVideoActivity.class, SEND_HOME_CRICLE, intent);
                break;
            case 11:
            // These codes rebuild from the local tables so that a newly queued post shows at once.
            case 22:
            case 33:
                setListDdata();
                adapter.notifyDataSetChanged();
                break;
            case 44:
                resizeImage(intent);
                break;
            case 55:
                showResizeImage(intent);
                break;

            default:
                // Activities that return the standard result codes, such as the gallery and the
                // crop, are routed here by the request code they were started with.
                switch (requestCode) {
                    case 44:
                        resizeImage(intent);
                        break;
                    case 55:
                        showResizeImage(intent);
                        break;
                    case 1101:
                        // Request 1101 forwards the returned intent to LocalVideoActivity.
                        goOtherActivity(LocalVideoActivity.class, intent);
                    default:
                        break;
                }
                break;
        }
    }

    public void resizeImage(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            String path = "file://" + GetPicturePath.getPath(NpApplication.getInstance(), uri);
            Uri u = Uri.parse(path);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(u, "image/*");
            intent.putExtra("crop", "true");
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 3);
            // outputX,outputY : 裁剪图片宽高
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            // With return-data true the cropped bitmap comes back in the "data" extra, which
            // showResizeImage reads after request 55 completes.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 55);
        }
    }

    private void showResizeImage(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Shows the cropped bitmap at once, before any upload, and saves it under
                // newBitmapName.
                Bitmap photo = extras.getParcelable("data");
                titleBg.setImageBitmap(photo);
                Tools.saveMyBitmap(newBitmapName, photo);

                // An upload token is fetched first; the upload then reads the file at
                // Constants.IMAGE_PATH plus the same name.
                GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {
                    @Override
                    public void success(String result) {
                        try {
                            // A reply with no "token" key passes an empty token on to the upload.
                            String token = new JSONObject(result).optString("token");
                            upDataImg(token, Constants.IMAGE_PATH + newBitmapName);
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
    }

    private void upDataImg(String token, String imgpath) {
        QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {
            @Override
            public void success(final String path) {
                // The URL registration request is made from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Registers the full image URL, built from the image API base and the
                        // uploaded path, as the user's background.
                        UpDataHomeCricleImgHttp.upDataHomeCricleImg(UserData.getInstance().getUserInfo().ImgApiUrl + "/" + path, new UpDataHomeCricleImgHttp.IHttpListener() {
                            @Override
                            public void success(String result) {
                                UserInfo info = UserInfo.read();
                                // Storing the URL in the cached user record lets getTitleView load
                                // it the next time the header is built.
                                info.homeCricleBg = info.ImgApiUrl + "/" + path;
                                UserInfo.insert(info);
                            }

                            @Override
                            public void fail(String result) {
                                showToast("更新图片失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void fail() {
                // Dismisses the progress dialog, although this upload flow does not show it.
                progressDialog.dismiss();
                showToast("更新图片失败");
            }
        }).upLoad(imgpath, token);
    }

    /**
     * The onEventMainThread name makes this EventBus's main-thread handler, so it can touch views
     * directly.
     */
    public void onEventMainThread(EventBusMap event) {
        // Both the update and the successful-send events wipe the cache and reload from the
        // first page. The fail event rebuilds from local tables so the queued post shows its
        // state. "send" scrolls to the top. Every other event refreshes the badge.
        if (event.getMsg().equals("upDataHomeCricle")) {
            // The tables are wiped here as well as in the success handler, so they stay empty even
            // when the reload request fails.
            HomeFragmentListInfo.deleteAll();
            HomeReviewInfo.deleteAll();
            startId = "0";
            pageIndex = 1;
            getSchoolDataInfo();
        } else if (event.getMsg().equals("sendHomeCricleSuccess")) {
            HomeFragmentListInfo.deleteAll();
            HomeReviewInfo.deleteAll();
            startId = "0";
            pageIndex = 1;
            getSchoolDataInfo();
        } else {
            if (event.getMsg().equals("sendHomeCricleFail")) {
                setListDdata();
                adapter.notifyDataSetChanged();
            }
            setReviewData();
            // Position 0 is the header row, so "send" scrolls back to the very top.
            if (event.getMsg().equals("send"))
                mSwipeListView.setSelection(0);
        }


    }


}
