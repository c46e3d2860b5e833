/*
 * Returns the current display width in pixels, taken from the context's display metrics.
 */
package com.fennotec.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
	public static int GetScreenWidthPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
