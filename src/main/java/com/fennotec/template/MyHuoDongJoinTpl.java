/*
 * Lets the user review one sign-up request in a list row. setBean shows the applicant's picture
 * and message. It also shows either the action button, for pending status "1", or a label, for
 * agreed "2" or refused "3". The button opens a bottom dialog whose agree or refuse choice calls
 * action, which records the status and the bean and then sends the request with this row as the
 * ApiCallback. The callbacks re-enable the button. On success they also write the status into the
 * saved bean and refresh the adapter, so the row rebinds with its label.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.api.ApiCallback;
import com.fennotec.component.MyHuoDongJoinActionDialog;
import com.fennotec.model.MyHuoDongJoinList;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

public class MyHuoDongJoinTpl extends BaseTpl<MyHuoDongJoinList.MyHuoDongJoin> implements View.OnClickListener, MyHuoDongJoinActionDialog.OnMyHuoDongJoinActionListener,ApiCallback{

    private ImageView image_img;
    private TextView message_tv;
    private Button    actionBtn;
    private TextView state_tv;
    private MyHuoDongJoinList.MyHuoDongJoin bean;
    /**
     * Remembers which status was sent, and for which join, so the async result knows which label
     * and status to apply, even once the row shows another join.
     */
    private String tempStatus;
    private MyHuoDongJoinList.MyHuoDongJoin tempBean;

    public MyHuoDongJoinTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyHuoDongJoinTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	image_img = (ImageView) findView(R.id.image);
	message_tv = (TextView) findView(R.id.message);
	actionBtn = (Button) findView(R.id.action);
	state_tv = (TextView) findView(R.id.state);

	actionBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_apply_manage_list;
    }

    @Override
    public void setBean(MyHuoDongJoinList.MyHuoDongJoin bean, int position) {
	this.bean = bean;
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getJoin_user_pic(), image_img);
	message_tv.setText(bean.getMsg());
	// A status other than 1, 2 or 3 matches no branch, so the button and the label keep whatever
	// visibility the row had from its previous bind.
	if ("1".equals(bean.getValid_status())) {
	    actionBtn.setVisibility(View.VISIBLE);
	    state_tv.setVisibility(View.GONE);
	} else if ("2".equals(bean.getValid_status())) {
	    actionBtn.setVisibility(View.GONE);
	    state_tv.setVisibility(View.VISIBLE);
	    state_tv.setText("已同意");
	} else if ("3".equals(bean.getValid_status())) {
	    actionBtn.setVisibility(View.GONE);
	    state_tv.setVisibility(View.VISIBLE);
	    state_tv.setText("已拒绝");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.action:
	    // The dialog reports the choice back through onAgree or onRefuse on this row, using the
	    // listener set below.
	    MyHuoDongJoinActionDialog dialog = new MyHuoDongJoinActionDialog(getContext(), R.style.bottom_dialog);
	    dialog.setListner(this);
	    dialog.show();
	    break;
	}
    }

    @Override
    public void onAgree(View view) {
	action("2");
    }

    @Override
    public void onRefuse(View view) {
	action("3");
    }
    
    private void action(String status){
	tempStatus = status;
	tempBean = bean;
	ac.api.validHuoDongJoin(this, bean.getJoin_id(), status);
    }

    @Override
    public void onApiStart(String tag) {
	// The button stays disabled until a result arrives, so a second tap cannot send another
	// request. onApiSuccess, onApiFailure and onParseError each re-enable it.
	actionBtn.setEnabled(false);
    }

    @Override
    public void onApiLoading(long count, long current, String tag) {
	
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
	actionBtn.setEnabled(true);
        // On success only the saved bean's status changes. The adapter refresh rebinds rows, and
        // setBean then hides the button and shows 已同意 or 已拒绝. An error code is passed to
        // handleErrorCode and the status is left unchanged.
        if(res.isOK()){
            if ("2".equals(tempStatus)) {
		UIHelper.t(getContext(), "同意成功");
		tempBean.setValid_status("2");
            }
            if ("3".equals(tempStatus)) {
		UIHelper.t(getContext(), "拒绝成功");
		tempBean.setValid_status("3");
            }
            adapter.notifyDataSetChanged();
        }else{
            ac.handleErrorCode(getContext(), res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
	// On a network failure the status is left as it was, so the button is usable again for another
	// try.
	t.printStackTrace();
	UIHelper.t(getContext(), "网络异常");
	actionBtn.setEnabled(true);
    }

    @Override
    public void onParseError(String tag) {
	UIHelper.t(getContext(), "数据解析异常");
	actionBtn.setEnabled(true);
    }
}
