/*
 * When an animation ends, applies the flag to the view: true makes it VISIBLE and false makes it
 * GONE, so the change happens only after the animation finishes.
 */
package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
	
	final WorkoutListActivity activity;
	
    private final View view;
    private final boolean visible;

    
    VisibilityAnimatorListener(WorkoutListActivity activity, View view, boolean visible){
    	this.activity = activity;
    	this.view = view;
    	this.visible = visible;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
