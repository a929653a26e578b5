/*
 * Builds the home screen's message list from GetAppMainMessageHttp.NoticeMap entries, showing
 * type, send time, decoded title, a short introduction and an icon. getIcon picks the icon from
 * keywords in the type. The click handler then switches on that icon id, not on the type text, to
 * choose which activity to open, and passes the notice id in the "id" extra. goOtherActivity
 * starts every target from the context given to the constructor.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.ContactBook.ContactBookHistoryActivity;
import com.peltavik.activity.LeaveAuditActivity;
import com.peltavik.activity.LookParkActivity;
import com.peltavik.activity.Notice.GartenNoticeDetialActivity;
import com.peltavik.activity.PaymentActivityForStudents;
import com.peltavik.activity.R;
import com.peltavik.activity.Recipe.WeekRecipeActivity;
import com.peltavik.activity.WorkLog.LogBookSummaryActivity;
import com.peltavik.http.util.GetAppMainMessageHttp;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class NewsFragmentAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<GetAppMainMessageHttp.NoticeMap> list;
	private Context context;
	
	
	public NewsFragmentAdapter(Context context,ArrayList<GetAppMainMessageHttp.NoticeMap> list){
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.list=list;
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}


	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so the holder only groups this
		// row's views and nothing is recycled.
		ViewHolder holder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.news_fragment_listview_item, null);
		holder.type = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_type);
		holder.time = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_time);
		holder.title = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_title);
		holder.content =(TextView) convertView.findViewById(R.id.news_fragment_listview_item_content);
		holder.icon =(ImageView) convertView.findViewById(R.id.news_fragment_listview_item_icon);
		
		holder.type.setText(list.get(position).type);
		holder.time.setText(list.get(position).sendTime);
		holder.title.setText(Tools.decodeUnicode(list.get(position).title));
		// A null or empty result becomes "", so the startsWith check below never receives null.
		String msg=Tools.decodeUnicode(list.get(position).introduction);
		if(TextUtils.isEmpty(msg))
			msg="";
		// An introduction that is a link is replaced by a fixed label instead of showing the raw
		// URL.
		if(msg.startsWith("http"))
			msg="图文消息";
		holder.content.setText(msg);
		// Final so the click listener can switch on the same icon that was displayed.
		final int iconId=getIcon(list.get(position).type);
		holder.icon.setImageResource(iconId);
	
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read when the row is tapped, from the entry at this row's position.
				final int noticeId=list.get(position).id;//通知ID
				Intent intent=new Intent();
				intent.putExtra("id", noticeId);
				
				switch(iconId){
				case R.drawable.news_fragment_notice_icon1:
					goOtherActivity(GartenNoticeDetialActivity.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon2:
					goOtherActivity(GartenNoticeDetialActivity.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon3:
					goOtherActivity(LogBookSummaryActivity.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon4:
					goOtherActivity(WeekRecipeActivity.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon5:
					goOtherActivity(LeaveAuditActivity.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon6:
					goOtherActivity(PaymentActivityForStudents.class,intent);
					break;
				case R.drawable.news_fragment_notice_icon7:
					goOtherActivity(LookParkActivity.class, intent);
					break;
				// Both schedule icons open ClassScheduleActivity only when the user has one of the
				// four checked permissions; otherwise the tap does nothing.
				case R.drawable.news_fragment_notice_icon10:
				case R.drawable.news_fragment_notice_icon11:
					if(UserData.getInstance().isAllowSendClssSchedule()||UserData.getInstance().isSchdule())
						goOtherActivity(ClassScheduleActivity.class,intent);
					else if(UserData.getInstance().isAllowSendClassMsg()||UserData.getInstance().isAllowLookStudentsAttendance())
						goOtherActivity(ClassScheduleActivity.class,intent);
					break;
				// A break precedes this case, so icons 10 and 11 do not reach the
				// contact-book branch.
				case R.drawable.news_fragment_notice_icon12:
					// The contact-book screen gets the id twice: as an int under "id" and as a
					// string under "contact_id".
					intent.putExtra("contact_id",""+noticeId);
					goOtherActivity(ContactBookHistoryActivity.class,intent);
				default:
					break;
				}
			}
			
		});

		return convertView;
	}
	
	
	class ViewHolder{
		protected TextView type;
		protected TextView time;
		protected TextView title;
		protected TextView content;
		protected ImageView icon;
	}
	
	
	/**
	 * Checks run in order and the first keyword match wins, so a type containing two keywords gets
	 * the earlier icon. A type matching none gets icon10, which the click handler treats like the
	 * schedule icon. For example, a type containing only the schedule keyword gets icon11.
	 */
	private int getIcon(String type){
		final int iconId;
		if(type.contains("班级通知"))
			iconId=R.drawable.news_fragment_notice_icon1;
		else if(type.contains("园内通知"))
			iconId=R.drawable.news_fragment_notice_icon2;
		else if(type.contains("工作日志"))
			iconId=R.drawable.news_fragment_notice_icon3;
		else if(type.contains("食谱"))
			iconId=R.drawable.news_fragment_notice_icon4;
		else if(type.contains("请假"))
			iconId=R.drawable.news_fragment_notice_icon5;
		else if(type.contains("缴费"))
			iconId=R.drawable.news_fragment_notice_icon6;
		else if(type.contains("看园报名"))
			iconId=R.drawable.news_fragment_notice_icon7;
		else if(type.contains("班级通知"))
			iconId=R.drawable.news_fragment_notice_icon8;
		else if(type.contains("伊拉看书"))
			iconId=R.drawable.news_fragment_notice_icon9;
		else if(type.contains("课程表"))
			iconId=R.drawable.news_fragment_notice_icon11;
		else if(type.contains("联系册"))
			iconId=R.drawable.news_fragment_notice_icon12;
		else 
			iconId=R.drawable.news_fragment_notice_icon10;
		return iconId;
	}
	
	/**
	 * The intent already carries its extras; setClass only sets the target component.
	 */
	private void goOtherActivity(Class<?> cls,Intent intent){
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
}
