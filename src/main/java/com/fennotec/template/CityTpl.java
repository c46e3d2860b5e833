/*
 * One row of the city list. It shows the city name, and when the city opens a new first-letter
 * group it shows that letter instead of a divider. Tapping the row stores the city in ac, clears
 * RecruitListFragment.cityAreaList and finishes the activity.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.CityList;
import com.fennotec.ui.main.RecruitListFragment;

public class CityTpl extends BaseTpl<CityList.City> implements View.OnClickListener {
	private CityList.City bean;
	private ImageView divider_iv;
	private TextView name_tv;
	private TextView letter_tv;

	public CityTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		letter_tv = (TextView) findView(R.id.letter);
		name_tv = (TextView) findView(R.id.name);
		divider_iv = (ImageView) findView(R.id.divider);
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_city;
	}

	@Override
	public void setBean(CityList.City bean, int position) {
		this.bean = bean;
		// Position 1 always shows its letter. A later row compares its letter with the row before
		// it in data: "B" after "A" shows the letter, "A" after "A" shows a divider.
		if (position==1) {
			letter_tv.setVisibility(View.VISIBLE);
			divider_iv.setVisibility(View.GONE);
		} else {
			CityList.City before = data.get(position - 1);
			// The comparison is exact and case-sensitive, so "a" and "A" start separate groups.
			if (before.getFirst_letter().equals(bean.getFirst_letter())) {
				letter_tv.setVisibility(View.GONE);
				divider_iv.setVisibility(View.VISIBLE);
			} else {
				letter_tv.setVisibility(View.VISIBLE);
				divider_iv.setVisibility(View.GONE);
			}
		}
		letter_tv.setText(bean.getFirst_letter());
		name_tv.setText(bean.getCity_name());
	}

	@Override
	public void onClick(View v) {
		// Reads the bean from the last setBean call, so the tap uses whatever city this recycled
		// row currently shows.
		ac.city_id = bean.getCity_id();
		ac.city_name = bean.getCity_name();
		RecruitListFragment.cityAreaList =null;
		_activity.finish();
	}
}
