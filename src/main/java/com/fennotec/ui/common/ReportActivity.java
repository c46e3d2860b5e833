/*
 * Requests the report reasons on create, and when they arrive builds one radio button per reason,
 * recording each button's generated view id on its reason. Submit looks up the reason whose stored
 * id matches the checked button and sends it with the id and report_type from the start bundle
 * plus the trimmed note. Both requests report back through the same callbacks, told apart by the
 * result's type, and a successful report closes the screen.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.ReportReasonList;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

/**
 * 举报：从服务器取举报理由，选一条（可附说明）提交
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
	private CTopbarView topbar;
	private RadioGroup reasonRg;
	private EditText content_et;
	/**
	 * Null until the reasons load; onClick then finds no match and shows the prompt.
	 */
	private ReportReasonList reasonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		topbar = findView(R.id.topbar);
		topbar.setTitle("举报").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		reasonRg = findView(R.id.reasonRg);
		content_et = findView(R.id.content);
		findView(R.id.submit).setOnClickListener(this);
		ac.api.getReportReasons(this);
	}

	@Override
	public void onClick(View v) {
		ReportReasonList.ReportReason reason = null;
		// With nothing checked RadioGroup gives -1, which no generated id equals, so the reason
		// stays null.
		if (reasonList != null) {
			for (ReportReasonList.ReportReason r : reasonList.getContent()) {
				if (r.getResourceId() == reasonRg.getCheckedRadioButtonId()) {
					reason = r;
				}
			}
		}
		if (reason == null) {
			UIHelper.t(_activity, "请选择举报理由");
		} else {
			ac.api.addReport(this, mBundle.getString("id"), mBundle.getString("report_type"), reason.getReason_id(),
					content_et.getText().toString().trim());
		}
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// Only the submission gets the blocking dialog; the reason fetch shows just the top bar
		// spinner.
		if ("addReport".equals(tag)) {
			showLoadingDlg();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if (res.isOK()) {
			// The reason list is recognised by its result type; any other OK result is taken as
			// the report submission.
			if (res instanceof ReportReasonList) {
				reasonList = (ReportReasonList) res;
				// Old buttons are cleared first so a repeat load doesn't add them twice.
				reasonRg.removeAllViews();
				for (ReportReasonList.ReportReason r : reasonList.getContent()) {
					RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.view_report_reason, reasonRg, false);
					// A unique generated id lets the RadioGroup track the checked button, and
					// setResourceId links the button back to its reason for onClick.
					rb.setId(View.generateViewId());
					rb.setText(r.getName());
					r.setResourceId(rb.getId());
					reasonRg.addView(rb);
				}
			} else {
				UIHelper.t(_activity, "举报成功");
				finish();
			}
		} else {
			// A reply that is not OK, for either request, goes to the shared error-code handling.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
	}
}
