/*
 * Turns a tap on a comment row into a reply. The tapped Comment becomes the input field's tag, the
 * hint names its author, and the input gets focus with the soft keyboard shown. SendClickListener
 * later reads the tag to set the parent of the new comment.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Comment;

final class CommentItemClickListener implements
        AdapterView.OnItemClickListener {
    final CommentFragment fragment;

    CommentItemClickListener(CommentFragment commentFragment) {
        this.fragment = commentFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position,
            long id) {
        // position is used directly as the adapter index, with no header offset applied.
        Comment comment = (Comment) fragment.commentAdapter.getItem(position);

        fragment.commentInput.setTag(comment);
        fragment.commentInput.setHint("回复" + comment.username);
        fragment.commentInput.requestFocusFromTouch();

        InputMethodManager inputMgr = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMgr.showSoftInput(fragment.commentInput, 0);
    }
}
