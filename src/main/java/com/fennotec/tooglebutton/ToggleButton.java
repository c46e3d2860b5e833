/*
 * Draws an on/off switch that flips on each tap. toggleOn and toggleOff set the state at once and
 * give the spring a new end value. Each spring update invalidates the view, and onDraw reads the
 * spring's current value to place every part, so the picture moves toward the new state frame by
 * frame. isToggleOn reports the state, not the animation.
 */
package com.fennotec.tooglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.fennotec.R;

/**
 * 开关：圆角底条加一个圆点，点击切换，默认关。开关过程用 Rebound 弹簧做动画
 * （弹簧值 0 为关，1 为开）。
 */
public class ToggleButton extends View {

	private int borderWidth;
	private int offBorderColor = Color.parseColor("#DADBDA");
	private int offColor = Color.WHITE;
	private int onColor = Color.parseColor("#57BA23");
	private int spotColor = Color.WHITE;
	private boolean toggleOn = false;
	private Spring spring;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 2dp default in pixels, used when the layout sets no borderWidth; at density 3 this is
		// 6.
		borderWidth = (int) (2 * getResources().getDisplayMetrics().density);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
		borderWidth = a.getDimensionPixelSize(R.styleable.ToggleButton_borderWidth, borderWidth);
		offBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, offBorderColor);
		offColor = a.getColor(R.styleable.ToggleButton_offColor, offColor);
		onColor = a.getColor(R.styleable.ToggleButton_onColor, onColor);
		spotColor = a.getColor(R.styleable.ToggleButton_spotColor, spotColor);
		a.recycle();

		spring = SpringSystem.create().createSpring();
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				invalidate();
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void toggle() {
		if (toggleOn) {
			toggleOff();
		} else {
			toggleOn();
		}
	}

	public void toggleOn() {
		toggleOn = true;
		spring.setEndValue(1);
	}

	public void toggleOff() {
		toggleOn = false;
		spring.setEndValue(0);
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 by 30 dp. resolveSize keeps an exact spec and caps the request at an at-most
		// limit.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Spring values can overshoot while settling, so the value is clamped to 0..1 before it
		// drives colours and positions.
		float value = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2;
		int trackColor = blend(offBorderColor, onColor, value);

		// 底条：外圈颜色从 offBorderColor 渐变到 onColor，关时里面露出 offColor
		paint.setColor(trackColor);
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The inner off-colour panel shrinks as the switch turns on: inset is borderWidth when off
		// and radius when on. With height 30 and border 2, halfway gives 2 + 13 × 0.5 = 8.5.
		float inset = borderWidth + (radius - borderWidth) * value;
		// When fully on, the inset equals the radius and the panel would have no size, so it is
		// skipped.
		if (inset < radius) {
			paint.setColor(offColor);
			rect.set(inset, inset, width - inset, height - inset);
			canvas.drawRoundRect(rect, radius - inset, radius - inset, paint);
		}

		// 圆点：从左端滑到右端
		float spotX = radius + (width - 2 * radius) * value;
		paint.setColor(trackColor);
		// A track-coloured disc under a smaller spot-coloured one leaves a ring borderWidth wide
		// around the spot.
		canvas.drawCircle(spotX, radius, radius, paint);
		paint.setColor(spotColor);
		canvas.drawCircle(spotX, radius, radius - borderWidth, paint);
	}

	/**
	 * Mixes each ARGB channel linearly: f 0 gives from and f 1 gives to. At f 0.5, channel values
	 * 0 and 255 give 127 after truncation.
	 */
	private static int blend(int from, int to, float f) {
		int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
		return Color.argb(a, r, g, b);
	}
}
