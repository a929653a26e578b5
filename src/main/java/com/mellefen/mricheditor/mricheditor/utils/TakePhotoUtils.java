/*
 * Thin wrapper that passes the Context and Uri straight to GetPicturePath.getPath and returns its
 * answer unchanged.
 */
package com.mellefen.mricheditor.mricheditor.utils;

import android.content.Context;
import android.net.Uri;

import com.peltavik.util.GetPicturePath;

/**
 * 取图片的工具
 */
public class TakePhotoUtils {

	/**
	 * 相册、拍照返回的 Uri 转成本地文件路径，取不到时返回 null
	 */
	public static String getRealFilePathByUri(Context context, Uri uri) {
		return GetPicturePath.getPath(context, uri);
	}
}
