/*
 * Shows a strip of video thumbnails under a selectable time range in milliseconds, with handles
 * that are dragged by touch. setVideoUri starts a background thread that reads the duration and
 * posts it, with the initial range, to the UI thread. The thread then decodes a thumbnail every
 * frameTime milliseconds into frames. loadId tags each load: reset, destroy and newer loads
 * increment it, and an older thread drops its results once the tag no longer matches. frames is
 * guarded by its own lock because the loader adds to it while onDraw and clearFrames read and
 * recycle it.
 */
package com.peltavik.util.editvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频剪切范围条：底部是视频缩略图，拖动左右两个把手选择开始和结束时间（毫秒）
 */
public class VideoSeekBar extends View {

	// 默认选中的最长时间
	private static final long DEFAULT_RANGE = 30 * 1000;
	// 开始和结束之间至少 1 秒
	private static final long MIN_RANGE = 1000;

	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	private long duration;
	private long startTime, endTime;
	private float frameTime;
	// 每次加载换一个编号，旧的加载线程看到编号变了就退出
	private volatile int loadId;
	// 0 未拖动，1 拖开始把手，2 拖结束把手
	private int dragging;

	public VideoSeekBar(Context context) {
		this(context, null);
	}

	public VideoSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(12 * density);
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * 加载视频：isNew 为 true 时重新选择范围（从头开始，最长 30 秒），否则保留当前范围。
	 * frameTime 是相邻两张缩略图间隔的毫秒数
	 */
	public void setVideoUri(final boolean isNew, final String path, float frameTime) {
		// Thumbnails are at least 500 ms apart.
		this.frameTime = Math.max(frameTime, 500);
		final int id = ++loadId;
		clearFrames();
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadFrames(id, isNew, path);
			}
		}).start();
	}

	private void loadFrames(final int id, final boolean isNew, String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			final long total = d == null ? 0 : Long.parseLong(d);
			post(new Runnable() {
				@Override
				public void run() {
					if (id != loadId) {
						return;
					}
					duration = total;
					// A new video, or a kept range that no longer fits the duration or is empty,
					// restarts at 0 to min(duration, 30 s). A 12 s video gets 0 to 12000, and a
					// 2-minute video gets 0 to 30000.
					if (isNew || endTime > duration || endTime <= startTime) {
						startTime = 0;
						endTime = Math.min(duration, DEFAULT_RANGE);
					}
					invalidate();
				}
			});
			int thumbHeight = (int) (50 * density);
			for (long t = 0; t < total && id == loadId; t += frameTime) {
				// getFrameAtTime takes microseconds, hence t * 1000.
				Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				if (frame == null) {
					continue;
				}
				// 缩小到缩略图高度，节省内存
				int w = Math.max(1, frame.getWidth() * thumbHeight / Math.max(1, frame.getHeight()));
				// A 1280x720 frame with thumbHeight 100 becomes 177x100.
				Bitmap thumb = Bitmap.createScaledBitmap(frame, w, thumbHeight, true);
				if (thumb != frame) {
					frame.recycle();
				}
				synchronized (frames) {
					// Rechecked under the lock so a thumbnail from a superseded load is never
					// added after clearFrames has emptied the list.
					if (id != loadId) {
						thumb.recycle();
						break;
					}
					frames.add(thumb);
				}
				postInvalidate();
			}
		} catch (RuntimeException e) {
			// 文件无法读取时不显示缩略图
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 清空缩略图和选择范围 */
	public void reset() {
		loadId++;
		clearFrames();
		duration = 0;
		startTime = 0;
		endTime = 0;
		invalidate();
	}

	/** 停止加载并释放缩略图 */
	public void destroy() {
		loadId++;
		clearFrames();
	}

	private void clearFrames() {
		synchronized (frames) {
			for (Bitmap b : frames) {
				b.recycle();
			}
			frames.clear();
		}
	}

	private float timeToX(long time) {
		return duration <= 0 ? 0 : getWidth() * (float) time / duration;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		canvas.drawColor(Color.BLACK);
		if (duration <= 0) {
			return;
		}
		// 每张缩略图占 frameTime 对应的宽度
		float frameWidth = w * frameTime / duration;
		synchronized (frames) {
			RectF dst = new RectF();
			for (int i = 0; i < frames.size(); i++) {
				Bitmap b = frames.get(i);
				// 按中心裁成与格子同样的宽高比
				int srcW = Math.min(b.getWidth(), (int) (b.getHeight() * frameWidth / h) + 1);
				int left = (b.getWidth() - srcW) / 2;
				dst.set(i * frameWidth, 0, (i + 1) * frameWidth, h);
				canvas.drawBitmap(b, new Rect(left, 0, left + srcW, b.getHeight()), dst, null);
			}
		}
		float startX = timeToX(startTime), endX = timeToX(endTime);
		float handle = 12 * density;
		// 未选中的部分变暗
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, startX, h, paint);
		canvas.drawRect(endX, 0, w, h, paint);
		// 选中框和左右把手
		paint.setColor(isEnabled() ? 0xffffba00 : Color.GRAY);
		canvas.drawRect(startX, 0, endX, 3 * density, paint);
		canvas.drawRect(startX, h - 3 * density, endX, h, paint);
		canvas.drawRect(Math.max(0, startX - handle), 0, Math.max(handle, startX), h, paint);
		canvas.drawRect(Math.min(endX, w - handle), 0, Math.min(w, endX + handle), h, paint);
		// 选中时长
		String text = (endTime - startTime) / 1000 + "秒";
		paint.setColor(Color.WHITE);
		canvas.drawText(text, (startX + endX - paint.measureText(text)) / 2, h / 2 + paint.getTextSize() / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || duration <= 0 || getWidth() == 0) {
			return false;
		}
		// x is clamped to the view and then scaled to a time. x 150 in a 600 px view over 60000 ms
		// gives 15000.
		long time = (long) (Math.max(0, Math.min(event.getX(), getWidth())) * duration / getWidth());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 拖离手指更近的把手
				dragging = Math.abs(time - startTime) <= Math.abs(time - endTime) ? 1 : 2;
				getParent().requestDisallowInterceptTouchEvent(true);
				// 按下时把手也跳到手指位置
			case MotionEvent.ACTION_MOVE:
				if (dragging == 1) {
					// The handles stay at least MIN_RANGE apart and inside 0 to duration. When
					// endTime is under one second, start is held at 0.
					startTime = Math.max(0, Math.min(time, endTime - MIN_RANGE));
				} else if (dragging == 2) {
					endTime = Math.min(duration, Math.max(time, startTime + MIN_RANGE));
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = 0;
				break;
		}
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Redraws because the frame color depends on isEnabled.
		super.setEnabled(enabled);
		invalidate();
	}
}
