/*
 * Sets up process-wide services when the application starts: crash reporting, text-to-speech, the
 * map SDK with a location service, the image loader and, only in the main and push processes, the
 * instant-messaging client. It keeps a static instance, the location service and the speech engine
 * so other classes can reach them through static methods. Those static accessors depend on
 * onCreate having run first. When memory is trimmed or the process ends, a comment state of 1 is
 * written through SendHomeCricleInfo.
 */
package com.peltavik.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.mob.MobApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.peltavik.baidu.BDListener;
import com.peltavik.baidu.BDLocationService;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.rongyun.entrty.MyReceiveMessageListener;
import com.peltavik.util.Constants;
import com.pgyersdk.crash.PgyCrashManager;
import com.qiniu.android.storage.UploadManager;

import io.rong.imkit.RongIM;

import java.io.File;

public class NpApplication extends MobApplication implements TextToSpeech.OnInitListener {
	
	/**
	 * Set in onCreate and returned by getInstance; it is null before onCreate runs.
	 */
	private static NpApplication instance;
	/**
	 * Public and static so the start, stop and check helpers can work on it; it is null until
	 * onCreate.
	 */
	public static BDLocationService locationService;
	private UploadManager uploadManager;
	private static  TextToSpeech  myTts;
	/**
	 * Becomes true in onInit and is never reset; getTTS checks it.
	 */
	private static boolean isSpeaking = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		//蒲公英
		PgyCrashManager.register(this, "YOUR_PGYER_APP_ID");
		instance = this;
		// TTS对象的初始化
        myTts = new TextToSpeech(this, this);
		SDKInitializer.initialize(this);
		locationService = new BDLocationService(getApplicationContext());
		locationService.registerListener(new BDListener());
		initImageLoader(getApplicationContext());
		
		/**
		 * 融云即时通信初始化
		 */
		if ("com.peltavik.activity".equals(getCurProcessName(getApplicationContext())) || "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
			// Limited to the main and push processes so the client is not set up again in other
			// processes of the app; getCurProcessName may return null, which matches neither name.
			RongIM.init(this);
			//自定义融云消息接受监听
			RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
		}
	}
	
	/**
	 * 程序终止的时候执行,不一定执行
	 */
	@Override
	public void onTerminate() {
		// Records comment state 1 before shutdown; onTrimMemory writes the same value because
		// onTerminate may not run.
		SendHomeCricleInfo.commentState(1);
		super.onTerminate();
	}
	
	/**
	 * 低内存的时候执行
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	/**
	 * 程序在内存清理的时候执行
	 * @param level
	 */
	@Override
	public void onTrimMemory(int level) {
		SendHomeCricleInfo.commentState(1);
		super.onTrimMemory(level);
	}
	
	public UploadManager getQiNiuUploadManager() {
		// Created on first call and reused after that.
		if(uploadManager == null) {
			uploadManager = new UploadManager();
		}
		return uploadManager;
	}
	
	/**
	 * Five loader threads; LIFO order means the most recently requested images load first. The
	 * downloader waits up to 3000 ms to connect and 5000 ms to read. Disc files are named by the
	 * MD5 of their key and stored under Constants.IMAGE_PATH.
	 */
	private void initImageLoader(Context context) {
		File cacheDir = new File(Constants.IMAGE_PATH);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory() // 拒绝缓存不同尺寸的图片到内存器中
				.memoryCache(
						new UsingFreqLimitedMemoryCache(10 * 1024 * 1024)) // 10MB内存缓存
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024) // 50
																					// MB存储卡缓存
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 文件名
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(1000) // 缓存文件个数/
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 3000, 5000)).build();

		ImageLoader.getInstance().init(config);
	}
	
	 private String getCurProcessName(Context context) {  
         // Finds this process by matching its pid against the running processes and returns that
         // process's name, or null when none matches.
         int pid = android.os.Process.myPid();  
         ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
         for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {  
                  if (appProcess.pid == pid) {  
                        return appProcess.processName;  
                  }  
         }  
         return null;  
	 }  
	
	public static NpApplication getInstance() {
		return instance;
	}
	
	public static void startBDlocation() {
		// Calls start only when the service is not already running, so repeated calls do nothing.
		if(!locationService.isLocationServiceStarted()) {
			locationService.start();
		}
	}
	
	public static void stopBDlocation() {
		if(locationService.isLocationServiceStarted()) {
			locationService.stop();
		}
	}
	
	public static boolean isBDlocation() {
		return locationService.isLocationServiceStarted();
	}

	@Override
	public void onInit(int status) {
		// Marks the engine ready whatever status it reports.
		isSpeaking = true;
	}
	public static TextToSpeech getTTS() {
		// Callers get null until onInit has run, so they must check for null.
		if(isSpeaking) {
			return myTts;
		}
		return null;
	}
	
}
