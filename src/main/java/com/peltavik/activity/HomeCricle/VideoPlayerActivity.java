/*
 * Plays a video whose file name serves as the key for a local cache under `Constants.VIDEO_PATH`.
 * If the cached file exists it plays at once; otherwise `DownAudioTask` downloads it while
 * `ArcProgress` shows progress, and playback starts on success. Both completion and playback error
 * close the screen; an error also deletes the played file. The save button copies the cached file
 * into DCIM under a timestamp-prefixed name and asks the media scanner to index it.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.DownAudioTask;
import com.peltavik.util.ArcProgress;
import com.peltavik.util.Constants;
import com.peltavik.util.OnTextCenter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoPlayerActivity extends BaseActivity{

	private VideoView videoView;
	private Button copyText;
	private ArcProgress mProgress;
	private String path;
	private ImageView exitImageView;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on for the whole playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_player_activity);
		path = getIntent().getStringExtra("path");
		mProgress = (ArcProgress) findViewById(R.id.video_player_progress);
		videoView = (VideoView) findViewById(R.id.home_listview_video_view);
		exitImageView = (ImageView) findViewById(R.id.video_player_exit);
		copyText = (Button) findViewById(R.id.video_player_copy);
		File file = new File(path);
		// Only the last path segment is used as the cache key; for a path ending in "abc.mp4" the
		// cache file is `VIDEO_PATH` + "abc.mp4".
		final String fileName = file.getName();
		mProgress.setOnCenterDraw(new OnTextCenter());
		mProgress.setVisibility(View.GONE);
		// The save listener below copies from this cached file, never from the original path.
		final File f = new File(Constants.VIDEO_PATH + fileName);
		if (f.exists()) {

			play(Constants.VIDEO_PATH + fileName);

		} else {
			getBillVoices(path, fileName);
		}
		exitImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		copyText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					copyFile(f, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() 
							+ File.separator + System.currentTimeMillis() + fileName));
					showToast("保存完成");
				} catch (Exception e) {
					showToast("保存失败");
				}
			}
			
		});
	}
	private void play(final String path) {
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The target volume is 80% of max, truncated, so a max of 15 gives 12. Volume is only
		// raised to this level, never lowered, and flag 0 shows no volume UI.
		int volume = (int) (maxVolume * 0.8);
		boolean isSilent = false;
		if (currentVolume < volume) {
			isSilent = true;
		}
		if (isSilent) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
					0);
		}
		Uri uri = Uri.parse(path);
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.requestFocus();
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The failing file is deleted so the next open downloads it again. Returning true
				// marks the error as handled, so the default error dialog is not shown.
				new File(path).delete();
				showToast("视频下载失败");
				finish();
				return true;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	}

	private void getBillVoices(String url, final String fileName) {
		mProgress.setVisibility(View.VISIBLE);
		DownAudioTask task = new DownAudioTask("Video", url,
				new DownAudioTask.IDownListener() {

					@Override
					public void successListener(String path) {
						// The callback's path argument is ignored; playback uses the cache
						// location built from `fileName`, matching the check in `onCreate`.
						mProgress.setVisibility(View.GONE);
						play(Constants.VIDEO_PATH + fileName);

					}

					@Override
					public void progressListener(int progress) {
						mProgress.setProgress(progress);

					}

				});
		// Below API 11 `execute` is used. Otherwise tasks go to the serial executor explicitly, so
		// downloads queued from here run one at a time.
		if (Build.VERSION.SDK_INT < 11) {
			task.execute(fileName);
		} else {
			task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, fileName);
		}
	}
	public void copyFile(File sourceFile, File targetFile) throws IOException {
		// 确保目标目录存在并创建目标文件
				File file = new File(targetFile.getParent());
				if (!file.exists()) {
					file.mkdirs();
				}
				targetFile.createNewFile();
		// 新建文件输入流并对它进行缓冲
		FileInputStream input = new FileInputStream(sourceFile);
		BufferedInputStream inBuff = new BufferedInputStream(input);
		// 新建文件输出流并对它进行缓冲
		FileOutputStream output = new FileOutputStream(targetFile);
		BufferedOutputStream outBuff = new BufferedOutputStream(output);
		// 缓冲数组
		byte[] b = new byte[1024 * 5];
		int len;
		// `read` returns -1 at end of stream. Each pass writes only the `len` bytes just read from
		// the 5 KB buffer.
		while ((len = inBuff.read(b)) != -1) {
			outBuff.write(b, 0, len);
		}
		// 刷新此缓冲的输出流
		outBuff.flush();
		// 关闭流
		inBuff.close();
		outBuff.close();
		output.close();
		input.close();
		// The scan makes the copy visible to gallery apps; its callback then broadcasts a scan
		// intent for the resulting content URI.
		MediaScannerConnection.scanFile(this, new String[] { targetFile.getPath() }, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
        });
	}
}
