/*
 * Posts the typed comment on the workout chosen with the comment toggle, then shows it at the top
 * of that workout's comments without a reload. The send button is disabled during the blocking
 * addComment call and re-enabled in finally, whatever the outcome.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;

import java.util.ArrayList;
import java.util.Date;

final class TrackCommentSendClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;

    TrackCommentSendClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(View view) {
        String s = fragment.inputEdit.getText().toString();
        // Only a fully empty string is refused; text made only of spaces is still sent.
        if (s.equals("")) {
            Toast.makeText(fragment.getActivity(), "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
        } else {
            try {
                ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
                fragment.sendButton.setEnabled(false);
                Comment comment = new Comment();
                comment.setContent(s);
                comment.setObjectId(fragment.selectedWorkout.workoutId);
                comment.setObjectType("workout");
                comment.setJid(Session.getInstance().getUserInfo().getUserId());
                comment.setSubmitDate(String.valueOf((new Date()).getTime()));
                // The returned id is set on the comment only after the server accepted it; the
                // input is cleared only in that case too, so a failed send keeps the typed text.
                long l = CommentManager.getInstance().addComment(comment);
                fragment.inputEdit.setText("");
                comment.setCommentId(l);
                comment.avatarId = Session.getInstance().getUserInfo().getNickname();
                comment.username = Session.getInstance().getUserInfo().getUsername();
                Workout workout;
                // The comment list is created when missing, then the new comment goes to index 0
                // so it shows first, and lapCount rises by one with it, so two comments become
                // three.
                if (fragment.selectedWorkout.segmentList == null) {
                	workout = fragment.selectedWorkout;
                    workout.segmentList = new ArrayList();
                }
                fragment.selectedWorkout.segmentList.add(0, comment);
                Workout workout1 = fragment.selectedWorkout;
                workout1.lapCount = 1 + workout1.lapCount;
                fragment.adapter.notifyDataSetChanged();
                fragment.bottomBar.setVisibility(View.GONE);
            } catch (Exception exception) {
            	Toast.makeText(fragment.getActivity(), "\u63d0\u4ea4\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            } finally {
                fragment.sendButton.setEnabled(true);
            }
        }
    }
}
