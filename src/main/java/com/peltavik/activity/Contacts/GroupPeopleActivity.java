/*
 * Shows the members of one group, fetched from the server each time the screen resumes, and lets
 * permitted users add or remove members. onCreate reads groupId and groupName from the intent and
 * reuses the group list layout. The add button reopens CreatGroupActivity with the numeric group
 * id, which makes that screen add members instead of creating a group. A long press by a user
 * whose Role is "1" asks for confirmation and then calls delGroupPeople. delGroupPeople refuses
 * the user's own id and the id GroupInfo.read returns for this group before calling the server.
 * Rows are GroupPeople records parsed from the "GroupLists" array of the response.
 */
package com.peltavik.activity.Contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.DelGroupPeopleHttp;
import com.peltavik.http.util.GetGroupPeopleHttp;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPeopleActivity extends BaseActivity {
	private ListView listView;
	private GroupPeopleAdapter adapter;
	private ArrayList<GroupPeople> groupList;
	private TextView titleText;
	private RelativeLayout titleNextLayout;
	/**
	 * Kept as text for the member requests. The add button converts it with Integer.parseInt, so
	 * it must be a decimal integer string or that click throws NumberFormatException.
	 */
	private String groupId;
	private String groupName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_activity);
		groupId=getIntent().getStringExtra("groupId");
		groupName=getIntent().getStringExtra("groupName");
		listView=(ListView)findViewById(R.id.group_list);
		titleText=(TextView)findViewById(R.id.title_text);
		titleNextLayout=(RelativeLayout)findViewById(R.id.title_next_layout);
		titleText.setText("群成员");
		TextView nextText=(TextView)findViewById(R.id.title_next_text);
		nextText.setText("添加");
		nextText.setVisibility(View.VISIBLE);
		ImageView nextImg=(ImageView)findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		if (UserData.getInstance().isAllowCreatGroup()) {
			titleNextLayout.setVisibility(View.VISIBLE);
		}else{
			titleNextLayout.setVisibility(View.GONE);
		}
		groupList=new ArrayList<GroupPeopleActivity.GroupPeople>();
		// The adapter holds this same list, so the fetch and delete callbacks update rows by
		// editing groupList and calling notifyDataSetChanged.
		adapter=new GroupPeopleAdapter(groupList);
		listView.setAdapter(adapter);
		titleNextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.putExtra("groupName", groupName);
				intent.putExtra("groupId", Integer.parseInt(groupId));
				goOtherActivity(CreatGroupActivity.class, intent);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// userInfo comes from BaseActivity; users with any other Role get no dialog.
				if (userInfo.Role.equals("1")) {
					//角色为1时才可删除成员
					final MyDialog dialog=new MyDialog(GroupPeopleActivity.this, "提示", "是否要删除该成员", new MyDialog.Dialogcallback() {
						
						@Override
						public void ok() {
							delGroupPeople(position);
						}
						
						@Override
						public void cancel() {
							
						}
					});
					dialog.show();
				}
				// Returns false, so the long press is not marked as consumed.
				return false;
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume also covers the return from CreatGroupActivity, so newly
		// added members appear without extra code.
		progressDialog.show();
		GetGroupPeopleHttp.getGroupMember(GroupPeopleActivity.this, groupId, new GetGroupPeopleHttp.IGetGroupMemberHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				JSONArray jsonArray;
				try {
					// optJSONArray returns null when "GroupLists" is missing or not an array; the
					// null check in the loop then leaves the cleared list empty. A body that is
					// not JSON throws here, before the clear, so the old rows stay and only a
					// stack trace is printed.
					jsonArray = new JSONObject(result).optJSONArray("GroupLists");
					groupList.clear();
					for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
						GroupPeople info=new GroupPeople();
						// optString gives "" for missing keys, so such a row shows empty text and
						// no avatar instead of failing.
						info.headimg=jsonArray.optJSONObject(i).optString("HeadImg");
						info.userid=jsonArray.optJSONObject(i).optString("UserId");
						info.NickName=jsonArray.optJSONObject(i).optString("NickName");
						groupList.add(info);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				Toast.makeText(GroupPeopleActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		});
		
	};
	
	private class GroupPeopleAdapter extends BaseAdapter{
		ArrayList<GroupPeople> gList;
		public GroupPeopleAdapter(ArrayList<GroupPeople> list){
			this.gList=list;
		}
		@Override
		public int getCount() {
			return gList.size();
		}

		@Override
		public Object getItem(int position) {
			return gList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(GroupPeopleActivity.this).inflate(R.layout.group_people_listview_item, null);
				holder.groupName=(TextView)convertView.findViewById(R.id.group_people_listview_item_textview);
				holder.img=(XCRoundRectImageView)convertView.findViewById(R.id.group_people_listview_item_img);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			String imgUrl = gList.get(position).headimg;
			// Empty or missing avatar URLs skip the ImageLoader call.
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, holder.img, GetDisplayImageOptions.getOptions());
			}
			holder.groupName.setText(gList.get(position).NickName);
			return convertView;
		}
	}
	/**
	 * Plain row record. Its fields start as "" so a partly filled entry still renders.
	 */
	class GroupPeople{
		String NickName="";
		String userid="";
		String headimg="";
	}
	
	private class ViewHolder {
		private TextView groupName;
		private XCRoundRectImageView img;
	}
	
	/**
	 * 删除成员
	 */
	protected void delGroupPeople(final int position) {
		// Takes the member at the long-pressed index; the same index is removed from groupList on
		// success.
		String userId=groupList.get(position).userid;
		// Checked before any request, so trying to remove oneself only shows a toast.
		if (userInfo.UserId.equals(userId)) {
			Toast.makeText(this, "不能删除自己", Toast.LENGTH_SHORT).show();
		}else {
		 // Looks up the locally stored record for this group; a member whose id equals the
		 // returned value is refused with the admin message.
		 String creatId=GroupInfo.read(String.valueOf(groupId));
		 if (userId.equals(creatId)) {
			Toast.makeText(this, "不能删除管理员", Toast.LENGTH_SHORT).show();
		}else{
			progressDialog.show();
			DelGroupPeopleHttp.delGroupMember(this, userId, groupId, new DelGroupPeopleHttp.IDelGroupMemberHttpListener() {
				
				@Override
				public void success(String result) {
					progressDialog.dismiss();
					// Only the local row is dropped on success; the full list is refetched on the
					// next resume.
					groupList.remove(position);
					adapter.notifyDataSetChanged();
				}
				@Override
				public void fail(String result) {
					progressDialog.dismiss();
					Toast.makeText(GroupPeopleActivity.this, result, Toast.LENGTH_SHORT).show();
				}
			});
		}
		}
	}
}
