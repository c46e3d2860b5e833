/*
 * A plain stand-in for a push service (a server that sends messages to devices), which can't be
 * had here; written for this project. register() gives the device its token, made once and kept.
 * deliver() plays the push server: it hands one message (a JSON object) to the app's own receiver
 * as a broadcast with the action ACTION_MESSAGE and the JSON in the extra EXTRA_MESSAGE.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {
	public static final String ACTION_MESSAGE = "push.intent.MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	public static String register(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		String token = sp.getString("device_token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_token", token).commit();
		}
		return token;
	}

	public static void deliver(Context context, String json) {
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, json);
		context.sendBroadcast(intent);
	}
}
