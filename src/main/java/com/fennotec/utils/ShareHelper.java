package com.fennotec.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a share (title, text, link) to the apps that take ACTION_SEND; the WeChat and QQ entries of
 * the share dialogs all end here.
 */
public class ShareHelper {
	public static void share(Activity activity, String title, String text, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
