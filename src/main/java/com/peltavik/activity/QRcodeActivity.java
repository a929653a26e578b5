/*
 * Shows the app's QR code image, loaded by ImageLoader from a fixed web address, under a bold
 * fixed title. Below it sits the installed version name followed by the version code in
 * parentheses. A back area calls onBackPressed. The onPause and onResume overrides only call
 * super.
 */
package com.peltavik.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.util.Tools;

/**
 * 二维码界面的类
 */
public class QRcodeActivity extends BaseActivity {
    /**
     * 返回上一界面
     */
    private RelativeLayout exitLayout;
    /**
     * 图像View
     */
    private ImageView imageView;
    /**
     * 标题栏标题
     */
    private TextView titleTextView;
    /**
     * 版本名称
     */
    private TextView versionNameTextView;
    /**
     * 上下文
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is kept as the context for the Tools version lookups below.
        context = this;
        setContentView(R.layout.qr_code_activity);

        titleTextView = (TextView) findViewById(R.id.title_text);
        imageView = (ImageView) findViewById(R.id.qr_code_activity_img);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        versionNameTextView = (TextView) findViewById(R.id.qr_activity_version_name);


        // The image is fetched from the same fixed address each time the screen is created, and
        // ImageLoader fills imageView when the load completes.
        ImageLoader.getInstance().displayImage("http://api.app.example/QRcode.png", imageView);

        exitLayout.setVisibility(View.VISIBLE);

        // Fake bold draws the title text thicker through its Paint, without needing a bold
        // typeface.
        titleTextView.getPaint().setFakeBoldText(true);

        titleTextView.setText("闹皮幼信二维码");

        // The label joins the version name and version code, so a name X with code N shows as
        // X(N).
        versionNameTextView.setText(Tools.getVersionName(context) + "(" + Tools.getVersionCode(context) + ")");


        //返回上一界面事件
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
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
