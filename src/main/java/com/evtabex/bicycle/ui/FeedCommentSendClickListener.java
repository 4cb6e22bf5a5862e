/*
 * Posts the text typed in the fragment's comment bar as a comment on the fragment's current feed.
 * It rejects empty input, hides the keyboard and builds a Comment whose target depends on the feed
 * type. It saves the comment through CommentManager, then prepends it to the feed's in-memory
 * comment list, adds one to hits and redraws the adapter, so the comment shows without a reload.
 * Any exception produces a failure toast, and the send button is re-enabled in every case.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Session;

import java.util.ArrayList;
import java.util.Date;

final class FeedCommentSendClickListener implements android.view.View.OnClickListener {

    final FeedListFragment fragment;

    FeedCommentSendClickListener(final FeedListFragment feedListFragment) {
        fragment = feedListFragment;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        final String v = fragment.inputField.getText().toString();
        if (v.equals("")) {
            Toast.makeText(fragment.getActivity(), "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // 隐藏软件盘
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.inputField.getWindowToken(), 0);
            // The finally block turns the button back on whether the save succeeds or throws.
            fragment.sendButton.setEnabled(false);
            // 添加评论
            Comment comment = new Comment();
            comment.setContent(v);
            // Topic and workout feeds are commented by their timestamp under object type "topic";
            // every other type uses the feed key under "feed". For example, a workout feed gets
            // its timestamp as objectId and "topic" as its type.
            if (fragment.feed.getType().equals("topic") || fragment.feed.getType().equals("workout")) {
                comment.setObjectId(fragment.feed.getTimestamp());
                comment.setObjectType("topic");
            } else {
                comment.setObjectId(fragment.feed.getFeedKey());
                comment.setObjectType("feed");
            }
            comment.setJid(Session.getInstance().getUserInfo().getUserId());
            // The submit date is stored as the current time in epoch milliseconds, written as a
            // decimal string.
            comment.setSubmitDate(String.valueOf(new Date().getTime()));
            long commentId = CommentManager.getInstance().addComment(comment);
            fragment.inputField.setText("");
            // The id returned by addComment is set before the comment enters the list, so the
            // shown comment carries its stored id.
            comment.setCommentId(commentId);

            comment.avatarId = (Session.getInstance().getUserInfo().getNickname());
            comment.username = (Session.getInstance().getUserInfo().getUsername());
            // A feed with no comments yet gets a fresh list; inserting at index 0 puts the newest
            // comment first.
            if (fragment.feed.comments == null) {
                fragment.feed.comments = new ArrayList<>();
            }
            fragment.feed.comments.add(0, comment);
            fragment.feed.hits = fragment.feed.hits + 1;
            fragment.adapter.notifyDataSetChanged();
            fragment.commentBar.setVisibility(View.GONE);
        } catch (Exception exception) {
            Toast.makeText(fragment.getActivity(), "提交失败！", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        } finally {
            fragment.sendButton.setEnabled(true);
        }
    }
}
