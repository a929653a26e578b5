/*
 * Shows the points mall screen with a fixed title; its only behaviour is making the title bar's
 * back area visible and having it call onBackPressed.
 */
package com.peltavik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;

public class PointsMallActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleView = (TextView) findViewById(R.id.title_text);

        titleView.setText("积分商城");
        // The shared title bar's back area is made visible here before its click handler is
        // attached.
        backLayout.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
