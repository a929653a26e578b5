/*
 * Checks for a camera and for camera and microphone permission, and only then builds the screen in
 * initView. Until then recorderView is null, which the back and pause handlers test for. A
 * recording ends in one of three ways: a manual stop, which keeps clips of at least one second;
 * the recorder's own finish callback; or an error, which deletes the file and closes the screen.
 * Pausing or going back while recording discards the clip.
 */
package com.peltavik.activity.HomeCricle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.util.Constants;
import com.peltavik.util.MovieRecorderView;

import java.io.File;

/**
 * 拍摄视频：点一下开始，再点一下或录满最长时间结束。
 * 录完 setResult(3)，带 "path"（视频文件路径）和 "time"（秒数字符串），由家园互动转到发布视频
 */
public class MediaRecorderActivity extends BaseActivity implements MovieRecorderView.OnRecordListener {

	private static final int REQUEST_PERMISSION = 1;

	private MovieRecorderView recorderView;
	private Button recordBtn;
	private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Camera.getNumberOfCameras() == 0) {
			showToast("没有可用的摄像头");
			finish();
			// Returning here leaves the screen without a layout as it finishes.
			return;
		}
		// 6.0 以上先申请拍摄和录音权限
		if (Build.VERSION.SDK_INT >= 23
				&& (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
			requestPermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }, REQUEST_PERMISSION);
			// initView waits for onRequestPermissionsResult.
			return;
		}
		initView();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denial among the requested permissions closes the screen.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				showToast("没有拍摄权限");
				finish();
				return;
			}
		}
		if (grantResults.length > 0) {
			initView();
		} else {
			// An empty result array, as when the request is interrupted, also closes the screen.
			finish();
		}
	}

	private void initView() {
		// Keeps the display on during recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_mediarecorder);
		recorderView = (MovieRecorderView) findViewById(R.id.media_recorder_movie_view);
		recordBtn = (Button) findViewById(R.id.media_recorder_btn);
		timeText = (TextView) findViewById(R.id.media_recorder_time);
		TextView cancelText = (TextView) findViewById(R.id.media_recorder_cancel);
		recorderView.setOnRecordListener(this);
		recordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recorderView.isRecording()) {
					stopRecord();
				} else {
					// Each recording gets a new file named with the current time in milliseconds.
					recorderView.record(new File(Constants.VIDEO_PATH + System.currentTimeMillis() + ".mp4"));
					// Checked again because record may fail to start; the labels change only when
					// it did.
					if (recorderView.isRecording()) {
						recordBtn.setText("停止");
						timeText.setText("0秒");
					}
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/** 手动停止：不到 1 秒的丢弃 */
	private void stopRecord() {
		recorderView.stop();
		// A clip shorter than one second is deleted instead of returned.
		if (recorderView.getTimeCount() < 1) {
			discardRecord();
			showToast("录制时间太短");
		} else {
			finishRecord();
		}
	}

	/** 停止并删除正在录的文件，回到待录制状态 */
	private void discardRecord() {
		recorderView.stop();
		if (recorderView.getRecordFile() != null) {
			recorderView.getRecordFile().delete();
		}
		// Labels are reset so the next tap starts a new recording.
		recordBtn.setText("开始录制");
		timeText.setText("最长30秒");
	}

	private void finishRecord() {
		Intent intent = new Intent();
		intent.putExtra("path", recorderView.getRecordFile().getAbsolutePath());
		intent.putExtra("time", recorderView.getTimeCount() + "");
		// Result code 3 tells the caller a clip was recorded; the path and the time both come from
		// the recorder.
		setResult(3, intent);
		finish();
	}

	@Override
	public void onRecordTime(int second) {
		timeText.setText(second + "秒");
	}

	@Override
	public void onRecordFinish() {
		// Called when the recorder ends on its own, without the one-second check that stopRecord
		// applies.
		finishRecord();
	}

	@Override
	public void onRecordError(String msg) {
		showToast(msg);
		// Removes the partial file before closing.
		if (recorderView.getRecordFile() != null) {
			recorderView.getRecordFile().delete();
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 切到后台时放弃正在录的视频
		if (recorderView != null && recorderView.isRecording()) {
			discardRecord();
		}
	}

	@Override
	public void onBackPressed() {
		// recorderView stays null when initView never ran, for example while permission is pending
		// or after the no-camera exit.
		if (recorderView != null && recorderView.isRecording()) {
			discardRecord();
		}
		// The clip is discarded before finishing, so no unfinished recording is kept.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
