/*
 * Holds one int, itemViewType, that subclasses such as CityList.City inherit; it stays 0 until
 * setItemViewType is called.
 */
package com.fennotec.model;

import java.io.Serializable;

/**
 * Superclass of every model. Serializable so models can travel in Bundles; itemViewType selects
 * the row template in multi-type lists.
 */
public class Base implements Serializable {
	private int itemViewType;

	public Base() {
	}

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}
}
