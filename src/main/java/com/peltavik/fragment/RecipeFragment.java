/*
 * Binds one day's recipe, given as a JSON string, to five read-only text fields, two labels and a
 * horizontal image strip, and turns the edited fields back into JSON. setData must run first with
 * a non-empty string, because it is the only place imgList and adapter are created, and
 * addImgList, getImgList and clear use both without checks. The methods change imgList in place
 * and then call notifyDataSetChanged on the adapter built from it. In send mode the list ends with
 * one entry whose path starts with "assets". getImgList and the click handler filter that entry
 * out by its path prefix before passing paths on.
 */
package com.peltavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.Recipe.WeekRecipeAddImgActivity;
import com.peltavik.adapter.RecipeFragmentAdapter;
import com.peltavik.lib.db.util.PostImgInfo;
import com.peltavik.util.HorizontalListView;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain holder rather than an Android Fragment subclass: the caller inflates the layout and
 * passes the view to setData.
 */
public class RecipeFragment {
    private RecipeFragmentAdapter adapter;
    private ArrayList<ImgMap> imgList;
    /**
     * Filled by setData. day is also read later by getData, addImgList and clear, so entries they
     * create carry the day from the last setData.
     */
    private String zaocan, wucan, wancan, wudian, zaodian, userName, updateTime, day;

    private TextView teacherName, time;
    private EditText breakfast, lunch, dinner, breakfastSnacks, lunchSnacks;
    private HorizontalListView horizontalListView;
    private LinearLayout teacherLayout;

