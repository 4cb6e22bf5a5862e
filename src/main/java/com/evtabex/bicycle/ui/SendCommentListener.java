/*
 * Posts the typed comment for the feed chosen through FeedOperationListener. It builds a Comment,
 * saves it through CommentManager, and prepends it to the feed's in-memory list so the adapter
 * shows it at once. It then hides the comment bar. Any exception, including a null feed when none
 * was chosen, ends in a failure toast.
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

final class SendCommentListener implements View.OnClickListener {
  SendCommentListener(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void onClick(View v) {
    String value = this.feedListView.inputEdit.getText().toString();
    // Only the exact empty string is rejected, with an "empty content" toast; spaces pass through
    // as content.
    if (value.equals("")) {
      Toast.makeText(this.feedListView.getActivity(), "内容不能为空！", Toast.LENGTH_SHORT).show();
    } else {
      try {
        InputMethodManager imm =
            (InputMethodManager) this.feedListView.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.feedListView.inputEdit.getWindowToken(), 0);
        this.feedListView.sendButton.setEnabled(false);

        Comment comment = new Comment();
        comment.setContent(value);
        // Topic and workout feeds are commented as type topic, keyed by timestamp. Every other
        // feed is commented as type feed, keyed by its feed key.
        if (this.feedListView.feed.getType().equals("topic") || this.feedListView.feed.getType().equals("workout")) {
          comment.setObjectId(this.feedListView.feed.getTimestamp());
          comment.setObjectType("topic");
        } else {
          comment.setObjectId(this.feedListView.feed.getFeedKey());
          comment.setObjectType("feed");
        }
        comment.setJid(Session.getInstance().getUserInfo().getUserId());
        comment.setSubmitDate(String.valueOf(new Date().getTime()));
        long id = CommentManager.getInstance().addComment(comment);

        // Clearing the field fires CommentTextWatcher, which disables and greys the send button.
        this.feedListView.inputEdit.setText("");
        comment.setCommentId(id);
        comment.avatarId = Session.getInstance().getUserInfo().getNickname();
        comment.username = Session.getInstance().getUserInfo().getUsername();

        if (this.feedListView.feed.comments == null) {
          this.feedListView.feed.comments = new ArrayList<Comment>();
        }
        // Index 0 puts the new comment first, and hits goes up by one with it.
        this.feedListView.feed.comments.add(0, comment);
        this.feedListView.feed.hits = this.feedListView.feed.hits + 1;
        this.feedListView.feedAdapter.notifyDataSetChanged();

        this.feedListView.inputBar.setVisibility(View.GONE);
      } catch (Exception e) {
        Toast.makeText(this.feedListView.getActivity(), "提交失败！", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
      } finally {
        // Runs on both success and failure, so the button ends enabled whichever path ran.
        this.feedListView.sendButton.setEnabled(true);
      }
    }
  }

  private final FeedListView feedListView;
}
