package com.peltavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.util.Tools;

public class MyWebViewActivity extends BaseActivity {

	public static final String TITLE_TYPE = "web_title";

	public static final String IS_SHOW_MENU = "is_showMenu";

	public static final String SHARE_IMG = "share_img";

	public static final String SHOW_TITLE = "show_title";

	private RelativeLayout exitLayout, nextLayout;
	private ImageView nextImg;
	private TextView titleText;

	private View titleView;

	private WebView webView;

	private String title, shareImgUrl;
	private boolean isShowMenu = false;
	private boolean isShowTitle = true;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_payment_regula);

		isShowMenu = getIntent().getBooleanExtra("is_showMenu", false);
		shareImgUrl = getIntent().getStringExtra("share_img");// 被分享的图片地址
		isShowTitle = getIntent().getBooleanExtra("show_title", true);

		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		titleText = (TextView) findViewById(R.id.title_text);
		// 标题栏
		titleView = findViewById(R.id.layout_payment_regula_title_view);
		// 右上角的更多按钮
		nextImg.setImageResource(R.drawable.title_more_icon);
		// 页面标题
		title = getIntent().getStringExtra("web_title");
		title = TextUtils.isEmpty(title) ? "" : title;

		if (isShowMenu) {
			nextImg.setVisibility(RelativeLayout.VISIBLE);
			nextLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		
		titleText.setText(title);
		// 退出按钮
		exitLayout.setVisibility(RelativeLayout.VISIBLE);
		exitLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWebViewActivity.this.onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareText = "公众账号分享";
				if (!TextUtils.isEmpty(title)) {
					shareText = title;
				}
				if (shareText.length() > 10) {
					shareText = shareText.substring(0, 9);
				}
				Tools.showShare(shareText, url, shareImgUrl);
			}
		});

		url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			onBackPressed();
		}
		initData();
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("SetJavaScriptEnabled") private void initData() {
		// 不设置WebSettings，缓存策略默认为LOAD_DEFAULT。
		webView = (WebView) findViewById(R.id.breakrulewebView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持JS
		webView.getSettings().setSupportZoom(true);// 设置是否支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (TextUtils.isEmpty(titleText.getText().toString())) {
					MyWebViewActivity.this.titleText.setText(title);
				}
			}
		};
		// 设置页面标题回调
		webView.setWebChromeClient(wvcc);
		MyWebViewActivity.this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			private boolean isPaying = false;

			private Activity context = MyWebViewActivity.this;

			/**
			 * 打开网页时不调用系统浏览器， 而是在本WebView中显示，支付宝链接交给支付宝客户端
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("shw", url);
				if (url.startsWith("http://pay.kindergarten-app.example")) {
					isPaying = false;
				}
				if (url.startsWith("alipays:") || url.startsWith("alipay")) {
					if (!isPaying) {
						isPaying = true;
						try {
							context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
						} catch (Exception e) {
							new AlertDialog.Builder(MyWebViewActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Uri alipayUrl = Uri.parse("http://d.alipay.com");
									context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
								}
							}).setNegativeButton("取消", null).show();
						}
					}
				} else if (url.startsWith("http") || url.startsWith("https")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.loadUrl(url);

	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("alipays:") || url.startsWith("alipay")) {
			try {
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			} catch (Exception e) {
				final Activity context = MyWebViewActivity.this;
				new AlertDialog.Builder(this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri alipayUrl = Uri.parse("http://d.alipay.com");
						context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
					}
				}).setNegativeButton("取消", null).show();
			}
		} else if (url.startsWith("http") || url.startsWith("https")) {
			view.loadUrl(url);
		}
		return true;
	}
}
