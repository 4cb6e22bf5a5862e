/*
 * Runs the action picked from the comment long-press menu. The dialog's index is mapped through
 * actionCodes to a string resource id. The comment at the stored list position is then deleted,
 * replied to, copied, or used to open its author's profile. The position is captured when the menu
 * opens and is read from the adapter again when an item is chosen.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;

import java.util.List;

final class CommentMenuListener implements DialogInterface.OnClickListener
{
	CommentMenuListener(CommentFragment commentFragment, final List actionCodes, final int position) {
		this.fragment = commentFragment;
		this.actionCodes = actionCodes;
		this.position = position;
	}
	final CommentFragment fragment;
	private final List actionCodes;
	private final int position;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it is gone whatever the action does, even when the action
        // fails.
        dialog.dismiss();

        // Unboxes the stored Integer; the case labels are the same R.string ids that
        // CommentItemLongClickListener added.
        switch ((Integer) actionCodes.get(which)) {
        case R.string.app_delete: {
            final Comment comment = (Comment) fragment.commentAdapter.getItem(position);

            try {
                // The server delete runs before the local removal; if it throws, the row stays in
                // the list and only a toast is shown.
                CommentManager.getInstance().deleteComment(comment.getCommentId());
                fragment.commentAdapter.remove(comment);
            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "删除操作失败！",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            break;
        }

        case R.string.app_reply: {
            // Same reply setup as a plain row tap in CommentItemClickListener: tag, hint, focus,
            // then keyboard.
            Comment comment = (Comment) fragment.commentAdapter.getItem(position);

            fragment.commentInput.setTag(comment);
            fragment.commentInput.setHint("回复" + comment.username);
            fragment.commentInput.requestFocusFromTouch();

            InputMethodManager inputMgr = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMgr.showSoftInput(fragment.commentInput, 0);
            break;
        }

        case R.string.app_copy: {
            try {
                Comment comment = (Comment) fragment.commentAdapter.getItem(position);

                // The service object is cast to the text-only clipboard type imported here, and
                // setText stores the comment's plain content.
                ClipboardManager cm = (ClipboardManager) fragment.getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(comment.getContent());

                Toast.makeText(fragment.getActivity(), "已复制到剪切板.",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
            

            break;
        }

        case R.string.app_user: {
            // Opens Profile with the author's jid as the jid extra.
            Intent intent = new Intent(fragment.getActivity(),
                    Profile.class);
            intent.putExtra("jid", ((Comment) fragment.commentAdapter
                    .getItem(position)).getJid());

            fragment.startActivity(intent);
            break;
        }

        default:
            break;
        }
    }
}
