/*
 * Tip screen for an enterprise-upgrade request, with close controls that leave it. With type 1,
 * the value it starts with and keeps here, the close icon and text return RESULT_OK before
 * finishing, and the enter button is hidden. Any other type just finishes and keeps the button,
 * which jumps to MainActivity.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.fennotec.AppManager;
import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.resume.UpdateToEnterpriseActivity;
import com.fennotec.utils.UIHelper;

/**
 * 升级企业的提示页面
 * 
 * type为1时，点击关闭会返回RESULT_OK，调用方可在onActivityResult中处理
 *
 */
public class UpdateToEnterpriseTipActivity extends BaseActivity implements OnClickListener{
	private CTopbarView topbar;
	private TextView tip_tv;
	private Button enter_btn;
	
	private int type = 1;//1:关闭时返回结果并隐藏进入按钮  其他:关闭时直接结束页面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_to_enterprise_tip);
		initView();
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("升级申请");
		tip_tv=findView(R.id.tip);
		enter_btn=findView(R.id.enter);
		enter_btn.setOnClickListener(this);
		if(type==1){
			topbar.setLeftImageButton(R.drawable.c_back,backClickListener)
			.setBackText("关闭",backClickListener);
			enter_btn.setVisibility(View.GONE);
		}
		else{
			topbar.setLeftImageButton(R.drawable.c_back,UIHelper.finish(_activity))
			.setBackText("关闭",UIHelper.finish(_activity));
		}
	}

	private OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setResult(RESULT_OK);
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			UIHelper.jump(_activity,MainActivity.class);
			break;
		}
	}
	
	/**
	 * Unlike the close controls, the back key sets no result before finishing.
	 */
	@Override
	public void onBackPressed() {
		finish();
		//让升级企业的那个页面也关闭了
		AppManager.getAppManager().finishActivity(UpdateToEnterpriseActivity.class);
	}
}
