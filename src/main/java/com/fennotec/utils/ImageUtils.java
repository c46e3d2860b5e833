/*
 * Scales a bitmap to exactly the given width and height with filtering, without keeping the aspect
 * ratio.
 */
package com.fennotec.utils;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtils {
	/** 按宽高缩放图片 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
