/*
 * Shows one work log entry whose fields arrive as string extras in the starting Intent, under the
 * LOG_BOOK_* keys that callers such as the history list fill. onCreate reads every extra into the
 * public fields, binds the text views, loads the avatar and wires the back button. The values are
 * read once and nothing updates the screen afterwards.
 */
package com.peltavik.activity.WorkLog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;

public class LogBookDetailActivity extends BaseActivity
{
	private RelativeLayout exitLayout;
	private TextView titleText;
	public String userId;
	public String nickName;
	public String headImgUrl;
	public String complete;
	public String unComplete;
	public String cohere;
	public String plan;
	public String photoList;
	public String memo;
	public String type;
	public String workDate;
	public String logTime;
	
	private TextView completeText;
	private TextView unCompleteText;
	private TextView cohereText;
	private TextView planText;
	private TextView memoText;
	private TextView nameText;
	private TextView timeText;
	private XCRoundRectImageView headImg;
	
	/**
	 * Extra keys shared with the activities that open this screen. A sender must use these exact
	 * keys, or getStringExtra yields null and that view shows empty text.
	 */
	public static final String LOG_BOOK_USERID = "userId";
	public static final String LOG_BOOK_NICK_NAME = "nickName";
	public static final String LOG_BOOK_HEAD_IMG = "headImg";
	public static final String LOG_BOOK_COMPLETE = "complete";
	public static final String LOG_BOOK_UNCOMPLETE = "unComplete";
	public static final String LOG_BOOK_COHERE = "cohere";
	public static final String LOG_BOOK_PLAN = "plan";
	public static final String LOG_BOOK_PHOTO_LIST = "photoList";
	public static final String LOG_BOOK_MEMO = "memo";
	public static final String LOG_BOOK_WORK_DATE = "workDate";
	public static final String LOG_BOOK_LOG_TIME = "logTime";
	public static final String LOG_BOOK_TYPE = "type";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logbook_detail_activity);
		exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleText = (TextView)findViewById(R.id.title_text);
		// Every value is fetched as a String, so a sender must put strings; an extra put under
		// another type is read back as null.
		userId = getIntent().getStringExtra(LOG_BOOK_USERID);
		nickName = getIntent().getStringExtra(LOG_BOOK_NICK_NAME);
		headImgUrl = getIntent().getStringExtra(LOG_BOOK_HEAD_IMG);
		complete = getIntent().getStringExtra(LOG_BOOK_COMPLETE);
		unComplete = getIntent().getStringExtra(LOG_BOOK_UNCOMPLETE);
		cohere = getIntent().getStringExtra(LOG_BOOK_COHERE);
		plan = getIntent().getStringExtra(LOG_BOOK_PLAN);
		photoList = getIntent().getStringExtra(LOG_BOOK_PHOTO_LIST);
		memo = getIntent().getStringExtra(LOG_BOOK_MEMO);
		type = getIntent().getStringExtra(LOG_BOOK_TYPE);
		workDate = getIntent().getStringExtra(LOG_BOOK_WORK_DATE);
		logTime = getIntent().getStringExtra(LOG_BOOK_LOG_TIME);
		
		completeText = (TextView)findViewById(R.id.logbook_detail_activity_completed_text1);
		unCompleteText = (TextView)findViewById(R.id.logbook_detail_activity_undone_text1);
		cohereText = (TextView)findViewById(R.id.logbook_detail_activity_mediate_text1);
		planText = (TextView)findViewById(R.id.logbook_detail_activity_plan_text1);
		memoText = (TextView)findViewById(R.id.logbook_detail_activity_remark_text);
		nameText = (TextView)findViewById(R.id.logbook_detail_activity_name);
		timeText = (TextView)findViewById(R.id.logbook_detail_activity_time);
		headImg = (XCRoundRectImageView)findViewById(R.id.logbook_detail_activity_headportrait);
		titleText.getPaint().setFakeBoldText(true);
		exitLayout.setVisibility(View.VISIBLE);
		titleText.setText("日报详情");
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to the bundled
		// head_image drawable. A present URL has surrounding spaces trimmed before ImageLoader
		// fetches it with the shared display options.
		if(!TextUtils.isEmpty(headImgUrl))
		{
			ImageLoader.getInstance().displayImage(headImgUrl.trim(), headImg, GetDisplayImageOptions.getOptions());
		}
		else
		{
			headImg.setImageResource(R.drawable.head_image);
		}
		completeText.setText(complete);
		unCompleteText.setText(unComplete);
		cohereText.setText(cohere);
		planText.setText(plan);
		// Only the memo gets a fixed label prefix; the other texts are shown exactly as received.
		memoText.setText("备注："+memo);
		nameText.setText(nickName);
		timeText.setText(logTime);
		exitLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Goes back to whichever screen started this one; no result is set.
				onBackPressed();
				
			}
		});
	}
}
