/*
 * Submits a comment through CommentManager in the background while tracking progress on the chat
 * message that stands for it. onPreExecute sets the message status to 1. doInBackground returns 0
 * on success or -1 on an exception. onPostExecute dismisses the GraphUiHelper progress and sets
 * status 2, or status 22 with a toast on failure. The chat adapter is refreshed after each status
 * change.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CommentSendTask extends AsyncTask {
    Comment comment;
    final Chat chat;
    Message message;

    public CommentSendTask(Chat chat, Comment comment, Message message) {
        this.chat = chat;
        this.comment = comment;
        this.message = message;
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            CommentManager.getInstance().addComment(comment);
            // The 0 and -1 results are boxed as Integer, which onPostExecute unboxes to choose the
            // outcome.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //运行前执行
    @Override
    protected void onPreExecute() {
        message.status = 1;
        chat.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Object o) {
        GraphUiHelper.dismissProgress();
        int result = (Integer) o;

        if (result != 0) {
            //发送失败，处理方法
            Toast.makeText(chat, "评论回复提交失败。", Toast.LENGTH_SHORT).show();
            message.status = 22;
            chat.adapter.notifyDataSetChanged();
        } else {
            message.status = 2;
            chat.adapter.notifyDataSetChanged();
        }
    }
}
