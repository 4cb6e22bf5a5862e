/*
 * When an animation ends, sets the view's visibility to the opposite of the flag: true makes it
 * GONE and false makes it VISIBLE, the reverse of VisibilityAnimatorListener.
 */
package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class InverseVisibilityAnimatorListener extends AnimatorListenerAdapter {
	
	final WorkoutListActivity activity;
	
    private final View view;
    private final boolean visible;

    
    InverseVisibilityAnimatorListener(WorkoutListActivity activity, View view, boolean visible) {
    	this.activity = activity;
    	this.view = view;
    	this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
