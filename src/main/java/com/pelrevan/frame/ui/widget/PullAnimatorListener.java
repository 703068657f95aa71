/*
 * Sets PullRefreshView's touchLocked flag while an animation runs. The flag is set when the
 * animation starts and cleared when it ends or is cancelled, so the lock is released either way.
 */
package com.pelrevan.frame.ui.widget;

import android.animation.Animator;

class PullAnimatorListener implements Animator.AnimatorListener
{
	final PullRefreshView pullView;

	PullAnimatorListener(PullRefreshView pullView) {
		this.pullView = pullView;
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
		pullView.touchLocked = false;
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		pullView.touchLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		pullView.touchLocked = true;
	}
}
