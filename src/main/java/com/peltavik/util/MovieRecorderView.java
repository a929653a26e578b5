/*
 * Shows a camera preview with a progress bar and records video with microphone audio to a file.
 * Creating the surface opens the camera if is_open_camera allows it. record hands the unlocked
 * camera to a MediaRecorder and starts a one-second timer whose ticks, moved to the UI thread,
 * advance the bar and the listener and stop recording at record_max_time. stop or a recorder error
 * releases the recorder and relocks the camera; losing the surface also releases the camera.
 */
package com.peltavik.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peltavik.activity.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像控件：摄像头预览加录制进度条，录到最长时间自动停止。
 * 属性 width/height 是期望的视频尺寸，record_max_time 是最长秒数
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback, MediaRecorder.OnErrorListener {

	public interface OnRecordListener {
		// 每录一秒回调一次
		void onRecordTime(int second);

		// 录到最长时间
		void onRecordFinish();

		// 摄像头打不开或录制出错
		void onRecordError(String msg);
	}

	private SurfaceHolder surfaceHolder;
	private ProgressBar progressBar;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private Timer timer;
	private File recordFile;
	private OnRecordListener listener;

	/**
	 * The wanted video size from attributes, replaced by the closest size the camera supports once
	 * it opens.
	 */
	private int width, height;
	private boolean isOpenCamera;
	private int recordMaxTime;
	private int timeCount;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovieRecorderView);
		width = a.getInteger(R.styleable.MovieRecorderView_width, 640);
		height = a.getInteger(R.styleable.MovieRecorderView_height, 480);
		isOpenCamera = a.getBoolean(R.styleable.MovieRecorderView_is_open_camera, true);
		recordMaxTime = a.getInteger(R.styleable.MovieRecorderView_record_max_time, 30);
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		progressBar = (ProgressBar) findViewById(R.id.movie_recorder_progress);
		progressBar.setMax(recordMaxTime);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	public void setOnRecordListener(OnRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (isOpenCamera) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseRecord();
		releaseCamera();
	}

	private void openCamera() {
		// Returns early when the camera is already open, so repeated surface or record calls keep
		// one camera.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			// 选最接近期望尺寸的录像尺寸
			List<Camera.Size> sizes = params.getSupportedVideoSizes();
			if (sizes == null) {
				// When no separate video sizes are reported, preview sizes are used.
				sizes = params.getSupportedPreviewSizes();
			}
			if (sizes != null) {
				// Closeness is the summed width and height difference; wanting 640x480, 720x480
				// scores 80 and beats 640x360 at 120.
				Camera.Size best = sizes.get(0);
				for (Camera.Size size : sizes) {
					if (Math.abs(size.width - width) + Math.abs(size.height - height)
							< Math.abs(best.width - width) + Math.abs(best.height - height)) {
						best = size;
					}
				}
				width = best.width;
				height = best.height;
			}
			List<String> focusModes = params.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			camera.setParameters(params);
			// 竖屏预览
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Failure leaves camera null, so a later record tries to open it again.
			releaseCamera();
			if (listener != null) {
				listener.onRecordError("无法打开摄像头");
			}
		}
	}

	/**
	 * 开始录制到 file，录满最长时间后自动停止并回调 onRecordFinish
	 */
	public void record(File file) {
		if (camera == null) {
			openCamera();
			if (camera == null) {
				// The camera still could not be opened, and onRecordError has already been called.
				return;
			}
		}
		recordFile = file;
		file.getParentFile().mkdirs();
		timeCount = 0;
		progressBar.setProgress(0);
		try {
			// MediaRecorder can use the camera only after it is unlocked; releaseRecord locks it
			// again.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setOnErrorListener(this);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// MediaRecorder needs its sources before the output format, the format before size and
			// encoders, and prepare before start; other orders make it throw.
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoSize(width, height);
			// 1024 * 1024 bits per second, about 1 Mbit/s.
			mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
			mediaRecorder.setVideoFrameRate(30);
			// 竖屏拍摄，播放时转正
			mediaRecorder.setOrientationHint(90);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecord();
			if (listener != null) {
				listener.onRecordError("录制失败");
			}
			return;
		}
		timer = new Timer();
		// The first tick comes one second after start, then once a second; TimerTask runs on a
		// timer thread, so post moves each tick to the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						// A tick may already be queued when recording stops; with no recorder it
						// does nothing.
						if (mediaRecorder == null) {
							return;
						}
						timeCount++;
						progressBar.setProgress(timeCount);
						if (listener != null) {
							listener.onRecordTime(timeCount);
						}
						// With the default of 30, the thirtieth tick stops recording and calls
						// onRecordFinish.
						if (timeCount >= recordMaxTime) {
							stop();
							if (listener != null) {
								listener.onRecordFinish();
							}
						}
					}
				});
			}
		}, 1000, 1000);
	}

	/** 停止录制，保留已录的文件 */
	public void stop() {
		if (mediaRecorder != null) {
			try {
				// MediaRecorder.stop throws when stopped before any data was written; the recorder
				// is released either way.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// 刚开始就停止时没有有效数据
				e.printStackTrace();
			}
			releaseRecord();
		}
	}

	public boolean isRecording() {
		return mediaRecorder != null;
	}

	/** 已录秒数 */
	public int getTimeCount() {
		return timeCount;
	}

	public File getRecordFile() {
		return recordFile;
	}

	private void releaseRecord() {
		if (timer != null) {
			// Cancelling first means no more ticks arrive for this recording.
			timer.cancel();
			timer = null;
		}
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				try {
					// Locking takes the camera back from the recorder so preview and the next
					// record can use it.
					camera.lock();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		releaseRecord();
		if (listener != null) {
			listener.onRecordError("录制失败");
		}
	}
}
