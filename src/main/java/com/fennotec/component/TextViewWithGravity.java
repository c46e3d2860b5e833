/*
 * TextView that right-aligns itself when it has no text and left-aligns once it holds text; the
 * check runs again on every setText call.
 */
package com.fennotec.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView文字默认靠左对齐，没有文本时，靠右对齐！
 *
 */
public class TextViewWithGravity extends TextView {


	public TextViewWithGravity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TextViewWithGravity(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewWithGravity(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null and an empty sequence both count as empty. Gravity is set after the text is stored,
		// so the alignment matches what is shown.
		super.setText(text, type);
		if (text == null || text.length() == 0) {
			setGravity(Gravity.RIGHT);
		}else{
			setGravity(Gravity.LEFT);
		}
	}

	
	
}
