/*
 * Exits before inflating anything when no file path can be resolved. Otherwise it plays the video
 * in a loop. The next button stops playback before handing the path on and finishing this screen.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetPicturePath;

/**
 * 本地视频预览：intent 的 data 是从相册选的视频 Uri，下一步进入视频剪切（"video_path"）
 */
public class LocalVideoActivity extends BaseActivity {

	private VideoView videoView;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// A missing Uri and an unresolvable Uri end the same way, with a message and finish.
		path = uri == null ? null : GetPicturePath.getPath(this, uri);
		if (path == null) {
			showToast("获取视频失败");
			finish();
			// Returning here keeps the rest of onCreate from running on a finishing screen that
			// has no layout.
			return;
		}
		setContentView(R.layout.local_video_activity);
		RelativeLayout exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		TextView nextText = (TextView) findViewById(R.id.title_next_text);
		videoView = (VideoView) findViewById(R.id.local_video_view);
		titleText.setText("本地视频");
		nextText.setText("剪切");

		exitLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback stops before leaving, so the player is not left running behind the next
				// screen.
				videoView.stopPlayback();
				Intent intent = new Intent();
				intent.putExtra("video_path", path);
				// 剪切界面自己转到发布视频，这里不再返回
				goOtherActivity(EditVideoActivity.class, intent);
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showToast("视频无法播放");
				// Returning true marks the error as handled, so VideoView shows no default error
				// dialog, only this toast.
				return true;
			}
		});
		// 循环预览
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Restarting on completion makes the preview loop.
				videoView.start();
			}
		});
		videoView.setVideoPath(path);
		videoView.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after the back handling so the closing screen uses the right-slide animation
		// instead of the default.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
