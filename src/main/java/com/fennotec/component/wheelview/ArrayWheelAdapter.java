/*
 * Wraps an array as WheelView's data source and turns each item into text with toString.
 */
package com.fennotec.component.wheelview;

/**
 * 用数组给滚轮提供文字。
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * 越界时返回 null。
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	/**
	 * Length in chars of the longest item text; WheelView scales it by a character width to size
	 * itself.
	 */
	public int getMaximumLength() {
		int max = 0;
		for (int i = 0; i < items.length; i++) {
			max = Math.max(max, items[i].toString().length());
		}
		return max;
	}
}
