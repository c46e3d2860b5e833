/*
 * A small stand-in for the shizhefei listviewhelper library, written for this project.
 */
package com.shizhefei.view.listviewhelper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Drives a ListView from an IDataSource: refresh and load-more run on a worker thread, results go
 * to the adapter on the main thread, the listener and the load view follow each step. Only one
 * load runs at a time. Load-more starts by itself when the last row is visible.
 */
public class ListViewHelper<DATA> {
	private static final String TAG = "ListViewHelper";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});

	private final ListView listView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ILoadViewFactory.ILoadView loadView;
	private IDataSource<DATA> dataSource;
	private IDataAdapter<DATA> adapter;
	private OnStateChangeListener<DATA> listener;
	private boolean loading;
	/** A refresh asked for while a load was running; it runs when that load ends. */
	private boolean refreshPending;
	private boolean destroyed;
	/** After a failed load-more, wait for the user to scroll before trying again. */
	private boolean loadMoreFailed;

	private final Runnable pullRefresh = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public ListViewHelper(ListView listView) {
		this.listView = listView;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				loadMoreFailed = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& !loadMoreFailed) {
					loadMore();
				}
			}
		});
	}

	public void setLoadView(ILoadViewFactory.ILoadView loadView) {
		this.loadView = loadView;
		if (loadView != null) {
			loadView.init(listView, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refresh();
				}
			});
		}
	}

	public void setDataSource(IDataSource<DATA> dataSource) {
		this.dataSource = dataSource;
	}

	/** The adapter must also be a ListAdapter; it is set on the ListView. */
	public void setAdapter(IDataAdapter<DATA> adapter) {
		if (adapter != null && !(adapter instanceof ListAdapter)) {
			throw new IllegalArgumentException("the adapter must be a ListAdapter");
		}
		this.adapter = adapter;
		listView.setAdapter((ListAdapter) adapter);
	}

	public void setOnStateChangeListener(OnStateChangeListener<DATA> listener) {
		this.listener = listener;
	}

	public IDataSource<DATA> getDataSource() {
		return dataSource;
	}

	public IDataAdapter<DATA> getAdapter() {
		return adapter;
	}

	/** True from the start of a load until its result has been handed over on the main thread. */
	public boolean isLoading() {
		return loading;
	}

	/** Reloads from the first page; asked for while a load is running, it follows that load. */
	public void refresh() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(pullRefresh);
			return;
		}
		if (loading) {
			refreshPending = true;
			return;
		}
		if (dataSource == null || destroyed) {
			return;
		}
		loading = true;
		loadMoreFailed = false;
		if (listener != null) {
			listener.onStartRefresh(adapter);
		}
		if (loadView != null && adapterEmpty()) {
			loadView.showLoading();
		}
		load(true);
	}

	/** Loads the next page, only when hasMore() and no load is running. */
	public void loadMore() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadMore();
				}
			});
			return;
		}
		if (dataSource == null || loading || destroyed || !dataSource.hasMore()) {
			return;
		}
		loading = true;
		if (listener != null) {
			listener.onStartLoadMore(adapter);
		}
		load(false);
	}

	/** Refreshes after delayMillis, posted on the list view; smooth is not used. */
	public void doPullRefreshing(boolean smooth, long delayMillis) {
		listView.removeCallbacks(pullRefresh);
		listView.postDelayed(pullRefresh, delayMillis);
	}

	/** Stops: a load still running is dropped when it ends. */
	public void destory() {
		destroyed = true;
		listView.removeCallbacks(pullRefresh);
		handler.removeCallbacksAndMessages(null);
		listView.setOnScrollListener(null);
	}

	private boolean adapterEmpty() {
		return adapter == null || adapter.isEmpty();
	}

	private void load(final boolean isRefresh) {
		final IDataSource<DATA> source = dataSource;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				DATA result = null;
				try {
					result = isRefresh ? source.refresh() : source.loadMore();
				} catch (Throwable t) {
					Log.w(TAG, isRefresh ? "refresh failed" : "loadMore failed", t);
				}
				final DATA data = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onLoaded(isRefresh, data);
					}
				});
			}
		});
	}

	private void onLoaded(boolean isRefresh, DATA result) {
		loading = false;
		if (destroyed) {
			return;
		}
		if (result == null) {
			if (!isRefresh) {
				loadMoreFailed = true;
			}
			if (loadView != null) {
				if (adapterEmpty()) {
					loadView.showFail();
				} else {
					loadView.tipFail();
				}
			}
		} else {
			if (adapter != null) {
				adapter.setData(result, isRefresh);
				adapter.notifyDataSetChanged();
			}
			if (loadView != null) {
				if (adapterEmpty()) {
					loadView.showEmpty();
				} else {
					loadView.restore();
				}
			}
		}
		if (listener != null) {
			if (isRefresh) {
				listener.onEndRefresh(adapter, result);
			} else {
				listener.onEndLoadMore(adapter, result);
			}
		}
		if (refreshPending) {
			refreshPending = false;
			refresh();
		}
	}
}
