/*
 * Lets the user pick up to six welfare benefits from a list loaded through the API, and returns
 * the picked ids and names to the caller. onCreate seeds choosedBenefits from a comma-separated
 * "benefits" extra, then loadData requests the list. onApiSuccess stores the list, and
 * initBenefits rebuilds the FlowLayout with one checkbox tile per entry, followed by an add tile
 * and a remove tile. save() reads the tiles back by position, so child i must match entry i of
 * welfareList. Adding or deleting a tag reloads the list, and the rebuilt tiles re-check any names
 * still held in choosedBenefits.
 */
package com.fennotec.ui.worker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.AddTagDialog;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.FlowLayout;
import com.fennotec.model.Result;
import com.fennotec.model.SaveWelfare;
import com.fennotec.model.WelfareList;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class ChooseBenefitsActivity extends BaseActivity {

	private CTopbarView topbar;
	private FlowLayout benefits_fl;

	/**
	 * Bound to the top bar's right-hand text, so tapping it runs save().
	 */
	private View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			save();
		}
	};
	/**
	 * Latest list from the API; save() looks entries up by tile position.
	 */
	private WelfareList welfareList;
	private AddTagDialog dialog;
	/**
	 * Edit mode, toggled by the remove tile; while true, deletable tiles show their delete icon.
	 */
	private boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_benefits);
		// Names, not ids, are split out here, because tiles are matched against choosedBenefits by
		// welfare name. For example, "A,B" gives [A, B].
		String benefits = mBundle.getString("benefits");
		if (!TextUtils.isEmpty(benefits)) {
			String[] arr = benefits.split(",");
			for (int i = 0; i < arr.length; i++) {
				choosedBenefits .add(arr[i]);
			}
		}
		initView();
		loadData();
	}

	/**
	 * Joins the checked tiles into comma-separated id and name strings. With at least one checked,
	 * it returns them under "value" and "text" and finishes; otherwise it shows a toast. With only
	 * the two fixed tiles present, nothing happens.
	 */
	protected void save() {
		StringBuilder value =new StringBuilder();
		StringBuilder text =new StringBuilder();
		// the last two children are the add and remove tags
		if(benefits_fl.getChildCount()>2){
			
		
		for (int i = 0; i < benefits_fl.getChildCount()-2; i++) {
			CheckBox checkBox = (CheckBox) benefits_fl.getChildAt(i)
					.findViewById(R.id.name);
			if(checkBox.isChecked()){
				// Each item gets a leading comma, and deleteCharAt(0) below strips the first one,
				// so ",3,7" becomes "3,7".
				value.append(","+welfareList.getContent().get(i).getWelfare_id());
				text.append(","+welfareList.getContent().get(i).getWelfare_name());
			}
		}
		if(value.length()>0){
			value.deleteCharAt(0);
			text.deleteCharAt(0);
			Bundle bundle = new Bundle();
			bundle.putString("text", text.toString());
			bundle.putString("value", value.toString());
			setResult(RESULT_OK,bundle);
			finish();
		}else{
			UIHelper.t(_activity, "请选择福利");
		}
	}
	}

	private void loadData() {
		// The activity is passed as the callback, so the reply arrives in onApiSuccess.
		ac.api.getWelfareList(this);

	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setBackText("返回", UIHelper.finish(this))
				.setRightText("保存", saveClickListener)
				.showRight_tv();
		benefits_fl = (FlowLayout) findView(R.id.benefits);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		// Save stays disabled while a request runs; each of the three completion callbacks
		// re-enables it.
		topbar.showProgressBar();
		topbar.getRight_tv().setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		topbar.getRight_tv().setEnabled(true);
		if (res.isOK()) {
			if (res instanceof WelfareList) {
				welfareList = (WelfareList) res;
				initBenefits();
			} else if(res instanceof SaveWelfare){ 
			}else if (res instanceof Result) {
				// Any other successful result reloads the list and rebuilds the tiles.
				loadData();
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	/**
	 * Selected welfare names; the check listener keeps this list in sync and caps it at six.
	 */
	private ArrayList<String> choosedBenefits = new ArrayList<String>();

	/**
	 * Rebuilds every tile from welfareList, so it runs after each load and after each edit-mode
	 * toggle.
	 */
	private void initBenefits() {
		benefits_fl.removeAllViews(); // 移除所有的view
		for (int i = 0; i < welfareList.getContent().size(); i++) {
			View child = View.inflate(_activity, R.layout.item_benefit, null);
			final CheckBox checkBox = (CheckBox) child.findViewById(R.id.name);
			final WelfareList.Welfare welfare = welfareList.getContent().get(i);
			checkBox.setText(welfare.getWelfare_name());
			// These boxes are ticked before the listener is attached, so names already in
			// choosedBenefits are not added a second time.
			if (choosedBenefits.size() > 0) {
				if (choosedBenefits.contains(welfare.getWelfare_name())) {
					checkBox.setChecked(true);
				}
			}
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// At six names, a seventh tick is undone. The unchecked callback that
						// follows finds the name absent and removes nothing.
						if (choosedBenefits.size() == 6) {
							checkBox.setChecked(false);
							UIHelper.t(_activity, "最多选择六种福利");
						} else {
							if (!choosedBenefits
									.contains(welfare.getWelfare_name())) {
								choosedBenefits.add(welfare.getWelfare_name());
							}
						}
					} else {
						if (choosedBenefits
								.contains(welfare.getWelfare_name())) {
							choosedBenefits.remove(welfare.getWelfare_name());
						}
					}

				}
			});
			ImageView delete = (ImageView) child.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unticking first takes the name out of choosedBenefits.
					checkBox.setChecked(false);
					ac.api.deleteWelfare(ChooseBenefitsActivity.this,welfare.getWelfare_id());
				}
			});
			// A delete icon shows only in edit mode, and only on entries whose is_def is "1".
			if (isEdit&&"1".equals(welfare.getIs_def())) {
				delete.setVisibility(View.VISIBLE);
			} else {
				delete.setVisibility(View.GONE);
			}
			// Every tile, including the add and remove tiles, is 80 by 51 dp.
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Func.Dp2Px(_activity, 80),
					Func.Dp2Px(_activity, 51));
			benefits_fl.addView(child, params);
		}
		// The remove and add tiles reuse the item layout, with a blank white checkbox and the icon
		// centred so the tile acts as a button.
		View remove_fl = View.inflate(_activity, R.layout.item_benefit, null);
		CheckBox remove_cb = (CheckBox) remove_fl.findViewById(R.id.name);
		remove_cb.setBackgroundResource(R.drawable.benefits_tab_bg_white);
		ImageView remove_iv = (ImageView) remove_fl.findViewById(R.id.delete);
		remove_cb.setText("");
		FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		removeParams.gravity = Gravity.CENTER;
		remove_iv.setLayoutParams(removeParams);
		remove_iv.setImageResource(R.drawable.benefit_tag_remove);

		View add_fl = View.inflate(_activity, R.layout.item_benefit, null);
		CheckBox add_cb = (CheckBox) add_fl.findViewById(R.id.name);
		add_cb.setBackgroundResource(R.drawable.benefits_tab_bg_white);
		ImageView add_iv = (ImageView) add_fl.findViewById(R.id.delete);
		add_cb.setText("");
		FrameLayout.LayoutParams addParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addParams.gravity = Gravity.CENTER;
		add_iv.setLayoutParams(addParams);
		add_iv.setImageResource(R.drawable.benefit_tag_add);

		add_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog's runnable reloads the list, so a newly added tag appears as a tile.
				dialog = new AddTagDialog(_activity, R.style.confirm_dialog);
				dialog.setOnAddTagRunnable(new Runnable() {

					@Override
					public void run() {
						loadData();
					}
				});
				dialog.show();
			}
		});

		remove_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilding after the toggle shows or hides the delete icons.
				isEdit = !isEdit;
				initBenefits();
			}
		});

		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Func.Dp2Px(_activity, 80),
				Func.Dp2Px(_activity, 51));
		// The add and remove tiles are appended last, which is why save() skips the final two
		// children.
		benefits_fl.addView(add_fl, params);
		FlowLayout.LayoutParams params2 = new FlowLayout.LayoutParams(Func.Dp2Px(_activity, 80),
				Func.Dp2Px(_activity, 51));
		benefits_fl.addView(remove_fl, params2);

	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// Failures and parse errors also hide the progress bar and re-enable save, so the button
		// is not left disabled.
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		topbar.getRight_tv().setEnabled(true);
	}
}
