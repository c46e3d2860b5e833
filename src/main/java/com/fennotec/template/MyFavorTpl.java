/*
 * Shows one saved job posting in the favourites list and drives that list's edit mode. A single
 * static flag, set through setEditable, puts every row of this type into edit or browse mode at
 * once. On each bind, setBean slides the detail view to translation 0 in edit mode, or left by
 * Func.Dp2Px(_activity, 40) otherwise, and copies the bean's checked state. Clicks on the row or
 * the checkbox either toggle that flag and refresh the adapter, which rebinds the rows, or open
 * the posting's detail screen.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyFavorList;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class MyFavorTpl extends BaseTpl<MyFavorList.MyFavor> implements View.OnClickListener {

    private TextView recruitName_tv;
    private TextView wage_tv;
    private TextView recruitCount_tv;
    private TextView workExperience_tv;
    private TextView companyName_tV;
    private TextView address_tV;
    private TextView date_tv;
    private CheckBox checkbox;
    private View detail;
    
    /**
     * Static, so it is shared by every MyFavorTpl instance. A row reads it only on its next
     * setBean or click, so the adapter must be refreshed after setEditable before visible rows
     * slide.
     */
    private static boolean isEditable;
    
    /**
     * False until this row's first hide, so the first hide after creation jumps to the offset
     * instead of sliding there from 0.
     */
    private boolean isReady;
    private static final int DURATION = 200;
    /**
     * These hold the bean and position from the last setBean and are used by onClick. They change
     * whenever the row is rebound to another item.
     */
    private MyFavorList.MyFavor bean;
    private int position;

    public MyFavorTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyFavorTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	checkbox = (CheckBox) findView(R.id.checkbox);
	detail = findViewById(R.id.detail);
	recruitName_tv = (TextView) findView(R.id.recruitName);
	wage_tv = (TextView) findView(R.id.wage);
	recruitCount_tv = (TextView) findView(R.id.recruitCount);
	workExperience_tv = (TextView) findView(R.id.workExperience);
	companyName_tV = (TextView) findView(R.id.companyName);
	address_tV = (TextView) findView(R.id.address);
	date_tv = (TextView) findView(R.id.date);
	
	checkbox.setOnClickListener(this);
	root.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_my_favor;
    }

    
    @Override
    public void setBean(MyFavorList.MyFavor bean, int position) {
	this.bean = bean;
	this.position = position;
	
	if(isEditable){
	    showCheckboxAnimator();
	}else{
	    hiddenCheckboxAnimator();
	}
	
	// Set in both cases, since a recycled row would otherwise keep the checkbox state of the item
	// it showed before.
	if(bean.isChecked()){
	    checkbox.setChecked(true);
	}else{
	    checkbox.setChecked(false);
	}
	
	recruitName_tv.setText(bean.getPosition());
	wage_tv.setText(bean.getSalary_desc());
	recruitCount_tv.setText("招聘" + bean.getNum() + "人");
	workExperience_tv.setText(bean.getWorking_years());
	companyName_tV.setText(bean.getName());
	address_tV.setText(bean.getArea_name());
	date_tv.setText(bean.getAdd_time());
    }

    /**
     * The checkbox and the whole row both route here. In edit mode one tap flips the bean's flag,
     * and notifyDataSetChanged rebinds rows so setBean copies the new flag into the checkbox.
     * Otherwise it passes the list position, a fromFavorList marker and the record id to
     * RecruitDetailActivity.
     */
    @Override
    public void onClick(View v) {
	if (isEditable) {
	    bean.setChecked(!bean.isChecked());
	    adapter.notifyDataSetChanged();
	}else{
	    Bundle bundle = new Bundle();
	    bundle.putInt("pos", position);
	    bundle.putBoolean("fromFavorList", true);
	    bundle.putString("id", bean.getRecord_id());
	    UIHelper.jump(_activity, RecruitDetailActivity.class, bundle);
	}
    }


    public static boolean isEditable() {
        return isEditable;
    }

    public static void setEditable(boolean isEditable) {
        MyFavorTpl.isEditable = isEditable;
    }
    
    /**
     * 关闭checkbox(动画)
     */
    private void hiddenCheckboxAnimator() {
	// Duration is 0 on the first call and also when the view already sits at the hidden offset, so
	// rebinding an already hidden row does not replay the slide from 0. Otherwise it slides for
	// DURATION, 200 ms.
	int duration = isReady ? DURATION : 0;
	isReady = true;
	if(ViewHelper.getTranslationX(detail) == -Func.Dp2Px(_activity, 40)){
	    duration = 0;
	}
	ObjectAnimator animator = ObjectAnimator.ofFloat(detail, "translationX",
	0f, -Func.Dp2Px(_activity, 40));
	animator.setDuration(duration);
	animator.start();
    }

    /**
     * 开启checkbox(动画)
     */
    private void showCheckboxAnimator() {
	// Starts from the current translation, so a row already at 0 animates in place and a hidden
	// row slides back by the full offset.
	ObjectAnimator animator = ObjectAnimator.ofFloat(detail, "translationX",
	ViewHelper.getTranslationX(detail), 0f);
	animator.setDuration(DURATION);
	animator.start();
    }

}
