/*
 * Fetches the organisation list, sorts it by the first letter of each name's pinyin spelling, and
 * shows a letter header at the start of each group. Tapping a row fetches that organisation's
 * classes. No classes shows a message, one class opens its schedule directly, and several open a
 * popup anchored to the row, where the choice opens the schedule. dataList is the one list the
 * adapter reads: the network callback fills it, and filledData reorders it in place before
 * notifyDataSetChanged.
 */
package com.peltavik.activity.ClassesSchedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetClassNameListHttp;
import com.peltavik.http.util.GetListOrganizationHttp;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.util.CharacterParser;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.SchoolNamePinyinComparator;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程表园所列表（投资人）：选园所，再选班级，进入该班课程表
 */
public class ClassesScheduleGartenListActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;

	private ArrayList<SchoolMap> dataList;
	private MyAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private SchoolNamePinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classes_schedule_garten_list);

		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_classes_schedule_garten_list_list);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new SchoolNamePinyinComparator();

		dataList = new ArrayList<SchoolMap>();
		// The adapter reads dataList directly, so the list must exist before setAdapter and must
		// be updated in place rather than replaced.
		adapter = new MyAdapter();

		titleView.setText("选择园所");
		Tools.setTextViewBold(titleView);

		backLayout.setVisibility(View.VISIBLE);

		listView.setAdapter(adapter);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes dataList, which matches the displayed order after
				// sorting; the tapped view becomes the popup anchor.
				getClassList(view, "" + dataList.get(position).organizationId);
			}
		});

		GetListOrganizationHttp.listOrganization(new GetListOrganizationHttp.IHttpListener() {

			@Override
			public void success(String result) {
				try {
					JSONArray jsonArray = new JSONObject(result).optJSONArray("OrganizationApiResponses");
					// A missing array gives null, and the null check then makes the loop run zero
					// times, leaving the list empty.
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						SchoolMap map = new SchoolMap();
						map.organizationId = jsonArray.optJSONObject(i).optInt("Id");
						map.schoolName = jsonArray.optJSONObject(i).optString("Name");
						dataList.add(map);
					}
				} catch (JSONException e) {
					// Items parsed before a JSON error are kept, and are still sorted and shown.
					e.printStackTrace();
				}
				// dataList根据数据进行排序
				filledData(dataList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {
				showToast("获取园所失败");
			}
		});
	}

	/**
	 * 获取园所的班级：只有一个班直接进入，多个班弹出选择
	 */
	private void getClassList(final View view, String organizationId) {
		// Shown before the request and dismissed in both callbacks.
		progressDialog.show();
		GetClassNameListHttp.getClassList(organizationId, new GetClassNameListHttp.IGetClassListHttpListener() {
			@Override
			public void getClassListHttpSuccess(String result) {
				progressDialog.dismiss();
				// After onDestroy, isAlive is false, so no navigation or popup is attempted on a
				// finished screen.
				if (!isAlive) {
					return;
				}
				ArrayList<ClassNameInfo> classNameList = new ArrayList<ClassNameInfo>();
				try {
					JSONArray array = new JSONObject(result).optJSONArray("ClassSimpleResponses");
					for (int i = 0; array != null && i < array.length(); i++) {
						ClassNameInfo map = new ClassNameInfo();
						map.id = array.optJSONObject(i).optString("Id");
						map.className = array.optJSONObject(i).optString("Name");
						classNameList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An empty list also results when the response cannot be parsed, so a bad response
				// shows the same message as an organisation with no classes.
				if (classNameList.isEmpty()) {
					showToast("该园所暂无班级");
				} else if (classNameList.size() == 1) {
					// A single class skips the popup.
					goClassSchedule(classNameList.get(0));
				} else {
					ChooseClassPopWindow popWindow = new ChooseClassPopWindow(
							ClassesScheduleGartenListActivity.this, classNameList);
					popWindow.setChooseClassListener(new ChooseClassPopWindow.IChooseClassListener() {
						@Override
						public void chooseClassListener(ClassNameInfo info) {
							goClassSchedule(info);
						}
					});
					// The popup opens below the tapped row.
					popWindow.showAsDropDown(view);
				}
			}

			@Override
			public void getClassListHttpFail(String message) {
				progressDialog.dismiss();
				showToast(message);
			}
		});
	}

	/** 进入班级课程表 */
	private void goClassSchedule(ClassNameInfo info) {
		Intent intent = new Intent();
		// The schedule screen receives the class through these two extra keys.
		intent.putExtra("class_id", info.id);
		intent.putExtra("class_name", info.className);
		goOtherActivity(ClassScheduleActivity.class, intent);
	}

	// 生成ListView数据：按园所名称拼音首字母排序
	private void filledData(ArrayList<SchoolMap> date) {
		// Entries are tagged with sortLetters and copied to a temporary list that is then sorted.
		ArrayList<SchoolMap> mSortList = new ArrayList<SchoolMap>();
		for (int i = 0; i < date.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).schoolName);
			// Only the first letter of the spelling is kept, uppercased: a spelling that begins
			// with "z" gives "Z".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				date.get(i).sortLetters = sortString;
			} else {
				// Any first character outside A-Z, such as a digit, is grouped under "#".
				date.get(i).sortLetters = "#";
			}
			mSortList.add(date.get(i));
		}
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		// Writing back into the same object keeps the adapter's reference valid. The headers in
		// getView assume the sort above leaves equal sortLetters next to each other.
		date.clear();
		date.addAll(mSortList);
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused, and the holder caches the two TextViews so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ClassesScheduleGartenListActivity.this)
						.inflate(R.layout.listview_activity_classes_schdule_garten_list, null);
				holder.gartenName = (TextView) convertView.findViewById(R.id.listview_activity_classes_schdule_garten_list_name);
				holder.letterTextView = (TextView) convertView.findViewById(R.id.listview_activity_classes_schdule_garten_list_catalog);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 该首字母第一次出现时显示字母分类
			char letter = dataList.get(position).sortLetters.charAt(0);
			// A header shows only where the letter differs from the previous row: letters A, A, B
			// put headers on rows 0 and 2. Both branches set visibility because a recycled row may
			// arrive with the header in either state.
			if (position == 0 || dataList.get(position - 1).sortLetters.charAt(0) != letter) {
				holder.letterTextView.setVisibility(View.VISIBLE);
				holder.letterTextView.setText(dataList.get(position).sortLetters);
			} else {
				holder.letterTextView.setVisibility(View.GONE);
			}
			holder.gartenName.setText(dataList.get(position).schoolName);

			return convertView;
		}

		class ViewHolder {
			private TextView gartenName;
			private TextView letterTextView;
		}
	}
}
