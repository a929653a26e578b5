/*
 * Shows a generated growth album page in a WebView and lets the user save it. The url, title and
 * student id come from the starting intent, which GrowingAlbumsActivity fills, with TITLE_TYPE as
 * the title key. Save sends the url and student id through SaveGrowingAluumsHttp and closes the
 * screen on success; on failure only a toast appears.
 */
package com.peltavik.activity.GrowingAlbums;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SaveGrowingAluumsHttp;

public class GrowingAlbumsWebViewActivity extends BaseActivity {

    /**
     * Intent key shared with the sender; the sender must use this constant for the title to
     * appear.
     */
    public static final String TITLE_TYPE = "web_title";

    private RelativeLayout exitLayout;

    private LinearLayout backLayout;

    private WebView webView;

    private TextView titleText;

    private String title;

    private String url;

    private LinearLayout saveLayout;

    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growing_albums_webview);
        exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        saveLayout = (LinearLayout) findViewById(R.id.activity_growing_albums_webview_save_layout);
        backLayout = (LinearLayout) findViewById(R.id.activity_growing_albums_webview_re_layout);

        title = getIntent().getStringExtra(TITLE_TYPE);
        url = getIntent().getStringExtra("url");
        studentId = getIntent().getStringExtra("studentId");

        // onBackPressed starts closing the screen, and the rest of onCreate still runs afterwards.
        if (TextUtils.isEmpty(url)){
            onBackPressed();
        }
        // A missing title shows as blank text instead of null.
        if (TextUtils.isEmpty(title)){
            title = "";
        }
        titleText.setText(title);

        exitLayout.setVisibility(View.VISIBLE);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Uses the url and student id read in onCreate; on success the screen closes.
                SaveGrowingAluumsHttp.saveGrowingAluums(url, studentId, new SaveGrowingAluumsHttp.IHttpListener() {
                    @Override
                    public void success(String result) {
                        progressDialog.dismiss();
                        onBackPressed();
                    }

                    @Override
                    public void fail(String result) {
                        progressDialog.dismiss();
                        showToast(result);
                    }
                });
            }
        });

        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause triggers a reload, and with LOAD_NO_CACHE set that fetches the page from the
        // network again.
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        webView = (WebView) findViewById(R.id.activity_growing_albums_webview_webView);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lays the page out at full width, zoomed out
        // to fit the screen, and the zoom settings above let the user enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                /*证书无效时不继续加载*/
                handler.cancel();
            }

        });
        webView.loadUrl(url);
    }

}
