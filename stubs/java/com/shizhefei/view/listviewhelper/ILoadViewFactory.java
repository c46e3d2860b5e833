/*
 * A small stand-in for the shizhefei listviewhelper library, written for this project.
 */
package com.shizhefei.view.listviewhelper;

import android.view.View;

/** The load-state view is supplied by the app; the library holds none. */
public interface ILoadViewFactory {

	interface ILoadView {
		/** switchView is the list; onClickRefresh starts a refresh. */
		void init(View switchView, View.OnClickListener onClickRefresh);

		void showLoading();

		void showFail();

		void showEmpty();

		/** A failure while the list already shows data. */
		void tipFail();

		/** Back to the list itself. */
		void restore();
	}
}
