/*
 * Shows one home-circle post, with its likes and threaded comments, and lets the user comment,
 * reply, like, pin, share or delete it. onCreate reads the post id, author id and an optional
 * reply target from the intent, binds the views, and calls getTalkAboutDetail. That request's
 * response goes to ansyHttpData, which fills map and list and calls setViewData to render the
 * post. Each successful like, pin or comment request calls getTalkAboutDetail again, so the screen
 * is always rebuilt from the server. SuperiorId and RootCommentId hold the target of the next
 * comment: reply clicks set them, the review icon resets them, and reviewSendMsg uses them.
 */
package com.peltavik.activity.HomeCricle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.SendReviewListViewAdapter;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.factory.homeCricle.CricleViewFactory;
import com.peltavik.factory.homeCricle.CricleViewFactoryInterface;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.DelHomeCricleHttpRequest;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.HomeCricleGreatHttp;
import com.peltavik.http.util.HomeCricleToTopHttp;
import com.peltavik.http.util.SendHomeCommentHttp;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.popupwindow.SendMessagePopWindow;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.MyListView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for reply clicks from the comment adapter and for the send action of the
 * comment popup. Both lead to sendTalkAboutDetail through the shared reply-target fields.
 */
public class HomeCricleDetailActivity extends BaseActivity implements
		SendReviewListViewAdapter.IReplyCommentOnClickListener,
		SendMessagePopWindow.IReviewSendMessageListener
{
	
	private LinearLayout mainLayout;
	private RelativeLayout imageViewLayout;
	private RelativeLayout exitLayout;
	private TextView titleTextView;
	private RelativeLayout nextLayout;
	private TextView name,time,message,toTop;
	private ImageView reviewIcon,greatIcon,toTopIcon;
	private MyListView listView;
	private SendReviewListViewAdapter adapter;
    private ArrayList<HomeReviewInfo> list;
     
    private Button delBtn;
	
	
	/**
	 * Starts with only talkId and userId from the intent. ansyHttpData overwrites its other
	 * fields, and userId, on each refresh.
	 */
	private HomeFragmentListInfo map;
	private SendMessagePopWindow popWindow;
	
	private int SuperiorId;                                  //被回复人的信息ID
	private int RootCommentId;                              //根评论ID
	
	private String commentNikeName;
	
	private TextView greatTextView;
	private LinearLayout greatLayout;
	
	private XCRoundRectImageView circleImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_cricle_detail);
		
		context=this;
		
		map=new HomeFragmentListInfo();
		
		map.talkId=getIntent().getStringExtra("homeCricleId");
		map.userId=getIntent().getStringExtra("userId");
		
		// A missing extra gives 0, and 0 in both fields sends the next comment as a top-level
		// comment on the post.
		SuperiorId=getIntent().getIntExtra("SuperiorId", 0);
		RootCommentId=getIntent().getIntExtra("RootCommentId", 0);
		
		// When the intent carries a nickname, onResume opens the reply popup with it as the hint.
		// When it is absent or empty, no popup opens automatically.
		commentNikeName=getIntent().getStringExtra("commentNikeName");
	
		list=new ArrayList<HomeReviewInfo>();
		adapter=new SendReviewListViewAdapter(context, list);
		adapter.setOnIReplyCommentOnClickListener(this);
	
		
		listView=(MyListView) findViewById(R.id.send_review_listview);
		
		mainLayout=(LinearLayout) findViewById(R.id.activity_home_cricle_detail_main_layout);
		
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		titleTextView=(TextView) findViewById(R.id.title_text);
		nextLayout=(RelativeLayout) findViewById(R.id.title_next_layout);
		
		ImageView nextImageView=(ImageView) findViewById(R.id.title_next_image);
		nextImageView.setImageResource(R.drawable.title_sandian_icon);
		
		circleImageView=(XCRoundRectImageView) findViewById(R.id.activity_home_cricle_detail_head_icon);
		
		name=(TextView) findViewById(R.id.activity_home_cricle_detail_name);
		time=(TextView) findViewById(R.id.activity_home_cricle_detail_time);
		toTop=(TextView) findViewById(R.id.activity_home_cricle_detail_to_top);
		message=(TextView) findViewById(R.id.activity_home_cricle_detail_context);
		reviewIcon=(ImageView) findViewById(R.id.activity_home_cricle_detail_review_icon);
		greatIcon=(ImageView) findViewById(R.id.activity_home_cricle_detail_great_icon);
		toTopIcon=(ImageView) findViewById(R.id.activity_home_cricle_detail_to_top_icon);
		imageViewLayout=(RelativeLayout) findViewById(R.id.activity_home_cricle_detail_image_layout);
		
		greatTextView=(TextView) findViewById(R.id.activity_home_cricle_detail_great);
		
		delBtn=(Button) findViewById(R.id.activity_home_cricle_detail_del_btn);
		
        greatLayout=(LinearLayout) findViewById(R.id.activity_home_cricle_detail_layout);
        
        
    
		// The adapter wraps the same list object that ansyHttpData clears and refills, so
		// notifyDataSetChanged is enough to redraw it.
		listView.setAdapter(adapter);
	
		titleTextView.setText("家园圈详情");
    	
		getTalkAboutDetail();
	
		popWindow=new SendMessagePopWindow(this);
		popWindow.setListener(this);
		
		
		exitLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
				
			}
		});
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A fixed default share title, used when the post has no text.
				String str="闹皮幼信分享";
				
				if(!TextUtils.isEmpty(map.Context))
				{
					str=Tools.decodeUnicode(map.Context);
				}
				
				// Titles longer than ten characters are cut to their first nine characters by
				// substring(0, 9).
				if(str.length()>10)
				{
					str=str.substring(0, 9);
				}
				
				Tools.showShare(str, userInfo.WebUrl+"/Glance/ShareHoleCircle/"+map.talkId, null);
			}
		});
		
		delBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{				
				DelHomeCricleHttpRequest delHttp=new DelHomeCricleHttpRequest();
				
				try 
				{
					delHttp.delHomeCricle(map.talkId, new DelHomeCricleHttpRequest.IDelHomeCricleListener() {
						
						@Override
						public void delListener(String result) {
							
							// The request reports success as the string "200". Any other result is
							// shown to the user as it is.
							if(result.equals("200"))
							{
								onBackPressed();
							}
							else
							{
								Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
							}
							
						}
					});
				
				} catch (JSONException e) 
				{
					
					e.printStackTrace();
				}
			}
		});
		
		reviewIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Clearing both ids makes the next comment a top-level comment, instead of a reply
				// to a comment that was tapped earlier.
				SuperiorId=0;
    			RootCommentId=0;
    			
				popWindow.setEditTextHint("");
				
				popWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			
				
				popupInputMethodWindow();
			}
		});
		
		greatIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				HomeCricleGreatHttp.sendTalkAboutGreat(map.talkId+"", new HomeCricleGreatHttp.IIsGreatListener() {
					
					@Override
					public void isGreatListener(int code) 
					{
						if(code==200)
						{
							getTalkAboutDetail();
						}
					}
				});
			}
		});
		
		toTopIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends the opposite of the current pin state: 0 becomes 1, and any other value
				// becomes 0. The new state is then shown by the refetch on success.
				int isTop=map.toTop;
				
				if(isTop==0)
				{
					isTop=1;
				}
				else
				{
					isTop=0;
				}
				
				/**
				 * 
				 * 家园圈置顶
				 */
				
				HomeCricleToTopHttp.homeCricleToTop(map.talkId, isTop, new HomeCricleToTopHttp.IHttpListener() {
					
					@Override
					public void success(String result) {
						
						getTalkAboutDetail();
					}
					
					@Override
					public void fail(String result) {
						
						showToast(result);
					}
				});
				
				
			}
		});
		
	}
	
	/**
	 * Shows the delete button to the post's author, and also to users whose Role is "1" or "2".
	 * Everyone else sees it hidden. Calling this on every render resets the button's state,
	 * because map.userId can change after a refresh.
	 */
	protected void setDelBtnstate(Button delBtn) 
	{
		delBtn.setVisibility(View.GONE);
		
		if(userInfo.UserId.equals(map.userId))
		{
			delBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			if(userInfo.Role.equals("1"))
			{
				delBtn.setVisibility(View.VISIBLE);
			}
			else if(userInfo.Role.equals("2"))
			{
				delBtn.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Half a second after each resume, message 0 goes to myHandler, which runs
		// setReviewPopWindow with the intent's nickname.
		new Handler().postAtTime(new Runnable() 
		{
			@Override
			public void run() 
			{
				myHandler.sendEmptyMessage(0);
			}
		}, SystemClock.uptimeMillis()+500);
		
	};
	
	Handler myHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				
				// Opens the popup only when commentNikeName is non-empty; see setReviewPopWindow.
				setReviewPopWindow(commentNikeName);
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/*******************************************   以下是网络请求   ********************************************/
	
	private String supports="";
	/**
	 * Holds the liker user ids, in the same order and with the same leading spaces as supports.
	 * The "already liked" check in ansyHttpData relies on this format.
	 */
	private String supportIds="";
	
	/*
	 * 获取家园圈详情
	 */
	public void getTalkAboutDetail()
	{
		// The server looks up the post by HomeCircleId.
		JSONObject json=GetHttpRequestJson.getUserIdAndSignJson();
		
		try
		{
			json.put("HomeCircleId", map.talkId);
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		progressDialog.show();
		
		// Both callbacks dismiss the progress dialog shown just above it. Only a success leads on
		// to parsing.
		HttpRequestPost.getRequest().post(userInfo.WebUrl+"/api/User/HomeCircleCommentList", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String result) 
			{
				progressDialog.dismiss();
				
				
				ansyHttpData(result);
			}
			
			@Override
			public void HttpRequestFailListener(String result) 
			{
				progressDialog.dismiss();
				
				Toast.makeText(context, "获取评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void sendTalkAboutDetail(String msg)
	{
		// A success triggers a full refetch rather than a local insert, so the new comment appears
		// in the order the server returns.
		SendHomeCommentHttp.sendComment(map.talkId, msg, SuperiorId, RootCommentId, new SendHomeCommentHttp.ISendHomeCommentHttpListener() {
			
			@Override
			public void sendHomeCommentSuccess(String result) {
				
				getTalkAboutDetail();
			}
			
			@Override
			public void sendHomeCommentFail(String msg) {
				
				progressDialog.dismiss();
				Toast.makeText(context, "提交评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void replyCommentOnClickListener(HomeReviewInfo info) {
	
		// A root comment row has SuperiorId 0, as set in ansyHttpData, so replying to it targets
		// the root itself. For a root with Id 42, both fields become 42. A reply row keeps its own
		// ReplyId as SuperiorId and its root's id as RootCommentId.
		SuperiorId=info.SuperiorId;
		RootCommentId=info.RootCommentId;
		
		if(SuperiorId==0)
		{
			SuperiorId=RootCommentId;
		}
		
		setReviewPopWindow(info.ReplyNickName);
		
		popupInputMethodWindow();
	}
	
	private void setReviewPopWindow(String ReplyNickName)
	{
		
		// An empty name shows nothing here. The review icon opens the popup on its own path
		// instead.
		if(!TextUtils.isEmpty(ReplyNickName))
		{
			popWindow.setEditTextHint(ReplyNickName+"  ");
			popWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		}
	}
	
	
	private void ansyHttpData(String result)
	{
		try
		{
			JSONObject jsonOne;
			// If the UserHomeCircle object or its supports entry is missing, the method returns
			// before setViewData and before the adapter is notified, so the screen keeps its
			// previous content.
			jsonOne = new JSONObject(result).optJSONObject("UserHomeCircle");
			
			if(jsonOne==null)
			{
				return;
			}
			
			if(jsonOne.isNull("HomeCircleSupports"))
			{
				
				return;
			}
				
			JSONArray HomeCircleSupports=jsonOne.optJSONArray("HomeCircleSupports");
			JSONArray CircleComments=jsonOne.optJSONArray("CircleComments");
			
			map.Audio=jsonOne.optString("Audio");
			map.Context=jsonOne.optString("Context");
			map.HeadImg=jsonOne.optString("HeadImg");
			map.Images=jsonOne.optString("Images");
			map.NickName=jsonOne.optString("NickName");
			map.userName=jsonOne.optString("UserName");
			map.time=jsonOne.optString("CreateTime");
			map.audioTime=jsonOne.optString("Time");
			map.Video=jsonOne.optString("Video");
			map.userId=jsonOne.optString("UserId");
		
			map.toTop=jsonOne.optInt("isTop");
			
			
			/**
			 * 设置界面显示内容
			 */
			setViewData();
			
			// Both strings are rebuilt from scratch on every response, so likes are not carried
			// over from an earlier refresh.
			supports="";
			supportIds="";
			
			for(int i=0;i<HomeCircleSupports.length();i++)
			{
				JSONObject jsonSupport=HomeCircleSupports.optJSONObject(i);
				
				String str=jsonSupport.optString("NickName");
				
				// A nickname already in the string is skipped, so each liker is listed once; ids
				// and names are appended with a leading space, e.g. "A" and "B" give " 1 2" and "
				// A B", and a name is matched whole.
				if(!(supports+" ").contains(" "+str+" "))
				{
					supportIds+=" "+jsonSupport.optString("UserId");
					supports+=" "+jsonSupport.optString("NickName");
				}
			}
		
			// Turns the space-separated names into a comma-separated line; for example " A B"
			// becomes "A,B".
			supports=supports.trim();
			supports=supports.replaceAll(" ", ",");
						
			if(TextUtils.isEmpty(supports))
			{
				greatIcon.setImageResource(R.drawable.great_icon2);
				greatLayout.setVisibility(View.GONE);
			}
			else
			{
				greatLayout.setVisibility(View.VISIBLE);
				greatTextView.setText(supports);
				
				// Uses the same padding trick as the nickname check. With supportIds " 1 12" and
				// user id 1, " 1 12 " contains " 1 ", while a user id of 2 is not matched inside
				// "12".
				if((supportIds+" ").contains(" "+userInfo.UserId+" "))
				{
					greatIcon.setImageResource(R.drawable.great_icon1);
				}
				else
				{
					greatIcon.setImageResource(R.drawable.great_icon2);
				}
			}
			
			// The list is cleared before it is rebuilt, so repeated refreshes do not duplicate
			// comments.
			list.clear();
			
			for(int i=0;i<CircleComments.length();i++)
			{
				JSONObject jsonComment=CircleComments.optJSONObject(i);
				HomeReviewInfo reviewMap=new HomeReviewInfo();
				
				reviewMap.RootCommentId=jsonComment.optInt("Id");
				reviewMap.talkId=map.talkId;
				// A root comment's own Id serves as both its RootCommentId and its ReplyId.
				reviewMap.ReplyId=reviewMap.RootCommentId;
				
				reviewMap.SuperiorId=0;
				reviewMap.ReplyComment=jsonComment.optString("Comment");
				reviewMap.ReplyNickName=jsonComment.optString("NickName");
				reviewMap.ReplyHeadImg=jsonComment.optString("HeadImg");
				reviewMap.ByReplyNickName="";
								
				JSONArray ReplyComments=jsonComment.optJSONArray("ReplyComments");
			
				list.add(reviewMap);
				
				// Replies are added right after their root comment, which flattens the thread into
				// one list in display order: each root, then its replies.
				if(ReplyComments.length()>0)
				{	
					for(int k=0;k<ReplyComments.length();k++)
					{
						JSONObject replyJson=ReplyComments.optJSONObject(k);
						HomeReviewInfo reviewMap1=new HomeReviewInfo();
						
						reviewMap1.talkId=map.talkId;
						// The reply's ReplyId becomes the SuperiorId used when someone replies to
						// this row. All replies share their root's RootCommentId.
						reviewMap1.SuperiorId=replyJson.optInt("ReplyId");
						reviewMap1.RootCommentId=reviewMap.RootCommentId;
						reviewMap1.ReplyComment=replyJson.optString("ReplyComment");
						reviewMap1.ReplyId=replyJson.optInt("ReplyId");
						reviewMap1.ReplyNickName=replyJson.optString("ReplyNickName");
						reviewMap1.ReplyHeadImg=replyJson.optString("HeadImg");
						reviewMap1.ByReplyNickName=replyJson.optString("ByReplyNickName");
						
				
						list.add(reviewMap1);
					}
				}
			}
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		// Reached after a full parse or after a JSON error, but not after the early returns above.
		adapter.notifyDataSetChanged();
	}
	
	private void setViewData()
	{
		name.setText(map.NickName);
		time.setText(map.time);
		
		// The pin control appears only when UserData allows pinning for this post's author. Its
		// icon and the pinned label follow map.toTop.
		if(UserData.getInstance().isHomeCricleToTop(map.userId))
		{
			toTopIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			toTopIcon.setVisibility(View.GONE);
		}
		
		if(map.toTop==0)
		{
			toTopIcon.setImageResource(R.drawable.to_top_icon1);
			toTop.setVisibility(View.GONE);
		}
		else
		{
			toTopIcon.setImageResource(R.drawable.to_top_icon2);
			toTop.setVisibility(View.VISIBLE);
		}
		
		// The post text is stored Unicode-escaped and is decoded before display. When the decoded
		// text is empty, its view is hidden.
		String con=Tools.decodeUnicode(map.Context);
		
		if(TextUtils.isEmpty(con))
		{
			message.setVisibility(View.GONE);
		}
		else
		{
			message.setVisibility(View.VISIBLE);
			message.setText(con);
		}
		
			
		ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg("").getHeadImg(null, map.HeadImg.trim()),circleImageView);
		
		
		// Old media views are removed first, so each refresh does not stack another copy of the
		// audio, image or video view.
		imageViewLayout.removeAllViews();
		
		// The factory chooses a view for the post's media from map. When it returns null, the
		// layout stays empty.
		CricleViewFactoryInterface cricleView=CricleViewFactory.getCricleViewFactory(context, map);
		
		if(cricleView!=null)
		{
			imageViewLayout.addView(cricleView.getView());
		}
		
		setDelBtnstate(delBtn);
	}
	
	private void popupInputMethodWindow() {  
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        // toggleSoftInput flips the keyboard's state, so if the keyboard is already showing, this
        // call hides it.
        imm.toggleSoftInput(0,  
                InputMethodManager.HIDE_NOT_ALWAYS);    
    }  
	
	@Override
	public void reviewSendMsg(String msg) {
		
		// Called by the popup with the typed text. It uses whatever reply target SuperiorId and
		// RootCommentId currently hold.
		sendTalkAboutDetail(msg);
	}
	
	
}
