/*
 * Cuts a time range out of an MP4 with mp4parser and reports through one shared callback.
 * startTrim moves the start back to a key frame of the first track that has sync samples. It then
 * converts the start and end seconds into sample indices for each track, wraps each non-empty
 * range in a CroppedTrack and writes the new movie to dst. reckonFrameTime uses the movie header's
 * duration to space thumbnails evenly.
 */
package com.peltavik.util.editvideo;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * MP4 视频剪切（mp4parser），起点对齐到不晚于它的关键帧
 */
public class TrimVideoUtils {

	// 视频文件不存在
	private static final int ERROR_NO_FILE = -10;
	// 线程被中断，停止裁剪
	private static final int ERROR_STOPPED = -9;
	// 剪切范围内没有内容
	private static final int ERROR_RANGE = -8;

	private static TrimVideoUtils instance;

	/**
	 * Read once at the start of startTrim, so replacing the callback during a trim does not
	 * redirect that trim's result.
	 */
	private TrimFileCallBack trimCallBack;

	public interface TrimFileCallBack {
		void trimError(int eType);

		void trimCallback(boolean isNew, int startS, int endS, int vTotal, File file, File trimFile);
	}

	public static synchronized TrimVideoUtils getInstance() {
		if (instance == null) {
			instance = new TrimVideoUtils();
		}
		return instance;
	}

	/** 传 null 清除回调 */
	public void setTrimCallBack(TrimFileCallBack callBack) {
		trimCallBack = callBack;
	}

	/**
	 * 缩略图间隔（毫秒）：按约 time 毫秒一张把视频等分；读不到时长时返回 time
	 */
	public double reckonFrameTime(File video, double time) {
		long duration = getDuration(video);
		if (duration <= 0) {
			return time;
		}
		// The thumbnail count is rounded and is at least one. A 10000 ms video with time 3000
		// gives 3 thumbnails spaced 3333.3 ms apart.
		long count = Math.max(1, Math.round(duration / time));
		return (double) duration / count;
	}

	/** 视频时长（毫秒），读不到返回 0 */
	private long getDuration(File video) {
		if (!video.exists()) {
			return 0;
		}
		IsoFile isoFile = null;
		try {
			isoFile = new IsoFile(video.getAbsolutePath());
			MovieHeaderBox mvhd = isoFile.getMovieBox().getMovieHeaderBox();
			// The header duration is in timescale units, so 90000 units at timescale 600 give
			// 150000 ms.
			return mvhd.getDuration() * 1000 / mvhd.getTimescale();
		} catch (Exception e) {
			return 0;
		} finally {
			if (isoFile != null) {
				try {
					isoFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把 src 的 startS 到 endS 秒写入 dst，结果通过回调通知；读写失败时抛出异常
	 */
	public void startTrim(boolean isNew, int startS, int endS, File src, File dst) throws Exception {
		TrimFileCallBack callBack = trimCallBack;
		if (!src.exists()) {
			if (callBack != null) {
				callBack.trimError(ERROR_NO_FILE);
			}
			return;
		}
		Movie movie = MovieCreator.build(src.getAbsolutePath());
		List<Track> tracks = movie.getTracks();
		try {
			// 视频轨的起点前移到关键帧，所有轨道用同一个起点
			double start = startS;
			for (Track track : tracks) {
				if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
					start = syncTimeBefore(track, start);
					break;
				}
			}
			int vTotal = 0;
			Movie result = new Movie();
			// 保留画面旋转
			result.setMatrix(movie.getMatrix());
			for (Track track : tracks) {
				long timescale = track.getTrackMetaData().getTimescale();
				// vTotal ends as the longest track's length in whole seconds.
				vTotal = Math.max(vTotal, (int) (track.getDuration() / timescale));
				long from = sampleAt(track, start);
				long to = sampleAt(track, endS);
				// A track with no samples inside the range is left out rather than written empty.
				if (to > from) {
					result.addTrack(new CroppedTrack(track, from, to));
				}
			}
			// Checked after the tracks are prepared and before the file is built and written, so
			// an interrupted thread writes nothing.
			if (Thread.currentThread().isInterrupted()) {
				if (callBack != null) {
					callBack.trimError(ERROR_STOPPED);
				}
				return;
			}
			if (result.getTracks().isEmpty()) {
				if (callBack != null) {
					callBack.trimError(ERROR_RANGE);
				}
				return;
			}
			Container out = new DefaultMp4Builder().build(result);
			dst.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(dst);
			try {
				out.writeContainer(fos.getChannel());
			} finally {
				fos.close();
			}
			if (callBack != null) {
				// startS is reported as requested, not as the key-frame start actually used.
				callBack.trimCallback(isNew, startS, endS, vTotal, src, dst);
			}
		} finally {
			// Runs on every exit after MovieCreator.build, including the early returns and thrown
			// exceptions.
			for (Track track : tracks) {
				track.close();
			}
		}
	}

	/** 不晚于 time 秒的最后一个关键帧的时间（秒） */
	private double syncTimeBefore(Track track, double time) {
		long[] syncSamples = track.getSyncSamples();
		long[] durations = track.getSampleDurations();
		long timescale = track.getTrackMetaData().getTimescale();
		// Sync sample numbers are 1-based and are walked in order, and each one reached at or
		// before target updates result. With timescale 1000, 40-unit samples and sync samples 1,
		// 26 and 51, time 1.5 s gives target 1500. Sample 26 starts at 1000, and sample 51 starts
		// at 2000, past target, so 1.0 s is returned.
		long target = Math.round(time * timescale);
		long t = 0, result = 0;
		int s = 0;
		// 关键帧序号从 1 开始，用整数时间单位累加避免误差
		for (int i = 0; i < durations.length && s < syncSamples.length && t <= target; i++) {
			if (syncSamples[s] == i + 1) {
				result = t;
				s++;
			}
			t += durations[i];
		}
		return (double) result / timescale;
	}

	/** 第一个开始时间不早于 time 秒的样本序号（从 0 开始），超出时返回样本数 */
	private long sampleAt(Track track, double time) {
		long[] durations = track.getSampleDurations();
		long target = Math.round(time * track.getTrackMetaData().getTimescale());
		long t = 0;
		for (int i = 0; i < durations.length; i++) {
			// With timescale 1000 and 40-unit samples, 1.0 s gives target 1000 and returns index
			// 25, the sample that starts exactly there.
			if (t >= target) {
				return i;
			}
			t += durations[i];
		}
		return durations.length;
	}
}
