/*
 * Handles a choice in the comment options dialog. The options list maps each dialog index to a
 * string resource id, and that id picks the action: copy, delete, reply, or open the author's
 * profile. The position is the tapped row in the comments list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;

import java.util.List;

/**
 * Dialog listener for comment options.
 */
final class CommentDialogListener implements DialogInterface.OnClickListener {
    final FeedDetail feedDetail;
    private final List options;
    private final int position;

    CommentDialogListener(FeedDetail feedDetail, List list, int position) {
        this.feedDetail = feedDetail;
        this.options = list;
        this.position = position;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed before the action runs, so it closes even if the action starts
        // another screen.
        dialogInterface.dismiss();
        // options.get(which) must hold an Integer string id; an id matching no case only logs a
        // warning.
        switch (((Integer) this.options.get(which)).intValue()) {
            case R.string.app_copy:
                FeedDetail.copyComment(this.feedDetail, this.position);
                break;
            case R.string.app_delete:
                FeedDetail.deleteComment(this.feedDetail, this.position);
                break;
            case R.string.app_reply:
                FeedDetail.replyToComment(this.feedDetail, this.position);
                break;
            case R.string.app_user:
                Intent intent = new Intent(this.feedDetail, Profile.class);
                intent.putExtra("jid",
                        ((Comment) this.feedDetail.adapter.getItem(this.position - ((ListView) this.feedDetail.listView.getRefreshableView()).getHeaderViewsCount())).getJid());
                this.feedDetail.startActivity(intent);
                break;
            default:
                Log.w(FeedDetail.TAG, "DialogInterface onClick : invalid which code");
                break;
        }
    }
}
