/*
 * Shows one user's circle posts in a pull-to-refresh list under a header with a background image,
 * the user's avatar and nickname, and can filter them by a month picked from a popup. onCreate
 * reads the user id, avatar URL and nickname from the launching intent, wires the list, the title
 * buttons and the refresh listeners, then calls getUserCricle for the first page. Pull-down,
 * pull-up and a month choice each set the shared paging state (pageIndex, startId, month) before
 * calling getUserCricle. Its success callback parses posts into the shared list, formats each
 * post's date and blanks repeated dates through fomatListData before notifying the adapter.
 * Tapping a post copies its fields into an intent for HomeCricleDetailActivity.
 */
package com.peltavik.activity.HomeCricle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeTalkAboutDetailDynamicAdapter;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the month chooser callback so the popup opened from the title bar can reload the list
 * for the picked month.
 */
public class HomeCricleHistoryActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{
    private PullToRefreshListView mPullRefreshListView;
    /**
     * byUserId is the user whose posts are listed and is sent as ByUserId; headUrl and nickName
     * only feed the header and the title.
     */
    private String headUrl,nickName,byUserId;
    private TextView titleText;
    private RelativeLayout titleNextLayout,titleBackLayout;
    private ImageView nextImg;
    /**
     * Filled and rewritten in place by the request callback and fomatListData, then shown through
     * dynamicAdapter after notifyDataSetChanged.
     */
    private ArrayList<HomeFragmentListInfo> list ;
    private HomeTalkAboutDetailDynamicAdapter dynamicAdapter;// 动态界面信息列表的适配器
    private ListView listView;
    /**
     * Paging state read by getUserCricle: when pageIndex is 1, a successful response replaces the
     * list instead of appending to it; startId is sent as StartId and is 0 on a fresh load.
     */
    private int pageIndex = 1, startId = 0;
/**
 * Stays null until a month is picked; org.json's put with a null value removes the key, so
 * requests carry no month filter until then.
 */
private String month;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_abtou_detail_activity);
        byUserId = getIntent().getStringExtra("id");
        headUrl = getIntent().getStringExtra("headUrl");
        nickName = getIntent().getStringExtra("nikeName");

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.home_talk_about_detail_listview) ;
        titleText = (TextView) findViewById(R.id.title_text);
        titleNextLayout = (RelativeLayout) findViewById(R.id.title_next_layout) ;
        titleBackLayout = (RelativeLayout) findViewById(R.id.title_exit_layout) ;
        nextImg = (ImageView) findViewById(R.id.title_next_image) ;
        nextImg.setImageResource(R.drawable.title_data_icon);
        list = new ArrayList<HomeFragmentListInfo>() ;

        dynamicAdapter = new HomeTalkAboutDetailDynamicAdapter(context, list);

        titleText.setText(nickName);
        //滚动时暂停图片加载

        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        //启动上拉下拉刷新
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mPullRefreshListView.getRefreshableView();
        // The profile header is added before setAdapter because ListView rejects addHeaderView
        // after an adapter is set on versions before KitKat. This header shifts item positions by
        // one, which onItemClick subtracts.
        listView.addHeaderView(getHeadView());
        listView.setAdapter(dynamicAdapter);

        mPullRefreshListView.setRefreshing();
        titleBackLayout.setVisibility(View.VISIBLE);
        titleNextLayout.setVisibility(View.VISIBLE) ;
        // 标题栏onClick事件
        titleNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the title bar and reports the chosen month back through
                // chooseMonthListener.
                ChooseMonthPopWindow pop = new ChooseMonthPopWindow(HomeCricleHistoryActivity.this);
                pop.setChooseMonthListener(HomeCricleHistoryActivity.this);
                pop.showAtLocation(titleText, Gravity.BOTTOM,0,0);
            }
        });
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the next successful response clears and
                // rebuilds the list.
                startId = 0;
                pageIndex = 1;
                getUserCricle() ;
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                startId = 0;
                // Pull-up sends the first post's talkId as StartId and advances pageIndex;
                // parseInt throws on non-numeric text. An empty list falls back to a first-page
                // load.
                if (list == null || list.isEmpty()) {
                    startId = 0;
                    pageIndex = 1;
                } else {
                    startId = Integer.parseInt(list.get(0).talkId);
                    pageIndex++;
                }
                getUserCricle();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去下拉刷新头部和资料头部
                int index = position - 1 - 1;
                // Taps on the header rows give a negative index, and positions beyond the data are
                // ignored.
                if (index < 0 || index >= list.size()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("homeCricleId",list.get(index).talkId);
                intent.putExtra("Audio",list.get(index).Audio);
                intent.putExtra("Context",list.get(index).Context);
                intent.putExtra("HeadImg",list.get(index).HeadImg);
                intent.putExtra("Images",list.get(index).Images);
                intent.putExtra("NickName",list.get(index).NickName);
                // The detail screen receives the post's userName under the key phoneNum.
                intent.putExtra("phoneNum",list.get(index).userName);
                intent.putExtra("time",list.get(index).time);
                intent.putExtra("Video",list.get(index).Video);
                intent.putExtra("userId",list.get(index).userId);

                goOtherActivity(HomeCricleDetailActivity.class,intent);
            }
        }) ;
        getUserCricle();
    }

    /**
     * 获取头部资料信息
     * @return 头部View
     */
    @SuppressLint("InflateParams")
    private View getHeadView() {
        // Inflated with no parent, hence the lint suppression; ListView supplies layout params
        // when it is added as a header.
        View v = LayoutInflater.from(context).inflate(R.layout.home_cricle_detail_activity_title,null);
        ImageView titleBg = (ImageView) v.findViewById(R.id.home_bg);
        TextView nickNameText = (TextView) v.findViewById(R.id.home_nike_name);
        // The background image comes from UserInfo.read(), not from the intent extras.
        ImageLoader.getInstance().displayImage(UserInfo.read().homeCricleBg, titleBg, GetDisplayImageOptions.getOptions());

        XCRoundRectImageView imageView = (XCRoundRectImageView) v.findViewById(R.id.home_headportrait);

        nickNameText.setText(nickName);
        // The avatar is only loaded when headUrl is non-empty; otherwise the view keeps its layout
        // default.
        if(!TextUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg("").getHeadImg(null,headUrl), imageView);
        }
        return v;
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * @Title: getUserCricle
     * @Description: 获取用户圈子列表
     * @return: void
     */
    private void getUserCricle(){
        // Clears the refreshing state before sending; both callbacks call onRefreshComplete when
        // the response arrives.
        mPullRefreshListView.setRefreshing(false);
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("StartId", startId);
            // PageSize goes out as the string "20", while StartId and PageIndex go out as numbers.
            json.put("PageSize", "20");
            json.put("PageIndex", pageIndex);
            json.put("ByUserId",byUserId);
            json.put("month",month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/UserListHomeCircle",json, new HttpRequestPost.HttpRequestListener() {
            @Override
            @SuppressLint("InflateParams")
            public void HttpRequestSuccessListener(String result) {
                mPullRefreshListView.onRefreshComplete();
                try{
                    JSONObject responseJson = new JSONObject(result);
                    JSONArray jsonArray = responseJson.optJSONArray("HomeCircleResponses");
                    // A response without HomeCircleResponses returns before fomatListData and
                    // notifyDataSetChanged, leaving the shown list unchanged.
                    if (jsonArray == null)
                        return;
                    // Clearing waits for the response, so the old posts stay visible during a
                    // first-page request; later pages append.
                    if (pageIndex == 1) list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        HomeFragmentListInfo map = new HomeFragmentListInfo();
                        map.talkId=json.optString("Id");
                        map.Context = json.optString("Context");
                        map.Video = json.optString("Video");
                        map.audioTime = json.optString("Time");
                        map.Audio = json.optString("Audio");
                        map.NickName=json.optString("NickName");
                        map.HeadImg = json.optString("HeadImg");
                        map.Images = json.optString("Images");
                        String time = json.optString("CreateTime");
                        // Takes the text between the first "-" and the first space of CreateTime,
                        // which is the month-day part of a "yyyy-MM-dd HH:mm" style value; a T
                        // separator is read as a space.
                        time = time.replace("T", " ");
                        map.time = fomatTime(time.substring(time.indexOf("-")+1,time.indexOf(" ")));
                        // For example, the month-day text "03-10" becomes "3月10日" in both time and
                        // CreateTime; fomatListData may later blank only time.
                        map.CreateTime = map.time;
                        map.userName = json.optString("UserName");
                        map.userId = json.optString("UserId");
                        JSONArray supports = json.optJSONArray("HomeCircleSupports");
                        JSONArray comments = json.optJSONArray("CircleComments");
                        // Packs the like and comment counts as "likes-comments": 3 supports and 2
                        // comments give "3-2", and a missing array counts as 0.
                        map.SupportsNum = String.valueOf(supports == null ? 0 : supports.length());
                        map.SupportsNum += "-" + String.valueOf(comments == null ? 0 : comments.length());
                        list.add(map);
                    }
                } catch (JSONException e) {
                    // A JSONException stops parsing, but posts added before it stay in the list
                    // and are still formatted and shown below.
                    e.printStackTrace();
                }
                fomatListData(list);
                dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Rolls back the increment made by a pull-up so a retry asks for the same page;
                // the first page stays at 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mPullRefreshListView.onRefreshComplete();
                showToast(result);
            }
        });
    }

    /**
     * Splits at the first '-' and drops one leading zero from each part, so "03-10" gives month
     * "3" and day "10", returning "3月10日".
     */
    protected String fomatTime(String time) {
        String mouth,day;
        mouth = time.substring(0,time.indexOf("-"));
        day = time.substring(time.indexOf("-")+1);
        mouth = mouth.startsWith("0")?mouth.substring(1):mouth;
        day = day.startsWith("0")? day.substring(1):day;
        return mouth + "月" + day + "日";
    }

    /**
     * 按照日期对列表数据进行处理
     * @param list 圈子列表数据
     */
    private void fomatListData(ArrayList<HomeFragmentListInfo> list) {
        // Blanks time on every post whose date already appeared on an earlier post, so each date
        // label shows only on its first post. For example, 5月7日, 5月7日, 5月6日 become 5月7日, "", 5月6日.
        // The first occurrence keeps its label, so appended pages still match against it.
        ArrayList<HomeFragmentListInfo> listData = new ArrayList<>();
        for (HomeFragmentListInfo info : list) {
            for (HomeFragmentListInfo map : listData) {
                if(map.time.equals(info.time)) {
                    info.time = "";
                    break;
                }
            }
            listData.add(info);
        }
        // Copies the result back into the same list instance rather than replacing it.
        list.clear();
        list.addAll(listData);
    }

    @Override
    public void chooseMonthListener(String chosenMonth) {
        // The month is kept for every later request, pull refreshes included, and the load
        // restarts at page 1 so the results replace the current list.
        month = chosenMonth;
        startId = 0;
        pageIndex = 1;
        getUserCricle();
    }
}
