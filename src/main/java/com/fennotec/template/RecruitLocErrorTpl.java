/*
 * Shows a location-failure row in the recruitment list with two actions. Retry asks the list
 * helper to run a pull refresh, and set opens the system location settings screen. setBean is
 * empty, so the row looks the same whatever bean it gets.
 */
package com.fennotec.template;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.RecruitList;

public class RecruitLocErrorTpl extends BaseTpl<RecruitList.Recruit> implements View.OnClickListener{

    private TextView tip_tv;

    private TextView refresh_tv;
    private TextView set_tv;

    public RecruitLocErrorTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitLocErrorTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tip_tv = (TextView) findView(R.id.tip);
        refresh_tv = (TextView) findView(R.id.refresh);
        set_tv = (TextView) findView(R.id.set);
        refresh_tv.setOnClickListener(this);
        set_tv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_main_recruit_loc_error;
    }

    @Override
    public void setBean(RecruitList.Recruit bean, int position) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.refresh:
                listViewHelper.doPullRefreshing(true, 0);
                break;
            case R.id.set:
                // Standard Android settings action, started with startActivity, so no result comes
                // back to this row.
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                _activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
