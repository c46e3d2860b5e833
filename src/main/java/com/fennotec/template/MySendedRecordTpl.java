/*
 * Renders one application the user sent, and opens the matching recruitment detail when the row is
 * tapped. setBean stores the bean and fills the labels. onClick reads the stored bean's recruit id
 * and passes it to RecruitDetailActivity through UIHelper.jump, with isHiddenSendResume set to
 * true. onClick reads bean, so setBean must run before any tap.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MySendedRecordList;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.utils.UIHelper;

public class MySendedRecordTpl extends BaseTpl<MySendedRecordList.MySendedRecord> implements View.OnClickListener {

    private TextView workType_tv;
    private TextView wage_tv;
    private TextView recruitCount_tv;
    private TextView eduExperience_tv;
    private TextView companyName_tv;
    private TextView state_tv;
    private TextView date_tv;

    private MySendedRecordList.MySendedRecord bean;

    public MySendedRecordTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySendedRecordTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        workType_tv = (TextView) findView(R.id.workType);
        wage_tv = (TextView) findView(R.id.wage);
        recruitCount_tv = (TextView) findView(R.id.recruitCount);
        eduExperience_tv = (TextView) findView(R.id.eduExperience);
        companyName_tv = (TextView) findView(R.id.companyName);
        state_tv = (TextView) findView(R.id.state);
        date_tv = (TextView) findView(R.id.date);
        root.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_apply_log;
    }

    @Override
    public void setBean(MySendedRecordList.MySendedRecord bean, int position) {
        this.bean = bean;
        workType_tv.setText(bean.getPosition());
        wage_tv.setText(bean.getSalary_desc());
        // The head count is wrapped in text, so a num of 5 shows as the prefix, 5, then the
        // suffix.
        recruitCount_tv.setText("招聘" + bean.getNum() + "人");
        eduExperience_tv.setText(bean.getEducation());
        companyName_tv.setText(bean.getCompany_name());
        // See status "1" shows a viewed label; every other value clears the text so a reused row
        // does not keep an earlier label.
        if ("1".equals(bean.getSee_status())) {
            state_tv.setText("已查看");
        } else {
            state_tv.setText("");
        }
        date_tv.setText(bean.getAdd_time());
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only the recruit id is passed on; the other fields shown on the row are not.
        String recruit_id = bean.getRecruit_id();
        bundle.putString("id", recruit_id);
        // Always true when the detail screen is opened from this list.
        bundle.putBoolean("isHiddenSendResume", true);
        UIHelper.jump(_activity, RecruitDetailActivity.class, bundle);
    }

}
