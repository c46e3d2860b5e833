/*
 * Shows a fixed confirmation screen after an application succeeds, with a top-bar title and a back
 * button that closes the screen; nothing else on it reacts to input.
 */
package com.fennotec.ui.me;

import android.os.Bundle;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

public class ApplySuccess extends BaseActivity {
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_success);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("申请成功");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}
}
