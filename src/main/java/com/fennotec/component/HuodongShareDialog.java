/*
 * Bottom-anchored, full-width dialog offering share targets plus report and huodongCancel actions;
 * a tap forwards to an optional listener and the dialog then closes itself. Both constructors run
 * init, which sets the window attributes, inflates the layout and wires the buttons to onClick.
 * Because of that, a listener set later with setListenr still receives every tap. Callers can
 * reach the report text view to change it, or remove the huodongCancel button, but only after
 * construction, since init fills those fields.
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

public class HuodongShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private HuodongShareDialogActionListenr listener;
    private TextView report_tv;
    private TextView cancelHuodong;

    public HuodongShareDialog(Context context) {
        super(context);
        init(context);
    }

    public HuodongShareDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Window attributes are changed before setContentView, so the dialog opens pinned to the
     * bottom edge at full screen width, with its height wrapping the content. Two ids,
     * huodongCancel and cancel, both get this handler but lead to different cases in onClick.
     */
    public void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.huodong_share_dialog, null);
        setContentView(contentView);
        contentView.findViewById(R.id.huodongCancel).setOnClickListener(this);
        contentView.findViewById(R.id.wechatMoment).setOnClickListener(this);
        contentView.findViewById(R.id.qzone).setOnClickListener(this);
        contentView.findViewById(R.id.wechat).setOnClickListener(this);
        contentView.findViewById(R.id.qq).setOnClickListener(this);
        report_tv=(TextView) contentView.findViewById(R.id.report);
        cancelHuodong=(TextView) contentView.findViewById(R.id.huodongCancel);
        
        contentView.findViewById(R.id.report).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Share, report and huodongCancel taps notify the listener first and then dismiss, so the
        // listener runs while the dialog is still showing. With a null listener these taps only
        // close the dialog; the cancel id never notifies anyone.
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
            case R.id.huodongCancel:
            	if (listener != null) listener.onClickHuodongCancel();
            	dismiss();
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, but taps still dismiss the
     * dialog.
     */
    public void setListenr(HuodongShareDialogActionListenr listenr){
        this.listener=listenr;
    }

    public interface HuodongShareDialogActionListenr {
        void onClickWechatMoment();
        void onClickQzone();
        void onClickWechat();
        void onClickQQ();
        void onClickReport();
        void onClickHuodongCancel();
    }

	public TextView getReport_tv() {
		return report_tv;
	}
	
	/**
	 * GONE takes the button out of the layout rather than leaving a blank space; it relies on init
	 * having found the view.
	 */
	public void hideHuoDongCancel(){
		cancelHuodong.setVisibility(View.GONE);
	}
	
}
