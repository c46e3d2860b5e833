/*
 * PopupWindow subtype that adds no behaviour of its own.
 */
package com.fennotec.component;

import android.widget.PopupWindow;

public class LoadingPopupWindow extends PopupWindow {
}
