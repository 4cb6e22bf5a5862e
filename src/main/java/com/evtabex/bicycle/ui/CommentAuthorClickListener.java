/*
 * Opens the profile of a comment's author when the avatar is clicked, passing the comment's jid as
 * the jid extra and starting Profile from the adapter's context. CommentListAdapter.getView fixes
 * the comment when it builds this listener for a row.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Comment;

final class CommentAuthorClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    private final Comment comment;

    CommentAuthorClickListener(CommentListAdapter adapter,
                               Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        //打开该用户的profile
        Intent intent = new Intent(adapter.context, Profile.class);
        intent.putExtra("jid", comment.getJid());
        adapter.context.startActivity(intent);
    }
}
