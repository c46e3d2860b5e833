/*
 * Header row of the city chooser. It shows the bean's hot cities as tappable tiles in a flow
 * layout, plus a label for the located city. Choosing either one writes the city to ac, clears
 * RecruitListFragment.cityAreaList and finishes the activity. initView registers this view with
 * ac's location client and asks for a location. onReceiveLocation fills the label, and
 * onDetachedFromWindow unregisters.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fennotec.R;
import com.fennotec.component.FlowLayout;
import com.fennotec.model.CityList;
import com.fennotec.ui.main.RecruitListFragment;
import com.fennotec.utils.Func;

import java.util.ArrayList;

public class CityHeaderTpl extends BaseTpl<CityList.City> implements BDLocationListener {
	private FlowLayout hotCitys_fl;
	private TextView loc_tv;
	private ArrayList<CityList.City> hotCitys;

	public CityHeaderTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityHeaderTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		hotCitys_fl = (FlowLayout) findView(R.id.hotCitys);
		loc_tv = (TextView) findView(R.id.loc);
		loc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A tap is ignored while the label still reads "定位中". A city is taken only once
              // other text, such as a name from onReceiveLocation, has replaced it.
              if(!"定位中".equals(loc_tv.getText().toString().trim())){
            	  // Only the name is known here: an empty city_id lets the recruit list find the
            	  // city by name when it reloads its areas.
            	  ac.city_name = loc_tv.getText().toString().trim();
            	  ac.city_id = "";
            	  RecruitListFragment.cityAreaList =null;
            	  _activity.finish();
              }
            }
        });
		// The request's result arrives later in onReceiveLocation. This template stays registered
		// as a listener until it leaves the window.
		ac.mLocationClient.registerLocationListener(this);
		ac.mLocationClient.requestLocation();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_choose_city_header;
	}

	@Override
	public void setBean(CityList.City bean, int position) {
		// Kept in a field because the tile listeners below read it by index when clicked.
		hotCitys = bean.getHotCitys();
		// Rebinding clears the old tiles first, so the hot cities are not appended a second time.
		hotCitys_fl.removeAllViews();
		for (int i=0; i<hotCitys.size();i++) {
			// A final copy of i lets each anonymous listener use its own tile's index.
			final int index = i;
			TextView tv = new TextView(_activity);
			tv.setGravity(Gravity.CENTER);
			tv.setText(hotCitys.get(i).getCity_name());
			tv.setTextColor(Color.parseColor("#4A4A4A"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setBackgroundResource(R.drawable.green_frame);
			tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	ac.city_id = hotCitys.get(index).getCity_id();
                	ac.city_name = hotCitys.get(index).getCity_name();
                	RecruitListFragment.cityAreaList =null;
                	_activity.finish();
                }
            });
			// Each tile is 60 by 33 dp, with 15 dp horizontal and 20 dp vertical spacing, all
			// converted to pixels by Func.Dp2Px.
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Func.Dp2Px(_activity, 60), Func.Dp2Px(_activity, 33));
			params.horizontalSpacing = Func.Dp2Px(_activity, 15);
			params.verticalSpacing = Func.Dp2Px(_activity, 20);
			hotCitys_fl.addView(tv, params);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes the registration made in initView. Without it the location client keeps a
		// reference to this detached view and keeps writing to its label.
		ac.mLocationClient.unRegisterLocationListener(this);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		String city_name = location.getCity();
		// A null or empty city leaves the label's current text unchanged.
		if (!TextUtils.isEmpty(city_name)){
			loc_tv.setText(city_name);
		}
	}
}
