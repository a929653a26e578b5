/*
 * Lets the user edit a week's recipe, with one RecipeFragment per weekday from Monday to Sunday,
 * each bound to its own layout view and delete icon. onCreate parses the JSON passed in the
 * intent, splits it by weekday and hands each day's entry to its fragment, and onActivityResult
 * appends returned images to the named day. The save icon gathers every day's images into imgList,
 * fetches an upload token when there are images, and uploads local files. addRecipeHttp then
 * builds one JSON object keyed by weekday name and submits it. The isUp flag is set before that
 * request goes out and is cleared only when the request fails.
 */
package com.peltavik.activity.Recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.fragment.RecipeFragment;
import com.peltavik.http.QiNiuUpLoad;
import com.peltavik.http.util.GetQiNiuTokenHttp;
import com.peltavik.http.util.SetWeekRecipeHttp;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑本周食谱
 */

public class EditWeekRecipeActivity extends BaseActivity {

    /**
     * Extra keys read from the result intent in onActivityResult: an ArrayList of image paths, and
     * the weekday name it belongs to.
     */
    public static final String WEEK_RECIPE_IMG_LIST = "week_img_list";
    public static final String WEEK_RECIPE_DAY = "week_day";
    /**
     * Raw JSON text taken from the starting intent's "weekRecipeJson" extra; onCreate expects a
     * "WeekRecipe" array inside it.
     */
    private String weekRecipeJson;
    /**
     * Set once addRecipeHttp has collected every image URL and is about to send; while true, later
     * calls return without sending again.
     */
    private boolean isUp = false;

