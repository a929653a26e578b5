/*
 * Lets the user tick teachers from a locally stored contact list and hands the ticked teacher ids
 * back to the caller. setListData loads the teachers and starts an empty id list. The adapter's
 * rows read that shared list and write to it as boxes are checked or cleared. Pressing the title's
 * next area puts the ids, as strings, under "logbook_teacher" with result code 3 and then goes
 * back; the exit area only calls onBackPressed.
 */
package com.peltavik.activity.WorkLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ContactsTeacherInfo;

import java.util.ArrayList;

public class ChooseTeachersActivity extends BaseActivity
{
	private RelativeLayout exitLayout;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private TextView titleTextView;
	private ListView listView;
	private TextView nextText;
	/**
	 * Rows shown by the adapter, indexed by list position.
	 */
	private ArrayList<ContactsTeacherInfo> teacherList;
	/**
	 * Ids of the checked teachers as decimal strings, so teacherId 17 is kept as "17". This list
	 * is the only selection state, since the rows hold none.
	 */
	private ArrayList<String> userIdList;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_teacher_activity);
		exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleTextView = (TextView)findViewById(R.id.title_text);
		listView = (ListView)findViewById(R.id.choose_teacher_activity_listview);
		nextLayout = (RelativeLayout)findViewById(R.id.title_next_layout);
		nextImg = (ImageView)findViewById(R.id.title_next_image);
		nextText = (TextView)findViewById(R.id.title_next_text);
		exitLayout.setVisibility(View.VISIBLE);
		nextImg.setVisibility(View.GONE);
		nextText.setText("完成");
		nextLayout.setVisibility(View.VISIBLE);
		nextText.setVisibility(View.VISIBLE);
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setText("选择");
		setListData();
		nextLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putStringArrayListExtra("logbook_teacher", userIdList);
				setResult(3, intent);
				onBackPressed();
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				onBackPressed();
			}
		});
	}
	/**
	 * Reloads the teachers and resets the selection to empty on each call. When no teachers are
	 * stored, no adapter is set, so the list stays blank and the done button returns an empty
	 * list.
	 */
	protected void setListData()
	{

		teacherList = ContactsTeacherInfo.readContent();
		userIdList = new ArrayList<String>();
		if(!teacherList.isEmpty())
		{
			ListAdapter adapter = new ListAdapter();
			listView.setAdapter(adapter);
		}
	}
	public class ListAdapter extends BaseAdapter
	{
		class ViewHolder 
		{
			protected CheckBox checkBox;
			protected TextView nameText;
		}

		
		@Override
		public int getCount() 
		{
			return teacherList.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{	
			// Each row is inflated fresh and never reused, so a checkbox takes its state from
			// userIdList whenever its row is rebuilt.
			final ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(ChooseTeachersActivity.this).inflate(R.layout.choose_teachers_adapter_item, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.choose_teachers_adapter_item_checkbox);
			holder.nameText = (TextView)convertView.findViewById(R.id.choose_teachers_adapter_item_name);
			holder.nameText.setText(teacherList.get(position).teacherName);
			// This runs before the listener is attached, so restoring the checked state here does
			// not fire onCheckedChanged and add the id a second time.
			holder.checkBox.setChecked(userIdList.contains(String.valueOf(teacherList.get(position).teacherId)));
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					String userId = String.valueOf(teacherList.get(position).teacherId);
					if(isChecked)
					{
						userIdList.add(userId);
					}
					else
					{
						// ArrayList.remove(Object) drops the first string equal to this id.
						userIdList.remove(userId);
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Tapping anywhere on the row flips the box, which runs the change listener
					// above and updates userIdList.
					boolean ischeck = holder.checkBox.isChecked();
					holder.checkBox.setChecked(!ischeck);
				}
			});
			return convertView;
		}
	}
}
