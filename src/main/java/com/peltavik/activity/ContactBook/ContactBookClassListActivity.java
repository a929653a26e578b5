/*
 * Shows the classes of one organization and opens a student list for the class that is tapped.
 * onCreate reads the organization id from the intent, wires the back button and row clicks, then
 * calls getClassList. getClassList requests the classes over HTTP, parses them into ClassNameInfo
 * entries, passes each one to ClassNameInfo.insert and swaps the result into dataList. MyAdapter
 * draws rows straight from dataList, so dataList has to be changed before notifyDataSetChanged is
 * called. Click positions index that same list.
 */
package com.peltavik.activity.ContactBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetClassNameListHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookClassListActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	private MyAdapter adapter;
	
	/**
	 * MyAdapter and the row click handler share this list, so a clicked position refers to the
	 * entry that row displays.
	 */
	private ArrayList<ClassNameInfo> dataList;
	/**
	 * Read from the "OrganizationId" extra, which ContactBookGartenListActivity fills with the
	 * chosen organization's id as text. It is passed unchanged to
	 * GetClassNameListHttp.getClassList and is null if the extra is absent.
	 */
	private String OrganizationId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_classes);
		
		OrganizationId = getIntent().getStringExtra("OrganizationId");
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_contact_book_classes_listview);
		
		titleView.setText("联系册");
		Tools.setTextViewBold(titleView);
		
		dataList = new ArrayList<ClassNameInfo>();
		// The adapter is attached before any data arrives, so the list shows zero rows until
		// getClassList fills dataList.
		adapter = new MyAdapter();
		
		listView.setAdapter(adapter);
		
		backLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String classid = dataList.get(position).id;
				// String.valueOf turns TeacherClassId into text so it can be compared with the
				// string id parsed from the response. For example, a TeacherClassId of 12 matches
				// a row whose id is "12". A match, or isContaceBook() returning true, opens
				// ContactBookTeacherStudentsActivity. Any other class opens
				// ContactBookStudentsActivity, and both receive the same class_id and class_name
				// extras.
				if (String.valueOf(UserData.getInstance().getUserInfo().TeacherClassId).equals(classid) || UserData.getInstance().isContaceBook()) {
					Intent intent = new Intent();
					intent.putExtra("class_id", dataList.get(position).id);
					intent.putExtra("class_name", dataList.get(position).className);
					goOtherActivity(ContactBookTeacherStudentsActivity.class, intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("class_id", dataList.get(position).id);
					intent.putExtra("class_name", dataList.get(position).className);
					goOtherActivity(ContactBookStudentsActivity.class, intent);
				}
			}
		});
		
		getClassList();
	}
	
	private void getClassList(){
		// Both callbacks dismiss the dialog, so every request ends with it closed.
		progressDialog.show();
		GetClassNameListHttp.getClassList(OrganizationId ,new GetClassNameListHttp.IGetClassListHttpListener() {
			@Override
			public void getClassListHttpSuccess(String result) {
				progressDialog.dismiss();
				// Entries collect here rather than in dataList, so the adapter never sees a
				// half-filled list. The clear-and-add below then replaces the previous rows
				// instead of appending to them.
				ArrayList<ClassNameInfo> classNameList = new ArrayList<ClassNameInfo>();
				try {
					// A response without "ClassSimpleResponses" throws a JSONException, which the
					// catch below handles, and the list is then shown empty.
					JSONArray array = new JSONObject(result).getJSONArray("ClassSimpleResponses");
					for (int i = 0; i < array.length(); i++) {
						ClassNameInfo map = new ClassNameInfo();
						// optString gives an empty string for a missing "Id" or "Name" instead of
						// throwing, so such an entry still becomes a row.
						map.id = array.optJSONObject(i).optString("Id");
						map.className = array.optJSONObject(i).optString("Name");
						// Each parsed entry is handed to ClassNameInfo.insert before it is added
						// for display.
						ClassNameInfo.insert(map);
						classNameList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dataList.clear();
				dataList.addAll(classNameList);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void getClassListHttpFail(String result) {
				progressDialog.dismiss();
				// The failure text from the HTTP helper is shown as is. dataList keeps whatever it
				// already held.
				showToast(result);
			}
		});
	}
	
	public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        
        public MyAdapter() {
            mInflater = LayoutInflater.from(getApplicationContext());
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
            return position;
        }
        /**
         * Seven icons cycle by row position. Position 8 gives 8 % 7 = 1, the second entry, and
         * position 7 wraps back to the first.
         */
        protected int[] iconArray = {
        		R.drawable.listview_chasses_schedule_activity_item_class_icon07, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon01, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon02, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon03, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon04, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon05, 
        		R.drawable.listview_chasses_schedule_activity_item_class_icon06
        };
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            
            // convertView is ignored and a new row is inflated on every call, so the holder is
            // only a local bundle of the two child views.
            convertView = mInflater.inflate(R.layout.listview_contact_book_activity_item, null);
            holder.classNameTextView = (TextView) convertView.findViewById(R.id.listview_contact_book_activity_item_class_name);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.listview_contact_book_activity_item_class_icon);
            
            holder.classNameTextView.setText(dataList.get(position).className);
            holder.iconImageView.setImageResource(iconArray[position % 7]);
            
            return convertView;
        }
        
        class ViewHolder{
            protected ImageView iconImageView;
            protected TextView classNameTextView;
        }
    }
}
