/*
 * Downloads an installer file named by the Key_Down_Url extra on a background thread, writes it to
 * app storage and passes it to the package installer. Progress is shown in one ongoing
 * notification under NOTIFY_ID, redrawn on the main thread through handler; the download thread
 * only posts to it. install and fail both run on the main thread, replace or remove that
 * notification, and stop the service.
 */
package com.fennotec.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.fennotec.AppContext;
import com.fennotec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（Key_Down_Url）：通知栏显示进度，下载完交给系统安装器
 */
public class UpdateService extends Service {
	/**
	 * One id is reused, so each progress update and the failure notice replace the same
	 * notification.
	 */
	private static final int NOTIFY_ID = 1000;
	private NotificationManager notificationManager;
	/**
	 * Bound to the main looper, so runnables posted from the download thread run on the main
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private String appName;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		appName = intent.getStringExtra("Key_App_Name");
		final String url = intent.getStringExtra("Key_Down_Url");
		// Shows 0% at once, before the thread starts.
		showProgress(0);
		new Thread() {
			@Override
			public void run() {
				try {
					final File file = download(url);
					handler.post(new Runnable() {
						@Override
						public void run() {
							install(file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							fail();
						}
					});
				}
			}
		}.start();
		// If the process is killed, the download is not restarted.
		return START_NOT_STICKY;
	}

	private File download(String url) throws IOException {
		// AppContext.server builds the address to fetch; the extra as given is still used for the
		// file name below.
		HttpURLConnection conn = (HttpURLConnection) new URL(AppContext.server(url)).openConnection();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + conn.getResponseCode());
		File dir = getExternalFilesDir(null);
		// The file takes the url's last path segment, so ".../app.apk" gives app.apk. Internal
		// storage is used when external app storage is unavailable.
		File file = new File(dir == null ? getFilesDir() : dir, url.substring(url.lastIndexOf('/') + 1));
		// getContentLength is -1 when the server sends no length; total is then not positive and
		// the percentage stays 0.
		long total = conn.getContentLength(), done = 0;
		int shown = 0;
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			done += n;
			// Whole percent of bytes received. A redraw is posted only after a rise of 5 or more:
			// a chunk that jumps from 4% to 12% posts once and sets shown to 12, so the next post
			// waits for 17%.
			final int percent = total > 0 ? (int) (done * 100 / total) : 0;
			// 每涨 5% 刷新一次通知
			if (percent >= shown + 5) {
				shown = percent;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showProgress(percent);
					}
				});
			}
		}
		out.close();
		in.close();
		conn.disconnect();
		return file;
	}

	private void showProgress(int percent) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.update_notification_item);
		views.setTextViewText(R.id.notificationTitle, appName + " 正在下载");
		views.setTextViewText(R.id.notificationPercent, percent + "%");
		views.setProgressBar(R.id.notificationProgress, 100, percent, false);
		// Ongoing, so the user cannot swipe the notification away while the download runs.
		notificationManager.notify(NOTIFY_ID, new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views).setOngoing(true).build());
	}

	private void install(File file) {
		// The progress notification is removed before the installer opens.
		notificationManager.cancel(NOTIFY_ID);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The installer is opened by a file Uri with the package archive type, in a new task
		// because a service has no task of its own.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	private void fail() {
		// The failure notice reuses NOTIFY_ID to replace the progress notification; it is not
		// ongoing, and auto-cancel lets a tap clear it.
		notificationManager.notify(NOTIFY_ID, new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_warning)
				.setContentTitle(appName).setContentText("下载失败，请稍后再试")
				.setAutoCancel(true).build());
		stopSelf();
	}
}
