/*
 * Shows whether the user is a company VIP, read from ac.isCompanyVip(); it makes no request and
 * offers only a back button.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

/**
 * 企业会员：显示登录时得到的会员状态；应用内不收费，也没有开通会员的接口
 */
public class EnterpriseVipActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_vip);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("企业会员").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		TextView state_tv = findView(R.id.state);
		// The text is fixed at creation, so a status change shows only when the screen is opened
		// again.
		state_tv.setText(ac.isCompanyVip() ? "您已是企业会员" : "您还不是企业会员");
	}
}
