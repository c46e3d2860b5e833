/*
 * A small stand-in for the shizhefei listviewhelper library, written for this project.
 */
package com.shizhefei.view.listviewhelper;

/** Called on the main thread; result is null when the load failed. */
public interface OnStateChangeListener<DATA> {
	void onStartRefresh(IDataAdapter<DATA> adapter);

	void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);

	void onStartLoadMore(IDataAdapter<DATA> adapter);

	void onEndLoadMore(IDataAdapter<DATA> adapter, DATA result);
}
