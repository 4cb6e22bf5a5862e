/*
 * Turns a rating into a drawable level by doubling it and clamping the result to 0..10, so each
 * half unit of input becomes one level step.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShowLevelImage extends ImageView {

	public ShowLevelImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowLevelImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShowLevelImage(Context context) {
		super(context);
	}

	public void setImageLevel(double level) {
		// Example: 3.7 becomes round(7.4) = 7, 4.3 becomes 9, and 6.0 becomes 12, which is capped
		// at 10.
		int basedLevel = (int) Math.round(level * 2);
		int maxLevel = Math.min(10, Math.max(0, basedLevel));
		super.setImageLevel(maxLevel);
	}

	@Override
	public void setImageLevel(int level) {
		// Example: 3 becomes 6, and any negative input becomes 0.
		int basedLevel = level * 2;
		int maxLevel = Math.max(Math.min(basedLevel, 10), 0);
		super.setImageLevel(maxLevel);
	}

}
