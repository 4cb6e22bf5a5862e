/*
 * Builds a Comment from the input text and the current user, submits it through CommentManager,
 * and shows it at the top of the list. When the input tag holds a Comment, the new one is sent as
 * a reply, with that comment's id, jid, name and avatar as its parent fields. Any failure while
 * building or submitting shows a toast and leaves the text and the tag in place.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;

import java.util.Date;

final class SendClickListener implements View.OnClickListener {
	SendClickListener(CommentFragment commentFragment)
	{
		fragment = commentFragment;
	}
	
	final CommentFragment fragment;
		
	@Override
	public final void onClick(View paramView) {
        final String commentText = fragment.commentInput.getText().toString();

        // Only exactly empty text is refused here; text made only of spaces passes.
        if (commentText.equals("")) {
            Toast.makeText(fragment.getActivity(), "内容不能为空！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Comment comment = new Comment();
            comment.setContent(commentText);
            comment.setObjectId(fragment.topic.getCreateTime());
            comment.setObjectType("topic");

            if (fragment.commentInput.getTag() != null) {
                Comment tagComment = (Comment) fragment.commentInput.getTag();
                comment.setParentId(tagComment.getCommentId());

                comment.parentJid = (tagComment.getJid());
                comment.parentUsername = tagComment.username;
                comment.parentAvatarId = (tagComment.avatarId);
            }

            // The submit date is the current time in epoch milliseconds, written as a decimal
            // string.
            comment.setSubmitDate(String.valueOf(new Date().getTime()));
            comment.avatarId = (fragment.currentUser.getNickname());
            comment.username = (fragment.currentUser.getAvatar());
            comment.setJid(fragment.currentUser.getDefaultAvatar());

            // The id returned by addComment is stored before the comment is prepended, so a later
            // delete from the menu has it.
            comment
                    .setCommentId(CommentManager.getInstance().addComment(comment));
            
            if (fragment.commentAdapter != null)
                fragment.commentAdapter.prepend(comment);

            fragment.commentAdapter.notifyDataSetChanged();

            // Clearing the text also disables the send button through SendButtonTextWatcher, and
            // clearing the tag ends reply mode.
            fragment.commentInput.setText("");
            fragment.commentInput.setTag(null);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "提交失败！",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
	}
}
