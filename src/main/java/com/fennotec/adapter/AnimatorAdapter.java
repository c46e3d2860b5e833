package com.fennotec.adapter;

import com.nineoldandroids.animation.Animator;

/**
 * 动画监听的空实现
 */
public class AnimatorAdapter implements Animator.AnimatorListener {
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
