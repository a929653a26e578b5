/*
 * Shows a list of image paths full screen in a ViewPager, with a "current/total" counter in the
 * title, and can let the user delete images. The path list, the start index and the delete flag
 * all come from the launching Intent. The list is kept as a field, handed to the adapter and
 * shortened in place by each deletion. A deletion then rebuilds the adapter so the pager matches
 * the list. When deletion is enabled, onBackPressed returns the edited list to the caller.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.adapter.ImageToBigAdapter;
import com.peltavik.popupwindow.DelImgPopWindow;

import java.util.ArrayList;

/**
 * 放大图片
 */
public class ImageToBigActivity extends BaseActivity {

    private ViewPager viewPager;//轮播的ViewPager
    private TextView titleTextView;
    private RelativeLayout backLayout;// 返回键
    private RelativeLayout nextLayout;//做为删除键使用
    private int position;//当前Activity用于显示传过来的第几张图
    private ImageToBigAdapter adapter;
    private ArrayList<String> list;
    /**
     * Read from the Intent; it decides both whether the delete button shows and whether the edited
     * list is returned on back.
     */
    private boolean isShowDel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_to_big_activity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        list = getIntent().getStringArrayListExtra("path");//放大显示的图片地址
        isShowDel = getIntent().getBooleanExtra("isShowDel", false);
        position = getIntent().getIntExtra("position", 0);//指向第几张图

        // A missing extra becomes an empty list so the adapter and the counter still work; with
        // position reset to 0 the counter then reads "1/0".
        if (list == null) {
            list = new ArrayList<String>();
            position = 0;
        }
        adapter = new ImageToBigAdapter(context, list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The counter is 1-based: index 2 in a list of 5 shows "3/5".
        titleTextView.setText(position + 1 + "/" + list.size());//显示第几幅图

        //监听返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ImageToBigActivity.this.onBackPressed();
            }
        });

        // Only page selection is handled; the counter is rebuilt from the new index and the
        // current list size, which shrinks after deletions.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                titleTextView.setText(position + 1 + "/" + list.size());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //右侧删除按钮
        if (isShowDel) {
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.GONE);
        }
        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DelImgPopWindow popWindow = new DelImgPopWindow(ImageToBigActivity.this, new DelImgPopWindow.IOnClickListener() {

                    @Override
                    public void del() {
                        // Checked before remove, because removing any index from an empty list
                        // would throw.
                        if (list.size() == 0) {
                            showToast("已经没有照片了！");
                        } else {
                            int position = viewPager.getCurrentItem();
                            list.remove(position);
                            // A new adapter is set because the list changed in place; setting it
                            // resets the pager, so the current item is restored afterwards.
                            adapter = new ImageToBigAdapter(context, list);
                            viewPager.setAdapter(adapter);
                            // If the last page was removed, step back one: deleting index 2 of 3
                            // leaves size 2, so position becomes 1 and the title shows "2/2".
                            // Deleting a middle page keeps the index, which now points at the next
                            // image.
                            if (position == list.size()) {
                                position--;
                            }
                            viewPager.setCurrentItem(position);
                            titleTextView.setText(position + 1 + "/" + list.size());
                        }
                    }
                });
                // The title view is used only as the anchor that gives access to the window;
                // Gravity.BOTTOM places the pop-up at the bottom of the screen.
                popWindow.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when deletion was allowed is the possibly shortened list returned under "path" with
        // result code 10010; otherwise no result is set.
        if (this.isShowDel) {
            Intent intent = new Intent();
            intent.putExtra("path", this.list);
            setResult(10010, intent);
        }
        // super comes after setResult so the result is attached before the activity finishes.
        super.onBackPressed();
    }

}
