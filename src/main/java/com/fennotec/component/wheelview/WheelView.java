/*
 * Custom-drawn wheel picker. Touch events go to a GestureDetector: drags accumulate into
 * scrollingOffset, and whole item heights become setCurrentItem calls. Flings jump several items
 * at once, and lifting the finger resets the offset so the wheel snaps to the current row. onDraw
 * paints rows around currentItem, shifted by the leftover offset, and the item height used
 * everywhere is derived from TEXT_SIZE.
 */
package com.fennotec.component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fennotec.R;

import java.util.ArrayList;

/**
 * 滚轮选择器：中间一行是当前项（后面跟 label），上下各显示两项。上下拖动或快速滑动换项，
 * 每次换项都会通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小（px），在 setAdapter 之前设置。 */
	public int TEXT_SIZE = 40;

	private ArrayWheelAdapter adapter;
	private boolean isCyclic = false;
	private String label = "";
	private int currentItem = 0;
	/** 拖动中还没够一项的偏移（px）。 */
	private float scrollingOffset = 0;
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint itemPaint;
	private Paint valuePaint;
	private Drawable centerDrawable;
	private GestureDetector gestureDetector;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.parseColor("#999999"));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.parseColor("#333333"));
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claims the gesture from the first touch, so a scrolling parent does not take
				// over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollingOffset -= distanceY;
				// The cast truncates toward zero, so only whole items change the index. Example:
				// TEXT_SIZE 40 gives an item height of 80; an offset of 170 yields 2, leaves 10 px
				// and moves currentItem back by 2, while -90 yields -1 and leaves -10.
				int items = (int) (scrollingOffset / getItemHeight());
				if (items != 0) {
					scrollingOffset -= items * getItemHeight();
					setCurrentItem(currentItem - items);
				}
				invalidate();
				return true;
			}

			// Example: velocityY 2000 px/s with item height 80 gives 2000 / 80 / 4 = 6.25,
			// truncated to 6, so a downward fling moves currentItem back by 6.
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 每秒滑过的项数的四分之一，作为额外滚动的项数
				scroll(-(int) (velocityY / getItemHeight() / 4), 0);
				return true;
			}
		});
	}

	public void setAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 循环时下标按项数取模，否则限制在有效范围内；下标变了才通知监听。
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			// Example: index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, wrapping to the last
			// item; Java's % keeps the sign, hence the added count.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		// An unchanged index returns before invalidate and notification, so clamping at an end
		// fires no event.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (int i = 0; i < changingListeners.size(); i++) {
			changingListeners.get(i).onChanged(this, old, currentItem);
		}
	}

	/**
	 * 当前项移动 items 项；time 只是动画时长，这里直接换项。
	 */
	public void scroll(int items, int time) {
		scrollingOffset = 0;
		setCurrentItem(currentItem + items);
	}

	private int getItemHeight() {
		// Every row is twice the text size tall, so changing TEXT_SIZE changes row height,
		// measured height and drag sensitivity together.
		return TEXT_SIZE * 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			scrollingOffset = 0;
			invalidate();
		}
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		valuePaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Width reserves two '0' widths per character of the longest item, plus the label; the
		// value paint size is set first so measureText uses TEXT_SIZE.
		int width = (int) (valuePaint.measureText("0") * 2 * maxLength
				+ valuePaint.measureText(label)) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		centerDrawable.draw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		itemPaint.setTextSize(TEXT_SIZE * 0.8f);
		valuePaint.setTextSize(TEXT_SIZE);
		int count = adapter.getItemsCount();
		// half is 3, so seven rows are drawn: one more on each side than the five visible, to fill
		// the edge during a partial drag.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Paint paint = i == 0 ? valuePaint : itemPaint;
			String text = adapter.getItem(index);
			if (i == 0) {
				text = text + label;
			}
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so subtracting half of ascent plus descent puts the text's
			// vertical middle on the row centre.
			float y = centerY + i * itemHeight + scrollingOffset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}
}
