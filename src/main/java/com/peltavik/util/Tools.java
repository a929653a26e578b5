package com.peltavik.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.NpApplication;
import com.peltavik.lib.db.util.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具：时间、编码、图片、偏好设置、分享
 */
public class Tools {

	/**
	 * Every preference helper below opens the file with this name, and clearSharedPreferences
	 * wipes every key in it at once.
	 */
	private static final String PREFERENCES_NAME = "npkj";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, and Calendar.SUNDAY is 1, so the array must stay
	 * in Sunday-first order.
	 */
	private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/**
	 * 图片地址转成图片加载器能用的地址：完整地址不变，本地文件加 file://，其余接在图片服务器后面
	 */
	public static String getImageUrl(String path) {
		if (TextUtils.isEmpty(path) || path.contains("://")) {
			return path;
		}
		if (path.startsWith("/")) {
			return ImageDownloader.Scheme.FILE.wrap(path);
		}
		// A relative path such as "up/1.png" becomes ImgApiUrl + "/up/1.png", so UserInfo.read()
		// must return a stored user here.
		return UserInfo.read().ImgApiUrl + "/" + path;
	}

	/**
	 * 头像地址
	 */
	public static String getImageUrl1(String path) {
		return getImageUrl(path);
	}

	/**
	 * A new formatter on each call means no SimpleDateFormat is shared between threads, since that
	 * class is not thread-safe; the device's default time zone applies.
	 */
	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** 当前月份 yyyy-MM */
	public static String getNowTimeMonth2() {
		return format("yyyy-MM");
	}

	/** 今天 yyyy-MM-dd */
	public static String getNowTimeToday() {
		return format("yyyy-MM-dd");
	}

	/** 今天 yyyy年MM月dd日 */
	public static String getTime2() {
		return format("yyyy年MM月dd日");
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getNowTime() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	/** 当前时间 yyyyMMddHHmmss */
	public static String getNowTime2() {
		return format("yyyyMMddHHmmss");
	}

	/** 今天是星期几，如 "星期三" */
	public static String StringData() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives indexes 0 to 6.
		return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 把文字中的 \\uXXXX 转回字符，其余文字不变
	 */
	public static String decodeUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < str.length()) {
			if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
				try {
					sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 不是转义，原样保留
				}
			}
			sb.append(str.charAt(i));
			i++;
		}
		return sb.toString();
	}

	/**
	 * 把非 ASCII 字符转成 \\uXXXX，便于服务器保存
	 */
	public static String utf8ToUnicode(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * 去掉 json 字符串值中的转义和引号
	 */
	public static String string2Json(String str) {
		if (str == null) {
			return null;
		}
		// The escaped quote is removed before bare quotes, so "\"a\\/b\"" first loses its slash
		// escape and ends as a/b.
		return str.replace("\\/", "/").replace("\\\"", "").replace("\"", "").trim();
	}

	public static void setTextViewBold(TextView textView) {
		textView.getPaint().setFakeBoldText(true);
	}

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static SharedPreferences preferences() {
		return NpApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPreferences(String key) {
		// A missing key yields "" rather than null, so callers test for emptiness.
		return preferences().getString(key, "");
	}

	public static void setSharedPreferences(String key, String value) {
		// apply() writes to disk in the background, but the new value is visible at once to
		// getSharedPreferences.
		preferences().edit().putString(key, value).apply();
	}

	public static void clearSharedPreferences() {
		preferences().edit().clear().apply();
	}

	/**
	 * 删除文件或整个文件夹
	 */
	public static void delete(File file) {
		// listFiles returns null for plain files and unreadable directories, which ends the
		// recursion. Children go first because File.delete only removes an empty directory, and
		// any failed delete is ignored.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * 把图片存成 jpg 放到图片目录，返回文件路径；没写成时删掉残缺的文件，返回 null
	 */
	public static String saveMyBitmap(String fileName, Bitmap bitmap) {
		File dir = new File(Constants.IMAGE_PATH);
		// The result of mkdirs is ignored; if the directory is missing, the FileOutputStream
		// constructor throws and the file is removed below.
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// When compress returns false, the stream is still closed and control falls through to
			// the delete, so no partial jpg is left.
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			if (saved) {
				return file.getPath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		file.delete();
		return null;
	}

	/**
	 * 读取图片，长宽缩到 900 以内
	 */
	public static Bitmap getBitmapFromSD900X900(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. For a file
		// that does not decode, those sizes are not above 900, so sample stays 1 and the second
		// decode returns null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Halving in powers of two: 3000x2000 goes 3000, then 1500, then 750 and 500, so sample is
		// 4 and the result is 750x500.
		while (options.outWidth / sample > 900 || options.outHeight / sample > 900) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 图片能否读出，能读出返回 true
	 */
	public static boolean isBitmapDamage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Returns true when the bounds decode finds positive dimensions, meaning the file reads as
		// an image, despite the method's name.
		return options.outWidth > 0 && options.outHeight > 0;
	}

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static int getVersionCode(Context context) {
		try {
			// Looking up the app's own package normally succeeds; 0 here and "" in getVersionName
			// are only fallbacks.
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 用系统分享发送标题和链接
	 */
	public static void showShare(String title, String url, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text extra carries the title, a space and the link, so targets that read only
		// EXTRA_TEXT still get both.
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		Intent chooser = Intent.createChooser(intent, "分享");
		// The chooser is started from the application context, not an activity, which Android only
		// allows with FLAG_ACTIVITY_NEW_TASK.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NpApplication.getInstance().startActivity(chooser);
	}
}
