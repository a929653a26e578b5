/*
 * Builds the image block for a circle post in the list. The constructor parses the post's JSON
 * image array into two copies, and getView lays them out as an optional top row of one or two
 * images followed by a grid. The remainder of the image count divided by three sizes the top row,
 * so the grid always gets a multiple of three. Taps open ImagePagerActivity with the full image
 * list and the tapped image's index.
 */
package com.peltavik.factory.homeCricle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCricleImageGridViewAdapter;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 圈子图片，根据图片张数来显示构造相应的图片布局
 *
 * 
 */
public class HomeListViewImage implements CricleViewFactoryInterface {

    private Context                     context;
    private GalleryGridView             gridView;
    private LinearLayout                twoImgLayout;
    private ImageView                   imageView1, imageView2, imageView3;
    /**
     * getView consumes list by removing the top-row images from it; array keeps every image so the
     * pager can show them all in order.
     */
    private ArrayList< String >         list, array;
    private String                      creatTime, homeCricleId;

    public HomeListViewImage( Context context, HomeFragmentListInfo info ) {
        this.context = context;
        this.creatTime = info.CreateTime;
        this.homeCricleId = info.talkId;
        array = new ArrayList< String >();
        list = new ArrayList< String >();
        try {
            JSONArray numberList = new JSONArray(info.Images);
            for (int i = 0; i < numberList.length(); i++) {
                String imgMsg = Tools.string2Json(( String ) numberList.optString(i));
                array.add(imgMsg);
                list.add(imgMsg);
            }

        } catch (JSONException e) {
            // A malformed Images string is only printed, leaving the lists empty or partly filled,
            // and getView then lays out whatever was added.
            e.printStackTrace();
        }
    }

    @Override
    public View getView( ) {
        // With 4 images index is 1, giving one large image on top and 3 in the grid; with 5 it is
        // 2, giving two on top and 3 below; with 6 it is 0, and all six go in the grid. It is
        // final because the grid click listener reads it.
        final int index = list.size() % 3;
        View view = LayoutInflater.from(context).inflate(R.layout.home_cricle_image_item_gridview, null);
        imageView1 = ( ImageView ) view.findViewById(R.id.home_cricle_image_item_gridview_image_one1);
        imageView2 = ( ImageView ) view.findViewById(R.id.home_cricle_image_item_gridview_two1);
        imageView3 = ( ImageView ) view.findViewById(R.id.home_cricle_image_item_gridview_two2);
        twoImgLayout = ( LinearLayout ) view.findViewById(R.id.home_cricle_image_item_gridview_two_layout);
        gridView = ( GalleryGridView ) view.findViewById(R.id.home_circle_image_item_gridview);
        switch (index) {
            case 0:
                imageView1.setVisibility(View.GONE);
                twoImgLayout.setVisibility(View.GONE);
                break;
            case 1:
                twoImgLayout.setVisibility(View.GONE);
                imageView1.setVisibility(View.VISIBLE);
                // remove(0) shows the first image and also takes it out of the grid's data, so a
                // second getView call on the same instance would drop further images.
                ImageLoader.getInstance().displayImage(Tools
                        .getImageUrl(list.remove(0)), imageView1, GetDisplayImageOptions.getOptions());
                break;
            case 2:
                twoImgLayout.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(Tools
                        .getImageUrl(list.remove(0)), imageView2, GetDisplayImageOptions.getOptions());
                ImageLoader.getInstance().displayImage(Tools
                        .getImageUrl(list.remove(0)), imageView3, GetDisplayImageOptions.getOptions());
                break;
        }
        gridView.setAdapter(new HomeCricleImageGridViewAdapter(context, list));
        // With 5 images, grid position 1 maps to pager index 3, because two images sit above the
        // grid.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id ) {
                // Offsets the grid position by the images shown in the top slots.
                goImagePagerActivity(position + index);
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The single top image is always the first entry in array; in the two-image row,
                // the left one is index 0 and the right one is index 1.
                goImagePagerActivity(0);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goImagePagerActivity(0);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goImagePagerActivity(1);
            }
        });
        return view;
    }

    /**
     * 跳转图片查看器界面
     */
    private void goImagePagerActivity( int pageIndex ) {
        // The extras carry the full array, the start page, and the post's creation time and id;
        // the keys must match what ImagePagerActivity reads.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("path", array);
        intent.putExtra("image_index", pageIndex);
        intent.putExtra("creatTime", creatTime);
        intent.putExtra("homeCricleId", homeCricleId);
        context.startActivity(intent);
    }
}
