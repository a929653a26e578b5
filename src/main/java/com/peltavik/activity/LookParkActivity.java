/*
 * Shows a park-visit sign-up page in a WebView and lets the user share it or move on to the
 * sign-up records. onCreate first takes the link from userInfo.glance2D, then asks the server for
 * a fresh "Glance2D" link. Once that arrives, initData configures the WebView and loads it. The
 * next button is shown only while the fully loaded page is that first URL. The back key steps
 * through WebView history before leaving the screen.
 */
package com.peltavik.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.GetLookParkImgHttp;
import com.peltavik.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class LookParkActivity extends BaseActivity{

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	/** 图片的链接  */
	private String imgUrl;
	/** 绑定图片的控件  */
	private WebView webView;
	/** 下一步 */
	private Button btn;
	/** 第一次加载的图片的链接  */
	private String webUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_park_activity);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView  = (TextView)findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg    = (ImageView) findViewById(R.id.title_next_image);
		webView    = (WebView) findViewById(R.id.look_park_activity_web);
		btn        = (Button) findViewById(R.id.look_park_activity_btn);
		
		titleView.setText("看园报名");
		nextImg.setImageResource(R.drawable.title_share_icon);
		Tools.setTextViewBold(titleView);
		backLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		
		// Starting value for the share button, used until the server response replaces it in the
		// success callback.
		imgUrl = userInfo.glance2D;
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareTitle = "闹皮幼信分享";
				Tools.showShare(shareTitle, imgUrl, null);
			}	
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goOtherActivity(LookParkStudentsActivity.class);
			}
		});
		
		progressDialog.show();
		GetLookParkImgHttp.getLookParkImg(new GetLookParkImgHttp.IGetLookParkImgHttpListener() {
			@Override
			public void success(String result) {
				// Parses the response and replaces imgUrl with its "Glance2D" value; only then is
				// the dialog dismissed and the page loaded.
				try {
					JSONObject json = new JSONObject(result);
					imgUrl = json.optString("Glance2D");
					progressDialog.dismiss();
			        initData(imgUrl);		     
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
	@Override 
	public boolean onKeyDown(int keyCode,KeyEvent event){
		 // Back returns to the previous WebView page while there is one; only on the first page
		 // does it fall through to the default back handling.
		 if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
         webView.goBack();
          return true;
     }else{
                return super.onKeyDown(keyCode,event);
       }
	}
	
	private void initData(String imgUrl) {
		// Recorded so onProgressChanged can tell whether the WebView is still showing the first
		// loaded page.
		webUrl = imgUrl;
		WebSettings webSettings = webView.getSettings();
		// 更改支持JavaScript属性
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 使用宽视口
		webSettings.setLoadWithOverviewMode(false);// 不以概览模式加载
		webSettings.setSupportZoom(false); // 是否可以缩放，默认true
		webSettings.setBlockNetworkImage(false); // 不阻止加载网络图像
		// No caching, so each load fetches the page from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);				
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		webView.loadUrl(imgUrl);

		// Replaces the plain WebChromeClient set above. At 100% progress the button is shown if
		// the current URL equals webUrl and hidden otherwise. Following a link to any other page
		// therefore hides it until the user goes back.
		webView.setWebChromeClient(new WebChromeClient() { 
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					String url = webView.getUrl();
					if (webUrl.equals(url)) {
						btn.setVisibility(View.VISIBLE);
					}else{
						btn.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
}
