/*
 * Turns an image or video Uri into a local file path. File Uris give their path directly, while
 * media-document and content Uris are looked up in the media store's data column. When no path
 * comes back, the content is copied into the app cache and the copy's path is returned.
 */
package com.peltavik.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把相册、文档或文件 Uri 转成本地文件路径
 */
public class GetPicturePath {

	/**
	 * file:// 直接取路径；相册 Uri 查 _data 列，查不到时把内容复制到缓存目录。都取不到时返回 null
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 如 "image:123"
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			// Only the type "video" goes to the video table; any other type is looked up among
			// images.
			Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// The last piece after the colon is the row id, matched against _id.
			path = getDataColumn(context, contentUri, "_id=?", new String[] { split[split.length - 1] });
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Other content Uris are queried as they are, with no selection.
			path = getDataColumn(context, uri, null, null);
		}
		return path != null ? path : copyToCache(context, uri);
	}

	/** 查询 _data 列 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			// Only the first row is read; a null cursor or an empty result falls through to null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			// 没有 _data 列或无权读取
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 拿不到真实路径时，把内容复制到缓存目录，返回副本路径 */
	private static String copyToCache(Context context, Uri uri) {
		String name = uri.getLastPathSegment();
		// Example: a last segment "my pic(1)" becomes the millisecond time plus "_my_pic_1_", and
		// since that has no dot, ".jpg" is added.
		name = System.currentTimeMillis() + "_" + (name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
		if (!name.contains(".")) {
			name += ".jpg";
		}
		File file = new File(context.getCacheDir(), name);
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// A null stream counts as failure and gives null.
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
