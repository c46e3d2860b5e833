/*
 * Wraps starting an activity, with or without extras and for a result, from an activity or from a
 * support fragment. It also provides a click listener that closes an activity and a short toast.
 */
package com.fennotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * 界面跳转与提示
 */
public class UIHelper {
	public static void jump(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void jump(Activity activity, Class<?> cls, Bundle bundle) {
		activity.startActivity(new Intent(activity, cls).putExtras(bundle));
	}

	public static void jumpForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	public static void jumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
	}

	/**
	 * Started through the fragment, so the result is delivered to that fragment's
	 * onActivityResult.
	 */
	public static void jumpForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), cls).putExtras(bundle), requestCode);
	}

	/** 点击关闭页面 */
	public static View.OnClickListener finish(final Activity activity) {
		// Each call returns a new listener bound to the activity, and it can be set on any number
		// of views.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}

	public static void t(Context context, String msg) {
		// Always short; earlier toasts are not cancelled, so rapid calls queue up.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