    private Context context;
    /**
     * All seven days' images, rebuilt on each save click; addRecipeHttp reads this field rather
     * than a parameter and writes imgUrl into its entries.
     */
    private ArrayList<RecipeFragment.ImgMap> imgList;
    private RecipeFragment mondayRecipe, tuesdayRecipe, wednesdayRecipe, thursdayRecipe, fridayRecipe, saturdayRecipe, sundayRecipe;
    /**
     * JSON text of the Monday to Sunday entries in that order; a day missing from the input keeps
     * its value null.
     */
    private String recipe1, recipe2, recipe3, recipe4, recipe5, recipe6, recipe7;
    /**
     * nextImg1 clears every day and nextImg2 saves; the seven day icons each clear one day.
     */
    private ImageView mondayImg, tuesdayImg, wednesdayImg, thursdayImg, fridayImg, saturdayImg, sundayImg, nextImg1, nextImg2;
    private View mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
    private RelativeLayout exitLayout;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_week_recipe_activity);
        context = this;

        //获取食谱数据
        weekRecipeJson = getIntent().getStringExtra("weekRecipeJson");

        //初始化控件
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleText = (TextView) findViewById(R.id.edit_week_recipe_title_text);
        nextImg1 = (ImageView) findViewById(R.id.title_next_image1);
        nextImg2 = (ImageView) findViewById(R.id.title_next_image2);
        titleText.setText("本周食谱");

        mondayView = findViewById(R.id.week_recipe_activity_monday_view);
        mondayImg = (ImageView) findViewById(R.id.week_recipe_activity_monday_icon);
        // Each day's fragment is created with new and is not attached through a FragmentManager
        // here; setData later binds it to its view.
        mondayRecipe = new RecipeFragment();

        tuesdayView = findViewById(R.id.week_recipe_activity_tuesday_view);
        tuesdayImg = (ImageView) findViewById(R.id.week_recipe_activity_tuesday_icon);
        tuesdayRecipe = new RecipeFragment();

        wednesdayView = findViewById(R.id.week_recipe_activity_wednesday_view);
        wednesdayImg = (ImageView) findViewById(R.id.week_recipe_activity_wednesday_icon);
        wednesdayRecipe = new RecipeFragment();

        thursdayView = findViewById(R.id.week_recipe_activity_thursday_view);
        thursdayImg = (ImageView) findViewById(R.id.week_recipe_activity_thursday_icon);
        thursdayRecipe = new RecipeFragment();

        fridayView = findViewById(R.id.week_recipe_activity_friday_view);
        fridayImg = (ImageView) findViewById(R.id.week_recipe_activity_friday_icon);
        fridayRecipe = new RecipeFragment();

        saturdayView = findViewById(R.id.week_recipe_activity_saturday_view);
        saturdayImg = (ImageView) findViewById(R.id.week_recipe_activity_saturday_icon);
        saturdayRecipe = new RecipeFragment();

        sundayView = findViewById(R.id.week_recipe_activity_sunday_view);
        sundayImg = (ImageView) findViewById(R.id.week_recipe_activity_sunday_icon);
        sundayRecipe = new RecipeFragment();

        // Every day icon shows the delete drawable, and the listeners below make a click clear
        // only that day's fragment.
        mondayImg.setImageResource(R.drawable.edit_week_recipe_del);
        tuesdayImg.setImageResource(R.drawable.edit_week_recipe_del);
        wednesdayImg.setImageResource(R.drawable.edit_week_recipe_del);
        thursdayImg.setImageResource(R.drawable.edit_week_recipe_del);
        fridayImg.setImageResource(R.drawable.edit_week_recipe_del);
        saturdayImg.setImageResource(R.drawable.edit_week_recipe_del);
        sundayImg.setImageResource(R.drawable.edit_week_recipe_del);

        mondayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mondayRecipe.clear();
            }
        });

        tuesdayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuesdayRecipe.clear();
            }
        });

        wednesdayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wednesdayRecipe.clear();
            }
        });

        thursdayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thursdayRecipe.clear();
            }
        });

        fridayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fridayRecipe.clear();
            }
        });

        saturdayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saturdayRecipe.clear();
            }
        });

        sundayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sundayRecipe.clear();
            }
        });

        // The exit area goes back without saving anything.
        exitLayout.setVisibility(View.VISIBLE);

        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all seven days locally; nothing reaches the server until the save icon is
                // pressed.
                mondayRecipe.clear();
                tuesdayRecipe.clear();
                wednesdayRecipe.clear();
                thursdayRecipe.clear();
                fridayRecipe.clear();
                saturdayRecipe.clear();
                sundayRecipe.clear();
            }
        });

        nextImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is dismissed by whichever callback ends the upload or
                // submit chain.
                progressDialog.show();
                // The list is reused across clicks and cleared first, so pressing save twice does
                // not duplicate images.
                if (imgList == null) {
                    imgList = new ArrayList<RecipeFragment.ImgMap>();
                } else {
                    imgList.clear();
                }
                // Images are appended Monday to Sunday, and upDataImg and addRecipeHttp walk them
                // in this order.
                imgList.addAll(mondayRecipe.getImgList());
                imgList.addAll(tuesdayRecipe.getImgList());
                imgList.addAll(wednesdayRecipe.getImgList());
                imgList.addAll(thursdayRecipe.getImgList());
                imgList.addAll(fridayRecipe.getImgList());
                imgList.addAll(saturdayRecipe.getImgList());
                imgList.addAll(sundayRecipe.getImgList());

                getQiNiuToken(imgList);
            }
        });

        // An empty or null extra becomes "", which makes the JSONObject constructor throw
        // JSONException; the catch below then leaves recipe1 to recipe7 null, so every day starts
        // empty.
        if (TextUtils.isEmpty(weekRecipeJson)) {
            weekRecipeJson = "";
        }
        try {
            JSONObject rootObj = new JSONObject(weekRecipeJson);
            JSONArray weekArr = rootObj.getJSONArray("WeekRecipe");
            for (int i = 0; i < weekArr.length(); i++) {
                JSONObject obj = weekArr.optJSONObject(i);
                String day = obj.optString("day_");
                // The stored value is the whole array element as text, not one field; for example
                // an element whose "day_" is "星期三" goes entirely into recipe3. Elements with any
                // other day are ignored, and a repeated day overwrites the earlier entry.
                String data = weekArr.optString(i);
                if (day.equals("星期一")) {
                    recipe1 = data;
                } else if (day.equals("星期二")) {
                    recipe2 = data;
                } else if (day.equals("星期三")) {
                    recipe3 = data;
                } else if (day.equals("星期四")) {
                    recipe4 = data;
                } else if (day.equals("星期五")) {
                    recipe5 = data;
                } else if (day.equals("星期六")) {
                    recipe6 = data;
                } else if (day.equals("星期日")) {
                    recipe7 = data;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Each fragment gets its view, the context and its day's text, which may be null.
        mondayRecipe.setData(mondayView, context, recipe1, true);
        tuesdayRecipe.setData(tuesdayView, context, recipe2, true);
        wednesdayRecipe.setData(wednesdayView, context, recipe3, true);
        thursdayRecipe.setData(thursdayView, context, recipe4, true);
        fridayRecipe.setData(fridayView, context, recipe5, true);
        saturdayRecipe.setData(saturdayView, context, recipe6, true);
        sundayRecipe.setData(sundayView, context, recipe7, true);

        mondayRecipe.setEnableTrue();
        tuesdayRecipe.setEnableTrue();
        wednesdayRecipe.setEnableTrue();
        thursdayRecipe.setEnableTrue();
        fridayRecipe.setEnableTrue();
        saturdayRecipe.setEnableTrue();
        sundayRecipe.setEnableTrue();

        mondayRecipe.setTeacherLayoutGONE();
        tuesdayRecipe.setTeacherLayoutGONE();
        wednesdayRecipe.setTeacherLayoutGONE();
        thursdayRecipe.setTeacherLayoutGONE();
        fridayRecipe.setTeacherLayoutGONE();
        saturdayRecipe.setTeacherLayoutGONE();
        sundayRecipe.setTeacherLayoutGONE();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10 with result code 1 is handled; a null intent, missing extras or an
        // unknown day name is ignored.
        if (requestCode == 10 && resultCode == 1) {

            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra(EditWeekRecipeActivity.WEEK_RECIPE_IMG_LIST);
                String day = data.getStringExtra(EditWeekRecipeActivity.WEEK_RECIPE_DAY);
                if (list != null && day != null) {
                    if (day.equals("星期一")) {
                        mondayRecipe.addImgList(list);
                    } else if (day.equals("星期二")) {
                        tuesdayRecipe.addImgList(list);
                    } else if (day.equals("星期三")) {
                        wednesdayRecipe.addImgList(list);
                    } else if (day.equals("星期四")) {
                        thursdayRecipe.addImgList(list);
                    } else if (day.equals("星期五")) {
                        fridayRecipe.addImgList(list);
                    } else if (day.equals("星期六")) {
                        saturdayRecipe.addImgList(list);
                    } else if (day.equals("星期日")) {
                        sundayRecipe.addImgList(list);
                    }
                }
            }
        }
    }


    /**
     * With no images the token step is skipped and the recipe is submitted directly. Otherwise the
     * "token" field of the token response is passed to upDataImg, and a failed token request
     * dismisses the dialog and shows an error.
     */
    public void getQiNiuToken(final ArrayList<RecipeFragment.ImgMap> imgList) {
        if (imgList.isEmpty()) {
            //开始更新食谱数据
            addRecipeHttp();
        } else {
            GetQiNiuTokenHttp.getToken(new GetQiNiuTokenHttp.IAddGroupPeopleHttpListener() {

                @Override
                public void success(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String uptoken = obj.optString("token");
                        //上传图片
                        upDataImg(uptoken, imgList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    progressDialog.dismiss();
                    showToast("更新食谱失败");
                }
            });
        }
    }

    /**
     * A path starting with "http" is already remote and triggers addRecipeHttp at once; a local
     * path is uploaded and triggers addRecipeHttp when its upload succeeds. addRecipeHttp can
     * therefore be called once per image. For two local images A and B, the call after A's upload
     * returns early if B has no recorded URL yet, and the call after B's upload can then submit.
     */
    private void upDataImg(String uptoken, ArrayList<RecipeFragment.ImgMap> imgList) {
        for (RecipeFragment.ImgMap map : imgList) {
            if (map.imgPath.startsWith("http")) {
                addRecipeHttp();
            } else {
                QiNiuUpLoad qi = QiNiuUpLoad.getInstance(new QiNiuUpLoad.IUpLoadListener() {

                    @Override
                    public void success(String key) {
                        addRecipeHttp();
                    }

                    @Override
                    public void fail() {
                        showToast("更新食谱失败");
                        progressDialog.dismiss();
                    }
                });
                qi.upLoad(map.imgPath, uptoken);
            }
        }
    }

    /**
     * Synchronized so calls from separate upload callbacks never run this body at the same time.
     */
    private synchronized void addRecipeHttp() {
        JSONArray mondayJsonArray = new JSONArray();
        JSONArray tuesdayJsonArray = new JSONArray();
        JSONArray wednesdayJsonArray = new JSONArray();
        JSONArray thursdayJsonArray = new JSONArray();
        JSONArray fridayJsonArray = new JSONArray();
        JSONArray saturdayJsonArray = new JSONArray();
        JSONArray sundayJsonArray = new JSONArray();

        for (RecipeFragment.ImgMap map : imgList) {
            // A local path needs a stored upload record with a URL; if any local image lacks one,
            // the whole call returns before isUp is touched, so a later call can still submit.
            if (!map.imgPath.startsWith("http")) {

                // 本地图片尚未上传完成时先不提交
                HomecricleImageInfo cInfo = HomecricleImageInfo.read(map.imgPath);
                if (cInfo == null || TextUtils.isEmpty(cInfo.url)) {
                    return;
                } else {
                    // The final URL is the user's ImgApiUrl, a slash and the stored url, so a base
                    // "B" with url "k" gives "B/k".
                    map.imgUrl = UserData.getInstance().getUserInfo().ImgApiUrl + "/" + cInfo.url;
                }
            } else {
                // Remote images are sent with their path unchanged.
                map.imgUrl = map.imgPath;
            }

            // URLs are sorted into per-day arrays by the image's day name; an image whose day
            // matches no weekday is dropped.
            if (map.day.equals("星期一")) {
                mondayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期二")) {
                tuesdayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期三")) {
                wednesdayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期四")) {
                thursdayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期五")) {
                fridayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期六")) {
                saturdayJsonArray.put(map.imgUrl);
            } else if (map.day.equals("星期日")) {
                sundayJsonArray.put(map.imgUrl);
            }
        }


        // Checked only after every URL is resolved, so just the first complete call sends the
        // request.
        if (isUp) {
            return;
        } else {
            isUp = true;
        }

        try {

            JSONObject json = new JSONObject();
            // Each fragment builds its day's payload from its own URL array, and the result is
            // stored under that weekday's name.
            json.put("星期一", mondayRecipe.getData(mondayJsonArray));
            json.put("星期二", tuesdayRecipe.getData(tuesdayJsonArray));
            json.put("星期三", wednesdayRecipe.getData(wednesdayJsonArray));
            json.put("星期四", thursdayRecipe.getData(thursdayJsonArray));
            json.put("星期五", fridayRecipe.getData(fridayJsonArray));
            json.put("星期六", saturdayRecipe.getData(saturdayJsonArray));
            json.put("星期日", sundayRecipe.getData(sundayJsonArray));

            SetWeekRecipeHttp.setWeekRecipe(json, new SetWeekRecipeHttp.ISetWeekRecipeHttpListener() {

                @Override
                public void success(String result) {
                    // On success the screen closes with a confirmation toast.
                    progressDialog.dismiss();
                    showToast("更新成功");
                    onBackPressed();
                }

                @Override
                public void fail(String result) {
                    progressDialog.dismiss();
                    // Clearing the flag lets the user press save again after a server failure.
                    isUp = false;
                    showToast(result);
                }
            });
        } catch (JSONException e) {
            // A JSON build error dismisses the dialog and shows a data error toast.
            progressDialog.dismiss();
            showToast("数据异常");
            e.printStackTrace();
        }
    }

}
