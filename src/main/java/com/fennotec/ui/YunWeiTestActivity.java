package com.fennotec.ui;

import android.os.Bundle;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.ui.me.MyMessageListActivity;
import com.fennotec.utils.UIHelper;

/**
 * Sets the test layout and at once jumps to MyMessageListActivity through UIHelper, with no other
 * behaviour of its own.
 */
public class YunWeiTestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		UIHelper.jump(_activity, MyMessageListActivity.class);
	}

}
