/*
 * Supplies option lists for the common choice screen: getChooseCommonBean wraps an item list in a
 * ChooseCommonBean chosen by a type code, and getSex returns the two sex options.
 */
package com.fennotec.utils;

import com.fennotec.ui.common.ChooseCommonActivity;

import java.util.ArrayList;

/**
 * 选择类
 */
public class ChooseHelper {
	

	public final static int TYPE_SEX = 0;
    
	public static ChooseCommonActivity.ChooseCommonBean getChooseCommonBean(int type){
		ChooseCommonActivity.ChooseCommonBean bean = new ChooseCommonActivity.ChooseCommonBean();
		ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
		switch (type) {
		case TYPE_SEX:
			break;

		default:
			break;
		}
		bean.setItemBeans(itemBeans);
		return bean;
	}
     
	public static ArrayList<ChooseCommonActivity.ItemBean> getSex() {
		ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
		// The values "1" and "2" are the codes paired with the labels; "1" is the value
		// WorkerDetailActivity tests to pick the first label.
		itemBeans.add(new ChooseCommonActivity.ItemBean("男","1"));
		itemBeans.add(new ChooseCommonActivity.ItemBean("女","2"));
		return itemBeans;
	}
}
