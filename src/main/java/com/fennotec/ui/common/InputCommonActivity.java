/*
 * Edits one text value on its own screen, set up from the "title", "content", "isPhone" and
 * "maxLength" extras. The confirm button returns the trimmed text as "text" and finishes, and the
 * watcher enables that button only while the field is not empty.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

public class InputCommonActivity extends BaseActivity implements TextWatcher {

	private CTopbarView topbar;
	private EditText content_et;
	private String title, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_common);
		title = mBundle.getString("title");
		content = mBundle.getString("content");
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle(title).setLeftImageButton(R.drawable.c_back, UIHelper.finish(this)).setRightText("确定", rightClickListener).showRight_tv();

		content_et = (EditText) findView(R.id.content);
		// The watcher is added before setText, so the prefilled content already sets the button's
		// enabled state.
		content_et.addTextChangedListener(this);
		content_et.setHint("请输入" + title);
		content_et.setText(content);
		if (mBundle.getBoolean("isPhone")) {
			content_et.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		// Places the cursor after the prefilled text; "content" must be present in the extras,
		// since its length is read here.
		content_et.setSelection(content.length());
		content_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mBundle.getInt("maxLength")) });

	}

	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String content = content_et.getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putString("text", content);
			setResult(RESULT_OK, bundle);
			finish();
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check uses the untrimmed length, so a field holding only spaces enables the button
		// and then returns an empty string.
		topbar.getRight_tv().setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
