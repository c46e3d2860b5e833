/*
 * Handles a push broadcast. The JSON message in the intent extra becomes a PushModel, which is put
 * at the head of the list stored under push_list, and the show_red flag is set. It is then posted
 * as a notification; tapping it opens MainActivity with the model attached.
 */
package com.fennotec.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotec.AppContext;
import com.fennotec.model.PushModel;
import com.fennotec.ui.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import push.PushClient;

/**
 * 收到推送：存入消息列表 push_list（新的在前），点亮“我的”红点，发通知；点通知打开首页并带上这条消息
 */
public class PushReceiver extends BroadcastReceiver {

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		AppContext ac = (AppContext) context.getApplicationContext();
		// A missing or empty extra gives a null model, and the receiver then does nothing.
		PushModel model = new Gson().fromJson(intent.getStringExtra(PushClient.EXTRA_MESSAGE), PushModel.class);
		if (model == null)
			return;
		// Null on the first push, when nothing has been saved yet. The cast is unchecked, so only
		// a list of PushModel may ever be stored under push_list.
		ArrayList<PushModel> list = (ArrayList<PushModel>) ac.readObject("push_list");
		if (list == null)
			list = new ArrayList<PushModel>();
		list.add(0, model);
		ac.saveObject(list, "push_list");
		ac.setBoolean("show_red", true);

		Intent open = new Intent(context, MainActivity.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		open.putExtra("isFromNotify", true);
		open.putExtra("pushMode", model);
		// The list size is both the notification id and the PendingIntent request code, so each
		// message gets its own notification and intent. With two messages stored, the new one
		// makes the size, and so the id, 3.
		int id = list.size();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(model.getTitle())
				.setContentText(model.getContent())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
