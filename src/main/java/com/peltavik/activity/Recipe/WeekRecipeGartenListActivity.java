/*
 * Shows the organizations returned by GetListOrganizationHttp as a list grouped under first-letter
 * headers, and opens WeekRecipeActivity for the row that is tapped. onCreate binds the views to an
 * adapter over dataList while that list is still empty. The HTTP success callback parses the JSON
 * into SchoolMap entries, filledData gives each a letter and sorts them in place, and
 * notifyDataSetChanged redraws the list. The adapter decides for each row whether to show a header
 * by finding the first row with the same letter, so it depends on that sort having grouped equal
 * letters together.
 */
package com.peltavik.activity.Recipe;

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
import com.peltavik.http.util.GetListOrganizationHttp;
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
 * 每周食谱园所列表
 */
public class WeekRecipeGartenListActivity extends BaseActivity {
    private CharacterParser characterParser;
    private SchoolNamePinyinComparator pinyinComparator;
    /**
     * This one list object is shared with MyAdapter. It is refilled in place and never reassigned,
     * so the adapter keeps reading the current data.
     */
    private ArrayList<SchoolMap> dataList;
    private TextView titleView;
    private RelativeLayout backLayout;
    private ListView listView;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_recipe_garten_list);
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.activity_week_recipe_garten_list_list);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SchoolNamePinyinComparator();
        dataList = new ArrayList<SchoolMap>();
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
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                // The int id is concatenated into a String, so WeekRecipeActivity must read
                // OrganizationId as a String extra, not an int.
                intent.putExtra("OrganizationId", "" + dataList.get(position).organizationId);
                goOtherActivity(WeekRecipeActivity.class, intent);
            }
        });

        GetListOrganizationHttp.listOrganization(new GetListOrganizationHttp.IHttpListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optJSONArray returns null when the key is absent, in which case the loop
                    // adds nothing.
                    JSONArray jsonArray = jsonObject.optJSONArray("OrganizationApiResponses");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        SchoolMap map = new SchoolMap();
                        map.organizationId = jsonArray.optJSONObject(i).optInt("Id");
                        map.schoolName = jsonArray.optJSONObject(i).optString("Name");
                        dataList.add(map);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop, but the entries added before it are still
                    // sorted and shown below.
                    e.printStackTrace();
                }

              //dataList根据数据进行排序
                filledData(dataList);
                adapter.notifyDataSetChanged();

            }

            public void fail(String result) {
                showToast("获取园所失败");
            }
        });

    }

    //生成ListView数据
    private void filledData(ArrayList<SchoolMap> date) {
        // Each entry's sortLetters comes from the first character of the pinyin of schoolName,
        // uppercased. For example, pinyin starting with b gives B, while a first character that is
        // not A to Z after uppercasing, such as 3, gives #. The entries are then sorted by
        // pinyinComparator in a scratch list and copied back, so the caller's list object is
        // reordered rather than replaced.
        ArrayList<SchoolMap> mSortList = new ArrayList<SchoolMap>();
        for (int i = 0; i < date.size(); i++) {
            //汉字转换成拼音
            String string=characterParser.getSelling(date.get(i).schoolName);
            String sortString = string.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).sortLetters = sortString.toUpperCase();
            } else {
                date.get(i).sortLetters = "#";
            }
            mSortList.add(date.get(i));
        }
        Collections.sort(mSortList, pinyinComparator);
        date.clear();
        date.addAll(mSortList);
    }

    /**
     * Rows are read straight from dataList, the row position also serves as the item id, and both
     * section methods work on the character code of sortLetters.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder holder;
            // Recycles rows: a view is inflated only when ListView has none to reuse, and its two
            // TextViews are cached in the tag so later calls skip findViewById.
            if (arg1 == null) {
                holder = new ViewHolder();
                arg1 = LayoutInflater.from(WeekRecipeGartenListActivity.this)
                        .inflate(R.layout.listview_activity_week_recipt_garten_list, null);
                holder.gartenName = (TextView) arg1.findViewById(R.id.listview_activity_week_recipt_garten_list_name);
                holder.letterTextView = (TextView) arg1
                        .findViewById(R.id.listview_activity_week_recipt_garten_list_catalog);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }
            // A header shows only on the first row of its letter. For sorted letters B, B, C, rows
            // 0 and 2 are the first rows for 'B' (66) and 'C' (67) and show their letter. Row 1
            // finds row 0 as the first B and hides its header.
            int section = getSectionForPosition(arg0);
            if (arg0 == getPositionForSection(section)) {
                holder.letterTextView.setVisibility(View.VISIBLE);
                holder.letterTextView.setText(dataList.get(arg0).sortLetters);
            } else {
                holder.letterTextView.setVisibility(View.GONE);
            }
            holder.gartenName.setText(dataList.get(arg0).schoolName);

            return arg1;
        }

        /**
         * Scans from the top for the first row whose letter equals the given character code, and
         * returns -1 when none does. getView calls this for every row, so drawing cost grows with
         * list length.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = dataList.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        public int getSectionForPosition(int position) {
            // Returns the first char of sortLetters as an int, for example 'A' gives 65, which is
            // the value getPositionForSection compares against.
            return dataList.get(position).sortLetters.charAt(0);
        }

        class ViewHolder {
            private TextView gartenName;
            private TextView letterTextView;
        }
    }

}
