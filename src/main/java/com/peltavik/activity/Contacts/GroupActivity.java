/*
 * Lists the groups stored locally through GroupInfo and lets the user open one, delete one or
 * start creating one. onResume reloads groupList from the database every time, so groups that
 * CreatGroupActivity inserted show up on return. A tap opens a RongIM group chat. When UserData
 * allows it, a long press offers deletion: the group is removed on the server, then from RongIM
 * conversations, the local table and the list. The new-group button is shown only when creation is
 * allowed; it asks for a name and passes it to CreatGroupActivity without a groupId, which that
 * screen treats as a create request.
 */
package com.peltavik.activity.Contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.DelGroupHttp;
import com.peltavik.lib.db.util.GroupInfo;
import com.peltavik.util.UserData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class GroupActivity extends BaseActivity {
	private ListView listView;
	private GroupAdapter adapter;
	private ArrayList<GroupInfo> groupList;
	private TextView titleText;
	private RelativeLayout titleNextLayout;
	private RelativeLayout titleExitLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_activity);
		listView = (ListView) findViewById(R.id.group_list);
		titleText = (TextView) findViewById(R.id.title_text);
		titleNextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		titleExitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleText.setText("群组");
		TextView nextText = (TextView) findViewById(R.id.title_next_text);
		nextText.setText("新建群");
		nextText.setVisibility(View.VISIBLE);
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		groupList = new ArrayList<GroupInfo>();
		// The adapter keeps this same list instance, so onResume and delGroup change the rows just
		// by editing groupList and calling notifyDataSetChanged.
		adapter = new GroupAdapter(groupList);
		listView.setAdapter(adapter);
		titleExitLayout.setVisibility(View.VISIBLE);
		if (UserData.getInstance().isAllowCreatGroup()) {
			titleNextLayout.setVisibility(View.VISIBLE);
		} else {
			titleNextLayout.setVisibility(View.GONE);
		}

		titleExitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes groupList directly; the stored group id is the chat
				// target and the name is passed along with it.
				RongIM.getInstance().startGroupChat(GroupActivity.this, groupList.get(position).groupId, groupList.get(position).groupName);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				delGroupDialog(position);
				// Returning true consumes the long press, so the tap handler above does not also
				// open the chat.
				return true;
			}
		});
		
		titleNextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				creatGroupDialog();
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
		// Clearing before addAll keeps rows from doubling each time the screen resumes.
		groupList.clear();
		groupList.addAll(GroupInfo.read());
		adapter.notifyDataSetChanged();
	}

	private class GroupAdapter extends BaseAdapter {
		ArrayList<GroupInfo> gList;

		public GroupAdapter(ArrayList<GroupInfo> list) {
			this.gList = list;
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
			// Inflates and caches row views only when no recycled view is given; recycled rows
			// reuse the holder kept in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GroupActivity.this).inflate(R.layout.group_listview_item, null);
				holder.groupName = (TextView) convertView.findViewById(R.id.group_listview_item_textview);
				holder.img = (ImageView) convertView.findViewById(R.id.group_listview_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.groupName.setText(gList.get(position).groupName);
			return convertView;
		}
	}

	private class ViewHolder {
		private TextView groupName;
		private ImageView img;
	}

	/**
	 * Deletes on the server first and changes local state only inside success. A failure therefore
	 * leaves the row, the local record and the chat conversation in place and shows the server
	 * message.
	 */
	protected void delGroup(final int position) {
		progressDialog.show();
		DelGroupHttp.delGroup(GroupActivity.this, groupList.get(position).groupId, new DelGroupHttp.IDelGroupHttpListener() {
			@Override
			public void success(String result) {
				// The group id is read from groupList before the remove below; after the removal,
				// position would point at another row or past the end.
				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupList.get(position).groupId);
				progressDialog.dismiss();
				// For the same reason the local record is deleted before the list entry is
				// removed.
				GroupInfo.delete(groupList.get(position));
				groupList.remove(position);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 是否删除该群
	 */
	protected void delGroupDialog(final int position) {
		// Without delete permission the long press shows nothing, though it is still consumed.
		if (UserData.getInstance().isAllowDelGroup()) {
			new AlertDialog.Builder(this).setTitle("是否删除该群").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delGroup(position);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
	}

	/**
	 * 创建群名称
	 */
	protected void creatGroupDialog() {
		// The dialog's input field. Its text is read only when the confirm button is pressed, and
		// an empty name is passed on unchanged.
		final EditText edit = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请输入新群名称").setIcon(android.R.drawable.ic_dialog_info).setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = edit.getText().toString();
				Intent intent = new Intent();
				// Only the name is sent, so CreatGroupActivity reads groupId as 0 and takes the
				// create path.
				intent.putExtra("groupName", name);
				goOtherActivity(CreatGroupActivity.class, intent);
			}
		}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}
}
