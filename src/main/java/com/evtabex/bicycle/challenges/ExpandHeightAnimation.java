/*
 * Height animation that grows a view from 0 to the given pixel height, then sets WRAP_CONTENT at
 * the end so the final size follows the content.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandHeightAnimation extends Animation {
	private final int height;
	private final View view;

	ExpandHeightAnimation(View view, int viewHeight) {
		this.view = view;
		this.height = viewHeight;
	}

	/**
	 * Height is scaled by progress, so at 0.5 a 200-pixel target becomes 100.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// grow with the animation, wrap the content once it ends
		this.view.getLayoutParams().height = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (this.height * interpolatedTime);

		// apply the new height
		this.view.requestLayout();
	}

	/**
	 * Returning true tells the framework this animation changes the view's bounds.
	 */
	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
