/*
 * Lists activities as one page inside a parent fragment, loading rows through
 * HuoDongListDataSource and drawing each with HuoDongTpl. A tap starts the detail screen from the
 * parent fragment with request code 2000, passing the activity id and the row position. The parent
 * later calls removeItem with that same position.
 */
package com.fennotec.ui.moment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.HuoDongListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.HuoDongList;
import com.fennotec.template.HuoDongTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * Page 0 of the community tab: the activities. A row opens its detail for MomentFragment, which
 * drops the row when the publisher cancels the activity there.
 */
public class HuoDongListFragment extends BaseListFragment<HuoDongList.HuoDong> {

	@Override
	protected IDataSource<ArrayList<HuoDongList.HuoDong>> getDataSource() {
		return new HuoDongListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return HuoDongTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getActivity_id());
		bundle.putInt("pos", position);
		// Started through the parent fragment, so the result goes to the parent's
		// onActivityResult, not to this page.
		UIHelper.jumpForResult(getParentFragment(), HuoDongDetailActivity.class, bundle, 2000);
	}

	/**
	 * pos must still point to the row that was opened; if the list reloads in between, the index
	 * can point to a different row or run past the end.
	 */
	public void removeItem(int pos) {
		resultList.remove(pos);
		adapter.notifyDataSetChanged();
	}
}
