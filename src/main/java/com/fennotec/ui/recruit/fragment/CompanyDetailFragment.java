/*
 * Shows a company's profile (name, scale, staff size, address and introduction) from a
 * RecruitDetail that the host RecruitDetailActivity passes to render. onCreateView inflates the
 * layout, wires the views and shows a loading state, and tapping that state asks the activity to
 * reload. render stores the detail, and onClick reads it to open the map or the company's recruit
 * list, so those taps need render to have run first.
 */
package com.fennotec.ui.recruit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseFragment;
import com.fennotec.model.RecruitDetail;
import com.fennotec.ui.recruit.CompanyRecruitListActivity;
import com.fennotec.ui.recruit.MapActivity;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.utils.UIHelper;

public class CompanyDetailFragment extends BaseFragment implements View.OnClickListener {

	private TextView companyName_tv;
	private TextView productType_tv;
	private TextView companySize_tv;
	private View addressArea;
	private TextView address_tv;
	private View companyRecruits;
	private TextView brief_tv;

	/**
	 * Holds the last non-null RecruitDetail given to render; both click branches read the company
	 * data from it.
	 */
	private RecruitDetail detail;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent the inflated root's XML layout params are not resolved against the
		// container; the framework attaches the returned view itself.
		View root = inflater.inflate(R.layout.frag_company_detail, null);
		initView(root);
		return root;
	}

	private void initView(View root) {
		companyName_tv = (TextView) findView(root, R.id.companyName);
		productType_tv = (TextView) findView(root, R.id.productType);
		companySize_tv = (TextView) findView(root, R.id.companySize);
		addressArea = findView(root, R.id.addressArea);
		address_tv = (TextView) findView(root, R.id.address);
		companyRecruits = findView(root, R.id.companyRecruits);
		brief_tv = (TextView) findView(root, R.id.brief);
		addressArea.setOnClickListener(this);
		companyRecruits.setOnClickListener(this);

		// The scroll view is the content that loadViewHelper swaps with its loading and error
		// states. The retry tap casts the host to RecruitDetailActivity, so this fragment must
		// live in that activity.
		loadViewHelper.init(findView(root, R.id.scrollView), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当无数据或者服务异常，点击界面时重新加载
				RecruitDetailActivity activity = (RecruitDetailActivity) getActivity();
				activity.loadData();
			}
		});
		// The fragment starts in the loading state before any data has been rendered.
		loadViewHelper.showLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Coordinates, address and company name are passed to MapActivity as strings under the
		// keys lat, lng, address and name.
		case R.id.addressArea: {
			Bundle addressBundle = new Bundle();
			addressBundle.putString("lat", detail.getContent().getCompany().getLat());
			addressBundle.putString("lng", detail.getContent().getCompany().getLng());
			addressBundle.putString("address", detail.getContent().getCompany().getAddress());
			addressBundle.putString("name", detail.getContent().getCompany().getCompany_name());
			UIHelper.jump(_activity, MapActivity.class, addressBundle);
			break;
		}
		// Only the company id is passed, under key "id".
		case R.id.companyRecruits: {
			Bundle bundle = new Bundle();
			bundle.putString("id", detail.getContent().getCompany().getCompany_id());
			UIHelper.jump(_activity, CompanyRecruitListActivity.class, bundle);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A null argument is ignored, so the previous detail and texts stay as they were.
	 */
	public void render(RecruitDetail detail) {
		if (detail != null) {
			this.detail = detail;
			companyName_tv.setText(detail.getContent().getCompany().getCompany_name());
			productType_tv.setText(detail.getContent().getCompany().getScale());
			companySize_tv.setText(detail.getContent().getCompany().getPerson_scale());
			address_tv.setText(detail.getContent().getCompany().getAddress());
			brief_tv.setText(detail.getContent().getCompany().getCompany_intro());
		}
	}
}