    /**
     * isSendRecipe selects editing mode. In that mode the strip stays visible even with no images,
     * an assets entry is appended while there are fewer than four images, and a tap opens the add
     * screen instead of the viewer. With an empty string, only the views are looked up and
     * disabled, and imgList keeps its previous value.
     */
    public void setData(View view, final Context context, String jsonObjectString, final boolean isSendRecipe) {
        teacherName = (TextView) view
                .findViewById(R.id.recipe_fragment_teacher);
        time = (TextView) view.findViewById(R.id.recipe_fragment_time);
        breakfast = (EditText) view.findViewById(R.id.recipe_fragment_breakfast);
        lunch = (EditText) view.findViewById(R.id.recipe_fragment_lunch);
        dinner = (EditText) view.findViewById(R.id.recipe_fragment_dinner);
        breakfastSnacks = (EditText) view.findViewById(R.id.recipe_fragment_breakfast_snacks);
        lunchSnacks = (EditText) view.findViewById(R.id.recipe_fragment_lunch_snacks);
        teacherLayout = (LinearLayout) view.findViewById(R.id.recipe_fragment_teacher_layout);

        horizontalListView = (HorizontalListView) view
                .findViewById(R.id.recipe_fragment_HorizontalListView);
        // The fields start read-only, and setEnableTrue is the only shown method that enables
        // them.
        breakfast.setEnabled(false);
        lunch.setEnabled(false);
        dinner.setEnabled(false);
        breakfastSnacks.setEnabled(false);
        lunchSnacks.setEnabled(false);


        if (!TextUtils.isEmpty(jsonObjectString)) {
            try {
                // The list is created before parsing, so a JSONException still leaves a usable
                // empty list for the adapter below. Fields parsed before the failure keep their
                // new values, and the rest keep earlier ones, which are null on the first call.
                imgList = new ArrayList<ImgMap>();
                JSONObject jsonObject = new JSONObject(jsonObjectString);
                zaocan = Tools.decodeUnicode(jsonObject.optString("zaocan"));
                // Keys are matched case-sensitively: zaocan, wucan and wancan are all lower case
                // here, while getData writes zaoCan, wuCan and wanCan.
                zaodian = Tools.decodeUnicode(jsonObject.optString("zaoDian"));
                wucan = Tools.decodeUnicode(jsonObject.optString("wucan"));
                wudian = Tools.decodeUnicode(jsonObject.optString("wudian"));
                wancan = Tools.decodeUnicode(jsonObject.optString("wancan"));
                userName = jsonObject.optString("UserName");
                day = jsonObject.optString("day_");
                // Every "T" becomes a space, so the date/time separator of an ISO-style timestamp
                // turns into a blank; any other T in the string is replaced too.
                updateTime = jsonObject.optString("UpdateTime").replaceAll("T", " ");
                String imgListTemp = jsonObject.optString("ImageList");
                if (!TextUtils.isEmpty(imgListTemp)) {
                    // For "a.jpg,b.jpg" this adds two entries, each with imgPath and imgUrl set to
                    // the same string and the current day.
                    String[] imgListTemps = imgListTemp.split(",");
                    for (int i = 0; i < imgListTemps.length; i++) {
                        ImgMap imgMap = new ImgMap();
                        imgMap.imgPath = imgListTemps[i];
                        imgMap.imgUrl = imgListTemps[i];
                        imgMap.day = day;
                        imgList.add(imgMap);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new RecipeFragmentAdapter(context, imgList);
            teacherName.setText(userName);
            time.setText(updateTime);
            breakfast.setText(zaocan);
            lunch.setText(wucan);
            dinner.setText(wancan);
            breakfastSnacks.setText(zaodian);
            lunchSnacks.setText(wudian);
            // The strip is hidden only when there are no images and the view is read-only.
            if (imgList.isEmpty() && !isSendRecipe) {
                horizontalListView.setVisibility(View.GONE);
            } else {
                horizontalListView.setVisibility(View.VISIBLE);
            }
            // Four is the cap. With 0 to 3 images one assets entry is appended, so 2 images give 3
            // items, while 4 or more images add none.
            if (isSendRecipe && imgList.size()<4) {
                ImgMap imgMap = new ImgMap();
                imgMap.imgPath = "assets://photo.png";
                imgMap.imgUrl = "";
                imgMap.day = day;
                imgList.add(imgMap);
            }
            horizontalListView.setAdapter(adapter);
            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> imgUrl = new ArrayList<>();
                    // Only real images are passed on; entries are told apart purely by the
                    // "assets" path prefix.
                    for (ImgMap imgMap : imgList) {
                        if (!imgMap.imgPath.startsWith("assets"))
                            imgUrl.add(imgMap.imgPath);
                    }
                    // In send mode, any tap, including a tap on a real image, opens
                    // WeekRecipeAddImgActivity with the day and the current paths. The result
                    // comes back with request code 10, so context must be an Activity here.
                    if (isSendRecipe) {
                        Intent intent = new Intent();
                        intent.putExtra("week_day", day);
                        intent.putStringArrayListExtra("week_img_list", imgUrl);
                        intent.setClass(context, WeekRecipeAddImgActivity.class);
                        PostImgInfo.deleteAll();
                        ((Activity) context).startActivityForResult(intent, 10);
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("path", imgUrl);
                        intent.setClass(context, ImagePagerActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The array's strings are joined with spaces, trimmed, and then every space becomes a comma.
     * So ["a","b"] gives "a,b", an empty array gives "", and an element that itself contains a
     * space ends up as two names.
     */
    public JSONObject getData(JSONArray jsonArray) {
        String imgListTemp = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            imgListTemp = imgListTemp + " " + jsonArray.optString(i);
        }
        imgListTemp = imgListTemp.trim().replaceAll(" ", ",");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("day_", day);
            // Each field goes through Tools.utf8ToUnicode, and every "ffff" substring is then
            // removed before it is stored.
            jsonObject.put("zaoCan", Tools.utf8ToUnicode(breakfast.getText().toString()).replaceAll("ffff", ""));
            jsonObject.put("zaoDian", Tools.utf8ToUnicode(breakfastSnacks.getText().toString()).replaceAll("ffff", ""));
            jsonObject.put("wuCan", Tools.utf8ToUnicode(lunch.getText().toString()).replaceAll("ffff", ""));
            jsonObject.put("wuDian", Tools.utf8ToUnicode(lunchSnacks.getText().toString()).replaceAll("ffff", ""));
            jsonObject.put("wanCan", Tools.utf8ToUnicode(dinner.getText().toString()).replaceAll("ffff", ""));
            jsonObject.put("ImageList", imgListTemp);
            // Images is always sent empty; the image names travel only in ImageList.
            jsonObject.put("Images", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setEnableTrue() {
        breakfast.setEnabled(true);
        lunch.setEnabled(true);
        dinner.setEnabled(true);
        breakfastSnacks.setEnabled(true);
        lunchSnacks.setEnabled(true);
    }

    public void addImgList(ArrayList<String> path) {
        ArrayList<ImgMap> imgLists = new ArrayList<>();
        ArrayList<String> kept = new ArrayList<>();
        for(ImgMap imgMap:imgList){
            if (path.contains(imgMap.imgPath)) {
                imgLists.add(imgMap);
                kept.add(imgMap.imgPath);
            }
        }
        for (String paths : path) {
            if (!paths.startsWith("http") && !kept.contains(paths)) {
                ImgMap img = new ImgMap();
                img.imgPath = paths;
                img.day = day;
                imgLists.add(img);
            }
        }
        imgList.clear();
        imgList.addAll(imgLists);
        if (imgList.size() < 4) {
            ImgMap imgMap = new ImgMap();
            imgMap.imgPath = "assets://photo.png";
            imgMap.imgUrl = "";
            imgMap.day = day;
            imgList.add(imgMap);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes assets entries from imgList itself, not from a copy, and returns that same list. The
     * strip then shows no assets entry until addImgList or clear appends one.
     */
    public ArrayList<ImgMap> getImgList() {
        Iterator<ImgMap> iterator = imgList.iterator();
        while (iterator.hasNext()) {
            ImgMap imgMap = iterator.next();
            if (imgMap.imgPath.startsWith("assets")) {
                iterator.remove();
            }
        }
        return imgList;
    }

    public void setTeacherLayoutGONE() {
        teacherLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves only the assets entry, even when the view was opened read-only. The teacher and time
     * labels are not touched.
     */
    public void clear() {
        breakfastSnacks.setText("");
        lunchSnacks.setText("");
        breakfast.setText("");
        lunch.setText("");
        dinner.setText("");
        imgList.clear();
        ImgMap imgMap = new ImgMap();
        imgMap.imgPath = "assets://photo.png";
        imgMap.imgUrl = "";
        imgMap.day = day;
        imgList.add(imgMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * Non-static inner class. imgPath drives display and filtering. imgUrl equals the path for
     * parsed entries, is empty for the assets entry, and is left null by addImgList.
     */
    public class ImgMap {
        public String imgPath;
        public String day;
        public String imgUrl;
    }
}
