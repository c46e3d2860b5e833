/*
 * Bottom action sheet with pause, refresh, delete and cancel buttons. Pause, refresh and delete
 * pass the tapped view to an optional listener and then close the dialog; cancel only closes it.
 * Both constructors run init, which lays out the window and wires the buttons. Callers may fetch
 * the pause text view to change its label.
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

public class RecruitActionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnRecruitActionListener listner;
    private TextView pauseRecover_tv;

    public RecruitActionDialog(Context context) {
        super(context);
        init(context);
    }

    public RecruitActionDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Window attributes are applied before the content view, pinning the dialog to the bottom at
     * full width with wrapped height. The pause view is looked up a second time to keep a typed
     * reference for getPauseRecover_tv.
     */
    private void init(Context context){
        this.context=context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.dialog_recruit_action, null);
        setContentView(contentView);
        contentView.findViewById(R.id.pause).setOnClickListener(this);
        contentView.findViewById(R.id.refresh).setOnClickListener(this);
        contentView.findViewById(R.id.delete).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
       pauseRecover_tv=(TextView) contentView.findViewById(R.id.pause);
    }

    @Override
    public void onClick(View v) {
        // Listener calls come before dismiss, so they run while the dialog is still showing.
        // Without a listener, every button simply closes the dialog.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.refresh:
                if (listner != null) listner.onRefreshRecruit(v);
                dismiss();
                break;
            case R.id.pause:
                if (listner != null) listner.onPauseRecoverRecruit(v);
                dismiss();
                break;
            case R.id.delete:
                if (listner != null) listner.onDeleteRecruit(v);
                dismiss();
            default:
                break;
        }
    }

    public void setListner(OnRecruitActionListener listner) {
        this.listner = listner;
    }

    /**
     * Filled in by init, so it is available as soon as the dialog is constructed.
     */
    public TextView getPauseRecover_tv() {
        return pauseRecover_tv;
    }

    public interface OnRecruitActionListener{
        void onPauseRecoverRecruit(View view);
        void onDeleteRecruit(View view);
        void onRefreshRecruit(View view);
    }
}
