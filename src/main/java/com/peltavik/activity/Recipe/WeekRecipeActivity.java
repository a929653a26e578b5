/*
 * Shows the organization's recipe for each day of the week as seven collapsible sections, with
 * only today's section expanded. onCreate reads the organization id from the launching intent,
 * binds the header and the seven day rows, and wires click listeners. Each onResume fetches the
 * week's recipes through GetWeekRecipeHttp and hands each entry's JSON to that day's
 * RecipeFragment. It then sets that day's flag so the following toggle call leaves only today
 * open. The seven per-day toggle methods share one pattern, keyed by their flag: collapse hides
 * content and resets styling, expand shows it and highlights the row.
 */
package com.peltavik.activity.Recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.fragment.RecipeFragment;
import com.peltavik.http.util.GetWeekRecipeHttp;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示本周食谱
 */
public class WeekRecipeActivity extends BaseActivity {

	/**
	 * Organization whose week recipe is requested; read from the "OrganizationId" intent extra and
	 * passed unchanged to GetWeekRecipeHttp on every resume.
	 */
	private String OrganizationId;

	// 头部
	private RelativeLayout exitLayout; // 返回按钮整体
	private TextView titleText; // 标题text
	private TextView nextText; // 右侧按钮的text
	private RelativeLayout nextLayout; // 右侧按钮整体
	private ImageView nextImg;

	// recipe item
	private RelativeLayout mondayLayout;
	private RelativeLayout tuesdayLayout;
	private RelativeLayout wednesdayLayout;
	private RelativeLayout thursdayLayout;
	private RelativeLayout fridayLayout;
	private RelativeLayout saturdayLayout;
	private RelativeLayout sundayLayout;
	/**
	 * Content containers that each day's RecipeFragment.setData fills; their visibility is what
	 * the toggle methods switch.
	 */
	private View mondayView;
	private View tuesdayView;
	private View wednesdayView;
	private View thursdayView;
	private View fridayView;
	private View saturdayView;
	private View sundayView;

	/**
	 * Second view per day that is shown and hidden together with the matching content view, so
	 * both always share one visibility.
	 */
	private View mondayView1;
	private View tuesdayView1;
	private View wednesdayView1;
	private View thursdayView1;
	private View fridayView1;
	private View saturdayView1;
	private View sundayView1;

	private ImageView mondayImg;
	private ImageView tuesdayImg;
	private ImageView wednesdayImg;
	private ImageView thursdayImg;
	private ImageView fridayImg;
	private ImageView saturdayImg;
	private ImageView sundayImg;

	/**
	 * Day captions, set from the "day_" value of the matching JSON entry, so a day absent from the
	 * response keeps its layout text.
	 */
	private TextView mondayText;
	private TextView tuesdayText;
	private TextView wednesdayText;
	private TextView thursdayText;
	private TextView fridayText;
	private TextView saturdayText;
	private TextView sundayText;

	// Fragment
	private RecipeFragment mondayRecipe;
	private RecipeFragment tuesdayRecipe;
	private RecipeFragment wednesdayRecipe;
	private RecipeFragment thursdayRecipe;
	private RecipeFragment fridayRecipe;
	private RecipeFragment saturdayRecipe;
	private RecipeFragment sundayRecipe;
	/**
	 * Kept so the toggle methods and the anonymous HTTP listener can reach resources and pass a
	 * Context to setData.
	 */
	private Context context;

