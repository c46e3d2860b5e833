/*
 * Loading indicator that draws a row of dots whose radii pulse. Each dot has an angle that a
 * background timer moves one degree every 6 ms between 0 and 180, and onDraw uses the sine of that
 * angle as the fraction of the full radius. The dots start 30 degrees apart, so they swell and
 * shrink in turn. The timer starts in the constructor and is cancelled when the view leaves its
 * window.
 */
package com.fennotec.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PointLoadingView extends TextView {

	private int minDegree = 0;
	private int maxDegree = 180;

	private Paint paint;
	private int colorResId = R.color.green;

	private ArrayList<Integer> degreeList;
	private ArrayList<Boolean> flagList;
	// 小球的间隙
	private int gap = 10;
	private int maxRadius = 10;

	/**
	 * Starting angle offset between neighbouring dots: four dots start at 0, 30, 60 and 90
	 * degrees.
	 */
	private int delay = 30;
	/**
	 * Used as the timer period in milliseconds, not as a frame rate. At 6 ms per step, a full 0 to
	 * 180 to 0 cycle takes 360 steps, about 2.2 s.
	 */
	private int fps = 6;

	private Timer timer;
	private TimerTask timerTask;

	public PointLoadingView(Context context) {
		super(context);
		degreeList = new ArrayList<>();
		flagList = new ArrayList<>();
		init(context);
	}

	public PointLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		degreeList = new ArrayList<>();
		flagList = new ArrayList<>();
		init(context);
	}

	public PointLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		degreeList = new ArrayList<>();
		flagList = new ArrayList<>();
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(getResources().getColor(colorResId));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		config(4);
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's thread, hence postInvalidate rather than invalidate. A dot
				// reaching 0 turns upward and one reaching 180 turns back, so angles bounce within
				// that range.
				for (int i = 0; i < degreeList.size(); i++) {
					if (degreeList.get(i) == minDegree)
						flagList.set(i, true);
					if (degreeList.get(i) == maxDegree)
						flagList.set(i, false);
					if (flagList.get(i)) {
						degreeList.set(i, degreeList.get(i) + 1);
					} else {
						degreeList.set(i, degreeList.get(i) - 1);
					}
				}
				postInvalidate();
			}
		};
		timer.schedule(timerTask, 0, fps);
	}

	/**
	 * 加几个点
	 * 
	 * @param dotCount
	 *            -1表示什么都不加
	 */
	public void config(int dotCount) {
		// Adds to whatever dots already exist, so calling it after construction, which already
		// adds four, extends the row. Zero or negative counts add nothing.
		for (int i = 0; i < dotCount; i++) {
			degreeList.add(minDegree + delay * i);
			flagList.add(true);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the view height, and dot i is centred at r + (2r + gap) * i. With
		// height 20 the centres fall at 10, 40, 70 and 100 px.
		maxRadius = getHeight() / 2;
		for (int i = 0; i < degreeList.size(); i++) {
			canvas.drawCircle(maxRadius + (maxRadius * 2 + gap) * i, maxRadius,
					(float) (maxRadius * Math.sin(Math.toRadians(degreeList
							.get(i)))), paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}
}
