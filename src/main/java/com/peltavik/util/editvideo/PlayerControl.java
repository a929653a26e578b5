/*
 * Controls the trim screen's VideoView preview. Tapping the play icon does not start playback
 * itself. It sends message 1003 to the screen's handler with arg1 0 when completed is set and 1
 * otherwise, and the screen answers by calling startRePlayer or startPlayer. completed, position
 * and currentPath are shared between the listeners and these calls. Completion, errors and destroy
 * set completed, and pause stores the position that startPlayer resumes from.
 */
package com.peltavik.util.editvideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.peltavik.activity.R;

/**
 * 剪切界面的视频预览（布局 include_player）。点播放键时向 handler 发 1003：
 * arg1 为 0 从头重播，为 1 从暂停处继续，由界面调用 startRePlayer / startPlayer
 */
public class PlayerControl {

	private static final int MSG_PLAY = 1003;

	private Activity activity;
	private Handler handler;
	private View playerLayout;
	private VideoView videoView;
	private ImageView playImg;
	private TextView fullScreenText;

	private String currentPath;
	private int position;
	// 播放完或还没播放过，下次从头开始
	private boolean completed = true;
	private boolean isFullScreen;

	public PlayerControl(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		playerLayout = activity.findViewById(R.id.player_layout);
		videoView = (VideoView) activity.findViewById(R.id.player_video_view);
		playImg = (ImageView) activity.findViewById(R.id.player_play_img);
		fullScreenText = (TextView) activity.findViewById(R.id.player_full_screen);

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				completed = true;
				position = 0;
				playImg.setVisibility(View.VISIBLE);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and the completion listener is not called.
				Toast.makeText(PlayerControl.this.activity, "视频无法播放", Toast.LENGTH_SHORT).show();
				completed = true;
				playImg.setVisibility(View.VISIBLE);
				return true;
			}
		});
		// 播放中点画面暂停
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && videoView.isPlaying()) {
					pause();
				}
				// Every touch is consumed, and only a lift during playback pauses.
				return true;
			}
		});
		playImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = PlayerControl.this.handler.obtainMessage(MSG_PLAY);
				msg.arg1 = completed ? 0 : 1;
				PlayerControl.this.handler.sendMessage(msg);
			}
		});
		fullScreenText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen();
			}
		});
	}

	/** 继续播放：同一个视频从暂停处开始，换了视频从头开始 */
	public void startPlayer(String path) {
		// For the same path the loaded video is kept and resumed from the saved position. A new
		// path resets the position to 0. A null path throws here.
		if (!path.equals(currentPath)) {
			currentPath = path;
			position = 0;
			videoView.setVideoPath(path);
		}
		videoView.seekTo(position);
		play();
	}

	/** 从头重播 */
	public void startRePlayer(String path) {
		currentPath = path;
		position = 0;
		videoView.setVideoPath(path);
		play();
	}

	private void play() {
		completed = false;
		videoView.start();
		playImg.setVisibility(View.GONE);
	}

	private void pause() {
		videoView.pause();
		// The position is read after pausing so it matches the frame left on screen.
		position = videoView.getCurrentPosition();
		playImg.setVisibility(View.VISIBLE);
	}

	/** 全屏：隐藏同一层的其他控件，让预览占满界面；再点一次还原 */
	private void toggleFullScreen() {
		isFullScreen = !isFullScreen;
		// Full screen hides every other child of the player layout's parent and sets the window's
		// fullscreen flag. The next call makes all of those children visible, including any that
		// were hidden before.
		ViewGroup parent = (ViewGroup) playerLayout.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child != playerLayout) {
				child.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
			}
		}
		if (isFullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		fullScreenText.setText(isFullScreen ? "退出全屏" : "全屏");
	}

	/** 是否处于全屏预览 */
	public boolean isToggleFullScreen() {
		return isFullScreen;
	}

	/** 界面不可见时暂停，记住位置 */
	public void joinOnStop() {
		if (videoView.isPlaying()) {
			pause();
		}
	}

	/** 停止播放并释放播放器 */
	public void destroy() {
		// currentPath is cleared so the next startPlayer call loads the file again, even for the
		// same path.
		videoView.stopPlayback();
		currentPath = null;
		position = 0;
		completed = true;
		playImg.setVisibility(View.VISIBLE);
	}
}
