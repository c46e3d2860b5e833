/*
 * Bottom sheet dialog with agree, refuse and cancel buttons. Agree and refuse pass the tapped view
 * to an optional listener before closing, while cancel only closes. Both constructors run init,
 * which sets the window layout and wires all three buttons to this dialog's onClick.
 */
package com.fennotec.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennotec.R;

public class MyHuoDongJoinActionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnMyHuoDongJoinActionListener listner;

    public MyHuoDongJoinActionDialog(Context context) {
        super(context);
        init(context);
    }

    public MyHuoDongJoinActionDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Window attributes are set before the layout is inflated, so the dialog sits at the bottom at
     * full width with its height wrapping the content; a tap outside cancels it.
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
        View contentView = View.inflate(context, R.layout.dialog_myhuodong_join_action, null);
        setContentView(contentView);
        contentView.findViewById(R.id.agree).setOnClickListener(this);
        contentView.findViewById(R.id.refuse).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still on screen.
        // With no listener set, agree and refuse just close the dialog.
        switch (v.getId()) {
            case R.id.agree:
                if (listner != null) listner.onAgree(v);
                dismiss();
                break;
            case R.id.refuse:
                if (listner != null) listner.onRefuse(v);
            	dismiss();
                break;
            case R.id.cancel:
                dismiss();
            default:
                break;
        }
    }

    /**
     * Setting null later makes agree and refuse only dismiss.
     */
    public void setListner(OnMyHuoDongJoinActionListener listner) {
        this.listner = listner;
    }

    public interface OnMyHuoDongJoinActionListener{
        void onAgree(View view);
        void onRefuse(View view);
    }
}
