/*
 * Serves one list-picking screen in four modes chosen by the "type" extra: a caller-supplied list,
 * position categories, the positions of one category, or city areas. Each mode except the
 * caller-supplied list loads its data through ac.api. onApiSuccess turns the response into
 * ItemBean rows held in bean; the adapter shows those rows and onItemClick reads them by position.
 * A choice goes back to the caller as "text" and "value" extras. Category and area choices first
 * reopen this same activity in a second mode and pass its result on, with an area and its street
 * joined by "-".
 */
package com.fennotec.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Base;
import com.fennotec.model.CityAreaList;
import com.fennotec.model.PositionList;
import com.fennotec.model.PositionTypeList;
import com.fennotec.model.Result;
import com.fennotec.template.ChooseCommonItemTpl;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 选择公共页面
 */
public class ChooseCommonActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 通用选择 */
	public static final int TYPE_CHOOSE_COMMON = 0;
	/** 选择职位一级 */
	public static final int TYPE_CHOOSE_POSITION_1 = 1;
	/** 选择职位二级 */
	public static final int TYPE_CHOOSE_POSITION_2 = 2;
	/** 选择区域 */
	public static final int TYPE_CHOOSE_AREA = 3;

	/**
	 * Bundle.getInt returns 0 for a missing "type", so a caller that omits it gets the plain list
	 * mode.
	 */
	private int type = TYPE_CHOOSE_COMMON;
	private String title = "";
	/**
	 * Holds the rows on screen. The caller supplies it in plain list mode; otherwise each
	 * successful load rebuilds it, so onItemClick indexes the same list the adapter shows.
	 */
	private ChooseCommonBean bean;
	private CTopbarView topbar;
	private TextView headline_tv;
	private ListView listView;
	private PositionTypeList positionTypeList;
	private PositionList positionList;
	private CityAreaList cityAreaList;
	private View custom_ll;
	/**
	 * The area row picked in area mode, kept until the street screen answers so that both parts
	 * can be joined.
	 */
	private String text, value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_common);

		bean = (ChooseCommonBean) mBundle.getSerializable("bean");
		type = mBundle.getInt("type");
		// The "title" extra takes precedence over the bean's title. Both are read before initView,
		// which puts the result in the headline.
		if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
			title = bean.getTitle();
		}
		if (!TextUtils.isEmpty(mBundle.getString("title"))) {
			title = mBundle.getString("title");
		}
		initView();
		switch (type) {
		case TYPE_CHOOSE_COMMON:
			if (bean != null && bean.getItemBeans() != null) {
				listView.setAdapter(new BaseListAdapter(listView, _activity, bean.getItemBeans(), ChooseCommonItemTpl.class, null));
			}
			break;
		case TYPE_CHOOSE_POSITION_1:
			headline_tv.setText("选择职位");
			ac.api.getPositionTypeList(this);
			break;
		case TYPE_CHOOSE_POSITION_2:
			ac.api.getPositionList(this, mBundle.getString("id"));
			// The category id "-1" also offers a custom entry. Its screen's OK result, under
			// request 3000, reloads this list.
			if ("-1".equals(mBundle.getString("id"))) {
				custom_ll.setVisibility(View.VISIBLE);
			}
			break;
		case TYPE_CHOOSE_AREA:
			headline_tv.setText("选择区域");
			ac.api.getCityAreaList(this, ac.city_id, ac.city_name);
			break;

		}
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this)).setBackText("返回", UIHelper.finish(this));
		headline_tv = (TextView) findView(R.id.headline);
		listView = (ListView) findView(R.id.list);
		custom_ll = findView(R.id.custom_ll);
		headline_tv.setText(title);
		custom_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				UIHelper.jumpForResult(_activity, CustomWorkTypeActivity.class, bundle, 3000);
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		// Shown here and hidden again in the success, failure and parse-error callbacks.
		topbar.showProgressBar();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		// Each cast relies on type matching the request made in onCreate. Rows are built one per
		// entry in response order, so a list position maps straight back to the response.
		if (res.isOK()) {
			switch (type) {
			case TYPE_CHOOSE_POSITION_1:
				positionTypeList = (PositionTypeList) res;
				PositionTypeList.PositionType positionType;
				bean = new ChooseCommonBean();
				bean.setTitle("选择职位");
				ArrayList<ItemBean> positionTypeItemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
				for (int i = 0; i < positionTypeList.getContent().size(); i++) {
					positionType = positionTypeList.getContent().get(i);
					positionTypeItemBeans.add(new ItemBean(positionType.getType_name(), positionType.getType_id()));
				}
				bean.setItemBeans(positionTypeItemBeans);
				listView.setAdapter(new BaseListAdapter(listView, _activity, bean.getItemBeans(), ChooseCommonItemTpl.class, null));
				break;
			case TYPE_CHOOSE_POSITION_2:
				positionList = (PositionList) res;
				PositionList.Position position;
				bean = new ChooseCommonBean();
				bean.setTitle(mBundle.getString("title"));
				ArrayList<ItemBean> positionItemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
				for (int i = 0; i < positionList.getContent().size(); i++) {
					position = positionList.getContent().get(i);
					positionItemBeans.add(new ItemBean(position.getPosition_name(), position.getPosition_id()));
				}
				bean.setItemBeans(positionItemBeans);
				listView.setAdapter(new BaseListAdapter(listView, _activity, bean.getItemBeans(), ChooseCommonItemTpl.class, null));
				break;
			case TYPE_CHOOSE_AREA:
				cityAreaList = (CityAreaList) res;
				// The city id from the response replaces the one held in ac.
				ac.city_id = cityAreaList.getContent().getCity_id();
				CityAreaList.Area cityArea;
				bean = new ChooseCommonBean();
				bean.setTitle("选择区域");
				ArrayList<ItemBean> cityAreaBeanItemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
				for (int i = 0; i < cityAreaList.getContent().getAreas().size(); i++) {
					cityArea = cityAreaList.getContent().getAreas().get(i);
					cityAreaBeanItemBeans.add(new ItemBean(cityArea.getArea_name(), cityArea.getArea_id()));
				}
				bean.setItemBeans(cityAreaBeanItemBeans);
				listView.setAdapter(new BaseListAdapter(listView, _activity, bean.getItemBeans(), ChooseCommonItemTpl.class, null));
				break;
			}
		} else {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (type) {
		case TYPE_CHOOSE_COMMON:
			Bundle bundle = new Bundle();
			bundle.putString("text", bean.getItemBeans().get(position).getText());
			bundle.putString("value", bean.getItemBeans().get(position).getValue());
			setResult(RESULT_OK, bundle);
			finish();
			break;
		case TYPE_CHOOSE_POSITION_1:
			bundle = new Bundle();
			// Reads the response list directly, which works because rows were built in the same
			// order. The chosen category reopens this screen in second-level mode, and its result
			// comes back under request 1000.
			bundle.putString("title", positionTypeList.getContent().get(position).getType_name());
			bundle.putString("id", positionTypeList.getContent().get(position).getType_id());
			bundle.putInt("type", TYPE_CHOOSE_POSITION_2);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, bundle, 1000);
			break;
		case TYPE_CHOOSE_POSITION_2:
			bundle = new Bundle();
			bundle.putString("text", bean.getItemBeans().get(position).getText());
			bundle.putString("value", bean.getItemBeans().get(position).getValue());
			setResult(RESULT_OK, bundle);
			finish();
			break;
		case TYPE_CHOOSE_AREA:
			text = bean.getItemBeans().get(position).getText();
			value = bean.getItemBeans().get(position).getValue();
			bundle = new Bundle();
			ChooseCommonBean streetBean = new ChooseCommonBean();
			streetBean.setTitle("选择区域");
			ArrayList<ItemBean> itemBeans = new ArrayList<ItemBean>();
			// The streets of the picked area become a plain list for a new instance of this
			// screen, passed as a serialized bean; its result comes back under request 1001.
			ArrayList<CityAreaList.Street> streets = cityAreaList.getContent().getAreas().get(position).getStreets();
			for (int i = 0; i < streets.size(); i++) {
				itemBeans.add(new ItemBean(streets.get(i).getStreet_name(), streets.get(i).getStreet_id()));
			}
			streetBean.setItemBeans(itemBeans);
			bundle.putSerializable("bean", streetBean);
			bundle.putInt("type", TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, bundle, 1001);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child screen is cancelled, this screen stays open so another row can be picked.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				Bundle bundle = new Bundle();
				bundle.putString("text", data.getExtras().getString("text"));
				bundle.putString("value", data.getExtras().getString("value"));
				setResult(RESULT_OK, bundle);
				finish();
				break;
			case 1001:
				bundle = new Bundle();
				// The two parts are joined, so area "A" with id "1" and street "S" with id "7"
				// give text "A-S" and value "1-7".
				bundle.putString("text", text + "-" + data.getExtras().getString("text"));
				bundle.putString("value", value + "-" + data.getExtras().getString("value"));
				setResult(RESULT_OK, bundle);
				finish();
				break;
			case 3000:
				ac.api.getPositionList(this, mBundle.getString("id"));
				break;
			}
		}
	}

	/**
	 * Passed between instances with putSerializable, which requires it to be Serializable through
	 * Base. title feeds the headline and itemBeans the list.
	 */
	public static class ChooseCommonBean extends Base {

		private String title;
		private ArrayList<ItemBean> itemBeans;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ArrayList<ItemBean> getItemBeans() {
			return itemBeans;
		}

		public void setItemBeans(ArrayList<ItemBean> itemBeans) {
			this.itemBeans = itemBeans;
		}
	};

	/**
	 * One row: text is what the list shows, and value is the id returned with it.
	 */
	public static class ItemBean extends Result {

		private String text;
		private String value;

		public ItemBean(String text, String value) {
			this.text = text;
			this.value = value;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

}
