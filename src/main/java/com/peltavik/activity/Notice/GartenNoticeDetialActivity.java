/*
 * Shows one notice in full, taking its fields from the launching Intent, or fetching them by id
 * when no "data" extra was passed. Content that starts with "http" loads in the WebView, and any
 * other content is decoded and shown as text. The isRead flag comes from the extra or from the
 * fetched record. It decides whether leaving the screen first asks the user to confirm the notice
 * was read. The read button and that dialog's OK both go through sendReadHttp, which disables the
 * button and sends a "read" mark for this type and id.
 */
package com.peltavik.activity.Notice;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetNoticeHttp;
import com.peltavik.http.util.UserNoticeHttp;
import com.peltavik.lib.db.util.NotificationInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.Tools;

public class GartenNoticeDetialActivity extends BaseActivity {
	private RelativeLayout exitLayout;
	private TextView nameTextView, dataTextView, timeTextView, titleTextView, typeTextView;

	/**
	 * Defaults to 0 when the "id" extra is absent. It is used both for the detail fetch and for
	 * the read mark.
	 */
	private int id;
	private String data, type, title, name, time;
	/**
	 * Once true, onBackPressed closes the screen directly instead of showing the confirmation
	 * dialog.
	 */
	private boolean isRead;

	private WebView webView;
	private Button readButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garten_notice_tetail_activity);
		init();
	}

	private void init() {
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		dataTextView = (TextView) findViewById(R.id.notice_detail_data);
		titleTextView = (TextView) findViewById(R.id.title_text);
		nameTextView = (TextView) findViewById(R.id.notice_detail_name);
		timeTextView = (TextView) findViewById(R.id.notice_detail_time);
		typeTextView = (TextView) findViewById(R.id.notice_detail_type);
		readButton = (Button) findViewById(R.id.garten_notice_read_button);
		webView = (WebView) findViewById(R.id.garten_notice_detail_web);

		data = getIntent().getStringExtra("data");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		name = getIntent().getStringExtra("name");
		time = getIntent().getStringExtra("time");
		id = getIntent().getIntExtra("id", 0);

		exitLayout.setVisibility(View.VISIBLE);
		isRead = getIntent().getBooleanExtra("isread", false);
		// A notice opened as already read gets the disabled read button from the start, so it
		// cannot be marked a second time.
		if (isRead) {
			readButton.setBackgroundResource(R.drawable.round_background_greed);
			readButton.setText("已阅读");
			readButton.setEnabled(false);
		}
		readButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TODO 这样子应该会有BUG 意思就是发送也不一定成功
				isRead = true;
				sendReadHttp();
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// NoticeActivity passes the item's url as "data". Without it, the content is fetched by
		// id, and setViewData runs only after the fetch succeeds.
		if (data == null) {
			getNoticeHttp();
		} else {
			setViewData();
		}
	}

	private void setViewData() {
		if (data.toLowerCase().startsWith("http")) {
			dataTextView.setVisibility(View.GONE);
			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			// LOAD_NO_CACHE makes each opening load the page again instead of reusing a cached
			// copy.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.loadUrl(data);
			// Both overrides only call super, so the client adds no behaviour of its own.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			});
		} else {
			webView.setVisibility(View.GONE);
			// Text content and the title both pass through Tools.decodeUnicode. Name, time and
			// type are shown exactly as received.
			dataTextView.setText(Tools.decodeUnicode(data));
		}
		titleTextView.setText(Tools.decodeUnicode(title));
		nameTextView.setText(name);
		timeTextView.setText(time);
		typeTextView.setText(type);
	}

	protected void getNoticeHttp() {
		// The dialog stays up until one of the two callbacks dismisses it.
		progressDialog.show();
		GetNoticeHttp.getNoticeStatil(id, new GetNoticeHttp.IGetNoticeDetailHttpListener() {
			@Override
			public void success(NotificationInfo map) {
				progressDialog.dismiss();

				// The fetched record replaces every field that came from the Intent. The content
				// itself is held in the Context field.
				data = map.Context;
				type = map.type;
				title = map.title;
				name = map.name;
				time = map.time;
				isRead = map.isRead;

				// Same button state as the Intent branch in init, applied here because the read
				// state is only known after the fetch.
				if (isRead) {
					readButton.setBackgroundResource(R.drawable.round_background_greed);
					readButton.setText("已阅读");
					readButton.setEnabled(false);
				}
				setViewData();
			}

			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (isRead) {
			super.onBackPressed();
		} else {
			// OK sends the read mark, sets the flag, closes the screen and plays the slide-right
			// animation. Cancel leaves the user on the notice.
			MyDialog dialog = new MyDialog(this, "提示", "是否确认已读？", new MyDialog.Dialogcallback() {
				@Override
				public void ok() {
					sendReadHttp();
					isRead = true;
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}

				@Override
				public void cancel() {
				}
			});
			dialog.show();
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

	protected void sendReadHttp() {
		// The button switches to its read look before the request goes out, so the change shows at
		// once.
		readButton.setBackgroundResource(R.drawable.round_background_greed);
		readButton.setText("已阅读");
		readButton.setEnabled(false);
		UserNoticeHttp http = new UserNoticeHttp();
		// The int id is sent as a string together with the fixed "read" action.
		http.getSysAlbum(type, id + "", "read");
	}
}
