/*
 * Lets the user manage the recipe images for one day and return them to the caller. The day and
 * the image path list arrive as intent extras, the list is shown in a grid through
 * WeekRecipeAddImgActivityGridViewAdapter, and paths returned for request code 2 are appended to
 * it. "完成" sends the list and the day back with result code 1 before closing.
 */
package com.peltavik.activity.Recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.WeekRecipeAddImgActivityGridViewAdapter;

import java.util.ArrayList;

/**
 * 该类用于显示，几天的食谱图片
 * 
 */
public class WeekRecipeAddImgActivity extends BaseActivity {

	// 头部
	private TextView titleTextView; // 标题头部text
	private RelativeLayout exitLayout; // 返回按钮整体
	private RelativeLayout postLayout; // 继续操作（发布）按钮整体

	// 返回的图片列表
	private ArrayList<String> imgUrl;
	private String day;

	private GridView gridView;
	private WeekRecipeAddImgActivityGridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.week_recipe_add_img_activity);

		// 接收数据
		day = getIntent().getStringExtra("week_day");
		imgUrl = getIntent().getStringArrayListExtra("week_img_list");

		// 得到控件
		gridView = (GridView) findViewById(R.id.week_recipe_add_img_gridview);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		postLayout = (RelativeLayout) findViewById(R.id.title_next_layout);

		// Built from the received list; onActivityResult appends to that list and then calls
		// notifyDataSetChanged.
		adapter = new WeekRecipeAddImgActivityGridViewAdapter(this, imgUrl);

		// 头部
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setText("食谱图片上传");

		TextView resendText = (TextView) findViewById(R.id.title_next_text);
		resendText.setText("完成");
		resendText.setVisibility(View.VISIBLE);

		ImageView resendImg = (ImageView) findViewById(R.id.title_next_image);
		resendImg.setVisibility(View.GONE);

		gridView.setAdapter(adapter);

		postLayout.setVisibility(View.VISIBLE);
		exitLayout.setVisibility(View.VISIBLE);

		/**
		 * 继续操作（发布）按钮
		 */
		postLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putStringArrayListExtra("week_img_list", imgUrl);
				intent.putExtra("week_day", day);
				// Result code 1 with "week_img_list" and "week_day" extras is what the caller
				// receives; the day is echoed so it knows which day the list belongs to.
				setResult(1, intent);
				onBackPressed();
			}
		});

		/**
		 * 返回按钮
		 */
		exitLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Leaves without calling setResult, so the caller receives the default canceled
				// result instead of the list.
				onBackPressed();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 2:
			// Only request code 2 is handled; each path in its "path_list" extra is added after
			// the existing ones, in order, and duplicates are kept.
			if (data != null) {
				ArrayList<String> mImagePath = data.getStringArrayListExtra("path_list");
				if (mImagePath != null) {
					for (String string : mImagePath) {
						imgUrl.add(string);
					}
				}
			}
			break;

		default:
			break;
		}

		// Called for every request code, including results carrying no data.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
