/*
 * A small stand-in for the shizhefei listviewhelper library, written for this project.
 */
package com.shizhefei.view.listviewhelper;

/** The list's adapter; ListViewHelper also needs it to be a ListAdapter. */
public interface IDataAdapter<DATA> {
	void setData(DATA data, boolean isRefresh);

	DATA getData();

	boolean isEmpty();

	void notifyDataSetChanged();
}