	// 展开/收起动画
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	/**
	 * Each flag is true while that day's section is expanded; the toggle method flips it and
	 * applies the matching visibility, background and icon.
	 */
	private boolean isMondayClick = false;
	private boolean isTuesdayClick = false;
	private boolean isWednesdayClick = false;
	private boolean isThursdayClick = false;
	private boolean isFridayClick = false;
	private boolean isSaturdayClick = false;
	private boolean isSundayClick = false;
	/**
	 * Raw response of the last successful fetch; stays null until one succeeds and is what the
	 * edit button forwards.
	 */
	private String weekRecipeJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.week_recipe_activity1);
		
		// Null if the launcher did not supply the extra; it is passed to the request as is.
		OrganizationId=getIntent().getStringExtra("OrganizationId");

		context = this;

		RongYunNotificationInfo.deleteType("今日食谱");

		// 头部
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		nextText = (TextView) findViewById(R.id.title_next_text);
		nextImg = (ImageView) findViewById(R.id.title_next_image);

		// Animation
		mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

		mHiddenAction.setDuration(300);

		titleText.setText("本周食谱");

		// The edit button is offered only to users allowed to send recipes; in both branches the
		// text is "编辑", so only visibility differs.
		if (UserData.getInstance().isAllowSendRecipe()) {
			nextLayout.setVisibility(View.VISIBLE);
			nextText.setVisibility(View.VISIBLE);
			nextImg.setVisibility(View.GONE);
			nextText.setText("编辑");
		} else {
			nextLayout.setVisibility(View.GONE);
			nextText.setVisibility(View.GONE);
			nextImg.setVisibility(View.GONE);
			nextText.setText("编辑");
		}

		// recipe item
		mondayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_monday_layout);
		mondayView = findViewById(R.id.week_recipe_activity_monday_view);
		mondayText = (TextView) findViewById(R.id.week_recipe_activity_monday_day);
		mondayView1 = findViewById(R.id.week_recipe_activity_monday_view1);
		mondayImg = (ImageView) findViewById(R.id.week_recipe_activity_monday_icon);
		mondayRecipe = new RecipeFragment();

		tuesdayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_tuesday_layout);
		tuesdayView = findViewById(R.id.week_recipe_activity_tuesday_view);
		tuesdayText = (TextView) findViewById(R.id.week_recipe_activity_tuesday_day);
		tuesdayView1 = findViewById(R.id.week_recipe_activity_tuesday_view1);
		tuesdayImg = (ImageView) findViewById(R.id.week_recipe_activity_tuesday_icon);
		tuesdayRecipe = new RecipeFragment();

		wednesdayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_wednesday_layout);
		wednesdayView = findViewById(R.id.week_recipe_activity_wednesday_view);
		wednesdayText = (TextView) findViewById(R.id.week_recipe_activity_wednesday_day);
		wednesdayView1 = findViewById(R.id.week_recipe_activity_wednesday_view1);
		wednesdayImg = (ImageView) findViewById(R.id.week_recipe_activity_wednesday_icon);
		wednesdayRecipe = new RecipeFragment();

		thursdayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_thursday_layout);
		thursdayView = findViewById(R.id.week_recipe_activity_thursday_view);
		thursdayText = (TextView) findViewById(R.id.week_recipe_activity_thursday_day);
		thursdayView1 = findViewById(R.id.week_recipe_activity_thursday_view1);
		thursdayImg = (ImageView) findViewById(R.id.week_recipe_activity_thursday_icon);
		thursdayRecipe = new RecipeFragment();

		fridayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_friday_layout);
		fridayView = findViewById(R.id.week_recipe_activity_friday_view);
		fridayText = (TextView) findViewById(R.id.week_recipe_activity_friday_day);
		fridayView1 = findViewById(R.id.week_recipe_activity_friday_view1);
		fridayImg = (ImageView) findViewById(R.id.week_recipe_activity_friday_icon);
		fridayRecipe = new RecipeFragment();

		saturdayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_saturday_layout);
		saturdayView = findViewById(R.id.week_recipe_activity_saturday_view);
		saturdayText = (TextView) findViewById(R.id.week_recipe_activity_saturday_day);
		saturdayView1 = findViewById(R.id.week_recipe_activity_saturday_view1);
		saturdayImg = (ImageView) findViewById(R.id.week_recipe_activity_saturday_icon);
		saturdayRecipe = new RecipeFragment();

		sundayLayout = (RelativeLayout) findViewById(R.id.week_recipe_activity_sunday_layout);
		sundayView = findViewById(R.id.week_recipe_activity_sunday_view);
		sundayText = (TextView) findViewById(R.id.week_recipe_activity_sunday_day);
		sundayView1 = findViewById(R.id.week_recipe_activity_sunday_view1);
		sundayImg = (ImageView) findViewById(R.id.week_recipe_activity_sunday_icon);
		sundayRecipe = new RecipeFragment();

		// 头部
		exitLayout.setVisibility(View.VISIBLE);

		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 编辑本周食谱（头部右侧的按钮）
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// If the fetch has not succeeded yet, this extra is null.
				intent.putExtra("weekRecipeJson", weekRecipeJson);
				goOtherActivity(EditWeekRecipeActivity.class, intent);
				finish();
			}
		});

		mondayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mondayClick();
			}
		});

		tuesdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tuesdayClick();
			}
		});

		wednesdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wednesdayClick();
			}
		});

		thursdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thursdayClick();
			}
		});

		fridayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fridayClick();
			}
		});

		saturdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saturdayClick();
			}
		});

		sundayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sundayClick();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only on first start, so returning to the screen reloads the
		// week and resets expansion to today only.
		super.onResume();

		// Dismissed in both callbacks, and in success even after a JSON error, because the dismiss
		// follows the try/catch.
		progressDialog.show();
		GetWeekRecipeHttp.getWeekRecipe(OrganizationId,
				new GetWeekRecipeHttp.IGetWeekRecipeHttpListener() {

					@Override
					public void success(String result) {
						// Stored before parsing, so it holds the response even when parsing it
						// fails.
						weekRecipeJson = result;
						// Compared with each entry's "day_" value to decide which single day
						// starts expanded.
						String week = Tools.StringData();
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject
									.getJSONArray("WeekRecipe");

							// 填充每天的食谱，只展开今天
							for (int i = 0; i < jsonArray.length(); i++) {
								String day = jsonArray.optJSONObject(i)
										.optString("day_");
								// optString on an array element returns that whole object as JSON
								// text, so each fragment receives its own day's full entry.
								String recipe = jsonArray.optString(i);

								if (day.equals("星期一")) {
									mondayText.setText(day);
									mondayRecipe.setData(mondayView, context,
											recipe,
											false);
									// The flag is set to the opposite of the wanted state and the
									// toggle then flips it. Example: today is "星期一" here, so the
									// flag becomes false and mondayClick expands; on any other day
									// it becomes true and mondayClick collapses.
									if (week.equals(day)) {
										isMondayClick = false;
									} else {
										isMondayClick = true;
									}
									mondayClick();
								} else if (day.equals("星期二")) {
									tuesdayText.setText(day);
									tuesdayRecipe.setData(tuesdayView, context,
											recipe,
											false);
									if (week.equals(day)) {
										isTuesdayClick = false;
									} else {
										isTuesdayClick = true;
									}
									tuesdayClick();
								} else if (day.equals("星期三")) {
									wednesdayText.setText(day);
									wednesdayRecipe.setData(wednesdayView,
											context, recipe,
											false);
									if (week.equals(day)) {
										isWednesdayClick = false;
									} else {
										isWednesdayClick = true;
									}
									wednesdayClick();
								} else if (day.equals("星期四")) {
									thursdayText.setText(day);
									thursdayRecipe.setData(thursdayView,
											context, recipe,
											false);
									if (week.equals(day)) {
										isThursdayClick = false;
									} else {
										isThursdayClick = true;
									}
									thursdayClick();
								} else if (day.equals("星期五")) {
									fridayText.setText(day);
									fridayRecipe.setData(fridayView, context,
											recipe,
											false);
									if (week.equals(day)) {
										isFridayClick = false;
									} else {
										isFridayClick = true;
									}
									fridayClick();
								} else if (day.equals("星期六")) {
									saturdayText.setText(day);
									saturdayRecipe.setData(saturdayView,
											context, recipe,
											false);
									if (week.equals(day)) {
										isSaturdayClick = false;
									} else {
										isSaturdayClick = true;
									}
									saturdayClick();
								} else if (day.equals("星期日")) {
									sundayText.setText(day);
									sundayRecipe.setData(sundayView, context,
											recipe,
											false);
									if (week.equals(day)) {
										isSundayClick = false;
									} else {
										isSundayClick = true;
									}
									sundayClick();
								}
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// isAlive guards the dismiss so a callback arriving after the screen has
						// gone does not touch its dialog.
						if (isAlive) {
							progressDialog.dismiss();
						}

					}

					@Override
					public void fail(String result) {
						if (isAlive) {
							progressDialog.dismiss();
						}
						showToast(result);

					}
				});

	}

	/**
	 * 周一点击
	 */
	protected void mondayClick() {

		// Collapse branch: hides both views, restores the white background and the closed icon;
		// the else branch does the reverse with the highlight color and open icon.
		if (isMondayClick) {
			// 收起
			isMondayClick = false;
			mondayView.setVisibility(View.GONE);
			mondayView1.setVisibility(View.GONE);
			mondayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			mondayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isMondayClick = true;
			mondayView.setVisibility(View.VISIBLE);
			mondayView1.setVisibility(View.VISIBLE);
			mondayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			mondayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}

	/**
	 * 周二点击
	 */
	protected void tuesdayClick() {

		// Same toggle as mondayClick for Tuesday's fields; the flag alone decides the direction,
		// so calling it twice restores the original state.
		if (isTuesdayClick) {
			// 收起
			isTuesdayClick = false;
			tuesdayView.setVisibility(View.GONE);
			tuesdayView1.setVisibility(View.GONE);
			tuesdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			tuesdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isTuesdayClick = true;
			tuesdayView.setVisibility(View.VISIBLE);
			tuesdayView1.setVisibility(View.VISIBLE);
			tuesdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			tuesdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}

	/**
	 * 周三点击
	 */
	protected void wednesdayClick() {

		// Same toggle as mondayClick, applied to Wednesday's fields.
		if (isWednesdayClick) {
			// 收起
			isWednesdayClick = false;
			wednesdayView.setVisibility(View.GONE);
			wednesdayView1.setVisibility(View.GONE);
			wednesdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			wednesdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isWednesdayClick = true;
			wednesdayView.setVisibility(View.VISIBLE);
			wednesdayView1.setVisibility(View.VISIBLE);
			wednesdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			wednesdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}

	/**
	 * 周四点击
	 */
	protected void thursdayClick() {

		// Same toggle as mondayClick, applied to Thursday's fields.
		if (isThursdayClick) {
			// 收起
			isThursdayClick = false;
			thursdayView.setVisibility(View.GONE);
			thursdayView1.setVisibility(View.GONE);
			thursdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			thursdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isThursdayClick = true;
			thursdayView.setVisibility(View.VISIBLE);
			thursdayView1.setVisibility(View.VISIBLE);
			thursdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			thursdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}
	}

	/**
	 * 周五点击
	 */
	protected void fridayClick() {

		// Same toggle as mondayClick, applied to Friday's fields.
		if (isFridayClick) {
			// 收起
			isFridayClick = false;
			fridayView.setVisibility(View.GONE);
			fridayView1.setVisibility(View.GONE);
			fridayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			fridayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isFridayClick = true;
			fridayView.setVisibility(View.VISIBLE);
			fridayView1.setVisibility(View.VISIBLE);
			fridayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			fridayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}

	/**
	 * 周六点击
	 */
	protected void saturdayClick() {

		// Same toggle as mondayClick, applied to Saturday's fields.
		if (isSaturdayClick) {
			// 收起
			isSaturdayClick = false;
			saturdayView.setVisibility(View.GONE);
			saturdayView1.setVisibility(View.GONE);
			saturdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			saturdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isSaturdayClick = true;
			saturdayView.setVisibility(View.VISIBLE);
			saturdayView1.setVisibility(View.VISIBLE);
			saturdayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			saturdayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}

	/**
	 * 周日点击
	 */
	protected void sundayClick() {

		// Same toggle as mondayClick, applied to Sunday's fields.
		if (isSundayClick) {
			// 收起
			isSundayClick = false;
			sundayView.setVisibility(View.GONE);
			sundayView1.setVisibility(View.GONE);
			sundayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_ffffff));
			sundayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon1);
		} else {
			// 展开
			isSundayClick = true;
			sundayView.setVisibility(View.VISIBLE);
			sundayView1.setVisibility(View.VISIBLE);
			sundayLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_faf0e4));
			sundayImg
					.setImageResource(R.drawable.week_recipe_activity_listview_item_icon2);
		}

	}
}
