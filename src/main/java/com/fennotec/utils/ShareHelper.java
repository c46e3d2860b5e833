/*
 * Implements both share dialogs' listeners with one behaviour. Each of the four share entries
 * builds a plain-text send intent from getShare and opens the system chooser on the given
 * activity. Subclasses supply the content. The activity dialog's cancel entry does nothing here
 * unless a subclass overrides it.
 */
package com.fennotec.utils;

import android.app.Activity;
import android.content.Intent;

import com.fennotec.component.HuodongShareDialog;
import com.fennotec.component.ShareDialog;

/**
 * The share menus' listener: every WeChat and QQ entry hands the share (title, text, link) to the
 * apps that take ACTION_SEND. The host says what is shared and what a report does.
 */
public abstract class ShareHelper implements ShareDialog.ShareDialogActionListenr,
		HuodongShareDialog.HuodongShareDialogActionListenr {
	private Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/** Title, text and link, read when an entry is tapped. */
	protected abstract String[] getShare();

	private void send() {
		// getShare is read on every tap and must return at least three strings in order: title,
		// text and link. The text and link are joined with a newline.
		String[] share = getShare();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, share[0]);
		intent.putExtra(Intent.EXTRA_TEXT, share[1] + "\n" + share[2]);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}

	@Override
	public void onClickWechatMoment() {
		send();
	}

	@Override
	public void onClickQzone() {
		send();
	}

	@Override
	public void onClickWechat() {
		send();
	}

	@Override
	public void onClickQQ() {
		send();
	}

	@Override
	public void onClickHuodongCancel() {
	}
}
