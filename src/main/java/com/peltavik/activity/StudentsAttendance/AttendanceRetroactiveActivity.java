/*
 * Hosts two pages of the same retroactive-attendance fragment, one flagged "in" and one "out", in
 * a ViewPager that can be switched by swiping or by the two title tabs. Tab styling stays in step
 * with the page through setBtnState, which both setViewPagerItem and the page-change listener
 * call. The title's right button opens a date wheel dialog. The chosen date replaces the title
 * text and is passed to both fragments, so both pages reload for the same day.
 */
package com.peltavik.activity.StudentsAttendance;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.adapter.MyFragmentPagerAdapter;
import com.peltavik.fragment.AttendanceRetroactiveFragment;
import com.peltavik.util.Tools;
import com.peltavik.util.datewheel.DateChooseWheelViewDialog;

import java.util.ArrayList;

public class AttendanceRetroactiveActivity extends FragmentActivity {

    private RelativeLayout exitLayout, nextLayout;
    private TextView inBtn, outBtn;
    private TextView titleTextView;
    private ViewPager pager;
    /**
     * Holds the pages in adapter order: index 0 is the "in" fragment and index 1 is the "out"
     * fragment, and setBtnState and setViewPagerItem rely on that numbering.
     */
    private ArrayList<Fragment> fragmentList;
    private AttendanceRetroactiveFragment inFragment, outFragment;
    private MyFragmentPagerAdapter adapter;
    private View inLine, outLine;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_retroactive);
        pager = (ViewPager) findViewById(R.id.attendance_activity_students_viewpager);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
        inBtn = (TextView) findViewById(R.id.title_in_btn);
        outBtn = (TextView) findViewById(R.id.title_out_btn);
        ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
        nextImg.setImageResource(R.drawable.title_data_icon);
        fragmentList = new ArrayList<Fragment>();
        inFragment = new AttendanceRetroactiveFragment();
        inFragment.setFlag("in");
        outFragment = new AttendanceRetroactiveFragment();
        outFragment.setFlag("out");
        fragmentList.add(inFragment);
        fragmentList.add(outFragment);
        inLine = findViewById(R.id.title_in_line);
        outLine = findViewById(R.id.title_out_line);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        titleTextView = (TextView) findViewById(R.id.title_text);
        // The first title joins the Tools.getTime2() text with a fixed suffix; the date dialog
        // callback later rewrites it with the same suffix.
        titleTextView.setText(Tools.getTime2()+"考勤");
        pager.setAdapter(adapter);
        // This goes through setViewPagerItem, which does nothing when the pager already shows the
        // requested index.
        setViewPagerItem(0);

        exitLayout.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
        nextImg.setVisibility(View.VISIBLE);

        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        inBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewPagerItem(0);
            }
        });
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewPagerItem(1);
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Its callback reloads both fragments, not only
                // the visible one, so switching tabs afterwards still shows data for the chosen
                // date. The longTimeChecked flag is ignored.
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
                        AttendanceRetroactiveActivity.this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {

                            @Override
                            public void getDateTime(String time,
                                                    boolean longTimeChecked) {
                                // 回调接口，获得你设置的日期
                                titleTextView.setText(time+"考勤");
                                inFragment.getDataFromTime(time);
                                outFragment.getDataFromTime(time);
                            }

                        });
                startDateChooseDialog.setDateDialogTitle("开始时间");
                startDateChooseDialog.setTimePickerGone(true);
                startDateChooseDialog.showDateChooseDialog(); // 显示
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipes reach the tabs only through this callback. A tab tap styles the tabs
                // first, and then setCurrentItem fires this again with the same index, which
                // applies the same styling a second time.
                setBtnState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Styles the tabs for the selected page. The selected tab gets color_fed536 text, a rounded
     * white background and a color_fed536 underline. The other tab gets color_333333 text, a
     * transparent background (colour 0) and a color_bcbcbc underline. Only ids 0 and 1 are
     * handled, and any other value leaves the tabs unchanged.
     */
    protected void setBtnState(int id) {
        ColorStateList blackColor = getResources().getColorStateList(
                R.color.color_333333);
        ColorStateList blueColor = getResources().getColorStateList(
                R.color.color_fed536);
        switch (id) {
            case 0:
                inBtn.setBackgroundResource(R.drawable.round_background_white_ffffff_left_bottom);
                outBtn.setBackgroundColor(0);
                outBtn.setTextColor(blackColor);
                inBtn.setTextColor(blueColor);
                inLine.setBackgroundResource(R.color.color_fed536);
                outLine.setBackgroundResource(R.color.color_bcbcbc);
                break;
            case 1:
                inBtn.setTextColor(blackColor);
                outBtn.setTextColor(blueColor);
                inBtn.setBackgroundColor(0);
                inLine.setBackgroundResource(R.color.color_bcbcbc);
                outLine.setBackgroundResource(R.color.color_fed536);
                outBtn.setBackgroundResource(R.drawable.round_background_white_ffffff_right_bottom);
                break;
        }
    }

    /**
     * Restyles the tabs and moves the pager only when the index differs from the current one, so
     * tapping the tab of the page already shown does nothing.
     */
    protected void setViewPagerItem(int item) {
        if (item != pager.getCurrentItem()) {
            setBtnState(item);
            pager.setCurrentItem(item);
        }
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
