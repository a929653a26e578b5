/*
 * Prepares an image file's bytes for upload at 2 MB or less. A bounds-only decode first checks
 * that the file is an image, and small files are then read as they are. Larger ones are decoded at
 * a power-of-two sample and re-encoded as JPEG at falling quality, with the bitmap halved whenever
 * even quality 10 stays over the limit.
 */
package com.peltavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class ShwBitMapTools {

	private static final int MAX_SIZE = 2 * 1024 * 1024;// 2M
	private static final int MAX_PIXELS = 2560 * 2560;// 解码时的最大像素数，防止内存溢出

	/**
	 * 读取图片：不超过 2M 的原样返回文件内容，超过的压成不超过 2M 的 jpg。不是图片或读不出时返回 null
	 */
	public byte[] scalTwoM(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		File file = new File(path);
		if (file.length() <= MAX_SIZE) {
			return readFile(file);
		}
		// 先按比例缩小解码
		int sample = 1;
		// Example: 6000x4000 is 24 million pixels, over MAX_PIXELS; sample 2 gives 3000x2000, 6
		// million, which fits. The long cast keeps the product from overflowing.
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > MAX_PIXELS) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			// 逐步降低质量，仍超过 2M 时把图片缩小一半再来
			for (int quality = 90; quality >= 10; quality -= 10) {
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				if (out.size() <= MAX_SIZE) {
					bitmap.recycle();
					return out.toByteArray();
				}
			}
			// A bitmap under 2 px on a side cannot be halved, so the method gives up with null.
			if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
				bitmap.recycle();
				return null;
			}
			Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			bitmap.recycle();
			bitmap = smaller;
		}
	}

	private byte[] readFile(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
