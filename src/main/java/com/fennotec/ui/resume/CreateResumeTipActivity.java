/*
 * Tip screen shown before a resume exists: its button opens EditResumeActivity for a result. On
 * success it opens MyResumeDetailActivity and finishes itself, so pressing back from the detail
 * screen does not return to the tip.
 */
package com.fennotec.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

/**
 * 简历tip
 */
public class CreateResumeTipActivity extends BaseActivity implements View.OnClickListener {

	private CTopbarView topbar;
	private TextView tip_tv;
	private Button enter_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_resume_tip);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("我的简历").setLeftImageButton(R.drawable.c_back, UIHelper.finish(_activity));
		tip_tv = (TextView) findView(R.id.tip);
		enter_btn = (Button) findView(R.id.enter);

		enter_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.enter:
				// Request code 1000 is matched in onActivityResult.
				UIHelper.jumpForResult(_activity, EditResumeActivity.class, 1000);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 创建简历
				case 1000:
					UIHelper.jump(_activity, MyResumeDetailActivity.class);
					// Finishing after the jump removes the tip from the back stack.
					finish();
					break;

				default:
					break;
			}
		}
	}
}
