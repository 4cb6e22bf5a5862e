/*
 * Records the tapped row's workout as the fragment's selectedWorkout, the target the send listener
 * later comments on, and toggles the comment bar.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Workout;

final class CommentToggleClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;
  
    CommentToggleClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }
  
    @Override
    public final void onClick(View view) {
        String s = TopicTrackListFragment.TAG;
        Workout workout = (Workout) view.getTag();
        fragment.selectedWorkout = workout;
        // Showing the bar also focuses the input and opens the soft keyboard; a tap while the bar
        // is visible hides it, and a null bar is left alone.
        if (fragment.bottomBar != null && fragment.bottomBar.getVisibility() == View.GONE) {
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.inputEdit.requestFocus();
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).showSoftInput(fragment.inputEdit, 0);
        } else if (fragment.bottomBar != null) {
            fragment.bottomBar.setVisibility(View.GONE);
        }
    }
}
