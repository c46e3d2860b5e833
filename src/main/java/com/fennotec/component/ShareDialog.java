/*
 * Bottom share dialog with four share targets, a report button and cancel. Taps on a share target
 * or report are forwarded to the optional listener, and every button then closes the dialog. Both
 * constructors run init, so the window layout and click wiring are in place before the caller sets
 * a listener or shows the dialog. The report text view is exposed so callers can change it.
 */
package com.fennotec.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennotec.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ShareDialogActionListenr listener;
    private TextView report_tv;

    public ShareDialog(Context context) {
        super(context);
        init(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Gravity, width and height are written into the window attributes before the content is set.
     * The result is a full-width sheet at the bottom whose height fits the layout, and a tap
     * outside cancels it.
     */
    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.dialog_share, null);
        setContentView(contentView);
        contentView.findViewById(R.id.wechatMoment).setOnClickListener(this);
        contentView.findViewById(R.id.qzone).setOnClickListener(this);
        contentView.findViewById(R.id.wechat).setOnClickListener(this);
        contentView.findViewById(R.id.qq).setOnClickListener(this);
        report_tv=(TextView) contentView.findViewById(R.id.report);
        contentView.findViewById(R.id.report).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each forwarding case calls the listener before dismiss, so a listener that opens another
        // screen does so while this dialog is still up. With a null listener these taps only close
        // the dialog. Unknown ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.wechatMoment:
                if (listener != null) listener.onClickWechatMoment();
                dismiss();
                break;
            case R.id.qzone:
                if (listener != null) listener.onClickQzone();
                dismiss();
                break;
            case R.id.wechat:
                if (listener != null) listener.onClickWechat();
                dismiss();
                break;
            case R.id.qq:
                if (listener != null) listener.onClickQQ();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.report:
            	if (listener != null) listener.onClickReport();
            	dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the current listener; null turns off forwarding but not dismissal.
     */
    public void setListenr(ShareDialogActionListenr listenr){
        this.listener=listenr;
    }

    public interface ShareDialogActionListenr {
        void onClickWechatMoment();
        void onClickQzone();
        void onClickWechat();
        void onClickQQ();
        void onClickReport();
    }

	public TextView getReport_tv() {
		return report_tv;
	}
	
	
}
