package com.evtabex.bicycle.challenges;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * CollapseHeightAnimation
 * Collapse height
 * @param view View
 * @param viewHeight int
 */
final class CollapseHeightAnimation extends Animation {
	private final int height;
	private final View view;

	CollapseHeightAnimation(View view, int viewHeight) {
		this.view = view;
		this.height = viewHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		/*
		 * hide the view once the animation ends, otherwise shrink it
		 */

		if (interpolatedTime == 1) {
			// GONE removes the view from layout; the height keeps the value from the previous
			// frame.
			this.view.setVisibility(View.GONE);
		} else {
			// Example: height 200 at interpolatedTime 0.25 gives 200 - 50 = 150 px.
			this.view.getLayoutParams().height = this.height
					- (int) (this.height * interpolatedTime);

			// apply the new height
			this.view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
