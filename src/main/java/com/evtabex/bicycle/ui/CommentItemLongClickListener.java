/*
 * Builds the long-press menu for a comment row and shows it as a single-choice dialog. Two
 * parallel lists are filled in step: labels for the dialog, and string resource ids used as action
 * codes. The index the dialog reports then picks the matching code in CommentMenuListener. Delete
 * is added first, and only in some cases; reply, copy and user always follow.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;

import java.util.ArrayList;
import java.util.List;

final class CommentItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final CommentFragment fragment;

    CommentItemLongClickListener(CommentFragment commentFragment) {
        this.fragment = commentFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view,
            int position, long id) {
        // A light theme wrapper, so the dialog and its rows get the same style whatever the
        // activity's theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(fragment.getActivity(),
                android.R.style.Theme_Light);

        Comment comment = (Comment) fragment.commentAdapter.getItem(position);

        // actionCodes and actionDescriptors must keep the same length and order, because the click
        // listener uses one index for both.
        List<Integer> actionCodes = new ArrayList();
        List<String> actionDescriptors = new ArrayList();

        // Delete is offered only when topic is set and the current user's getDefaultAvatar value
        // equals either the topic name or the comment's jid; currentUser must be non-null to reach
        // this check.
        if ((this.fragment.topic != null) && (this.fragment.topic.getName().equals(fragment.currentUser.getDefaultAvatar())
                || comment.getJid().equals(this.fragment.currentUser.getDefaultAvatar()))) {
            actionDescriptors.add(fragment.getResources().getString(
                    R.string.app_delete));
            // The resource id doubles as the action code, so CommentMenuListener can switch on the
            // R.string constants.
            actionCodes.add(Integer.valueOf(R.string.app_delete));
        }

        actionDescriptors.add(fragment.getResources()
                .getString(R.string.app_reply));
        actionCodes.add(Integer.valueOf(R.string.app_reply));
        actionDescriptors.add(fragment.getResources()
                .getString(R.string.app_copy));
        actionCodes.add(Integer.valueOf(R.string.app_copy));

        actionDescriptors.add(fragment.getResources()
                .getString(R.string.app_user));
        actionCodes.add(Integer.valueOf(R.string.app_user));

        ArrayAdapter arrayAdapter = new ArrayAdapter(ctw,
                android.R.layout.simple_list_item_1, actionDescriptors);

        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle(R.string.strSelect_op);
        // -1 means no item starts checked; choosing an item calls CommentMenuListener with that
        // item's index.
        builder.setSingleChoiceItems(arrayAdapter, -1, new CommentMenuListener(
                fragment, actionCodes, position));

        builder.create().show();

        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
