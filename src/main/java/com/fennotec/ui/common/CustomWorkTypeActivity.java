/*
 * Lists the user's own work types and lets them add one by name, or delete one after confirming.
 * The list request refills itemBeans. A save or delete marks the result RESULT_OK and then reloads
 * the list, so the screen shows what the server holds. The topbar progress bar shows from each
 * request's start until its success, failure or parse error.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.ConfirmDialog;
import com.fennotec.model.PositionList;
import com.fennotec.model.Result;
import com.fennotec.template.ChooseCommonItemTpl;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 自定义工种：添加、删除自己的工种（职位类别 "-1"）。有改动时返回 RESULT_OK，选择页据此重新加载
 */
public class CustomWorkTypeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private CTopbarView topbar;
	private EditText content_et;
	private Button submit_btn;
	private ListView listView;
	/**
	 * Shared with the adapter and refilled in place, so the adapter sees the new rows.
	 */
	private ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
	private BaseListAdapter<ChooseCommonActivity.ItemBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_worktype);
		topbar = findView(R.id.topbar);
		topbar.setTitle("自定义工种").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		content_et = findView(R.id.content);
		submit_btn = findView(R.id.submit);
		listView = findView(R.id.list);
		adapter = new BaseListAdapter<ChooseCommonActivity.ItemBean>(listView, _activity, itemBeans,
				ChooseCommonItemTpl.class, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		submit_btn.setOnClickListener(this);
		ac.api.getPositionList(this, "-1");
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a name of only spaces counts as empty and is refused with a prompt.
		String name = content_et.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			UIHelper.t(_activity, "请输入工种名称");
			return;
		}
		ac.api.savePosition(this, name);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Deletes only after the dialog's confirm button. The request sends the item's value,
		// which is the position id.
		final ChooseCommonActivity.ItemBean bean = itemBeans.get(position);
		new ConfirmDialog(_activity, R.style.confirm_dialog).config("删除工种", "确定删除“" + bean.getText() + "”吗？",
				"取消", "删除", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ac.api.deletePosition(CustomWorkTypeActivity.this, bean.getValue());
					}
				}).show();
	}

	@Override
	public void onApiStart(String tag) {
		topbar.showProgressBar();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		topbar.hideProgressBar();
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
			return;
		}
		if ("getPositionList".equals(tag)) {
			itemBeans.clear();
			// Each Position becomes an item of name and id, in the server's order.
			for (PositionList.Position p : ((PositionList) res).getContent()) {
				itemBeans.add(new ChooseCommonActivity.ItemBean(p.getPosition_name(), p.getPosition_id()));
			}
			adapter.notifyDataSetChanged();
		} else {
			// Only a save clears the input field; a delete leaves whatever was typed.
			if ("savePosition".equals(tag)) {
				content_et.setText("");
			}
			// Nothing here resets the result, so after one change the caller always learns of it.
			setResult(RESULT_OK);
			// Reloads rather than editing the list locally, so names and ids come from the server.
			ac.api.getPositionList(this, "-1");
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// The base activity reports the failure first, and then the progress bar is hidden.
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
	}
}
