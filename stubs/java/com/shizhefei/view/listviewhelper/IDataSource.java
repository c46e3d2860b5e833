/*
 * A small stand-in for the shizhefei listviewhelper library, written for this project.
 */
package com.shizhefei.view.listviewhelper;

/** Loads pages; refresh and loadMore run on a worker thread. A null result counts as a failure. */
public interface IDataSource<DATA> {
	DATA refresh() throws Exception;

	DATA loadMore() throws Exception;

	boolean hasMore();
}
