/*
 * The long-pressed view's tag supplies the Media. Confirming the dialog passes that Media to
 * SmileyImageDeleteConfirmListener, and cancelling goes to a listener that does nothing.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Media;

/**
 * 长按删除图片
 */
final class MediaLongClickListener implements View.OnLongClickListener {
    final Chat chat;

    MediaLongClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The view's tag must be a Media; any other tag makes this cast throw.
        Media media = (Media) v.getTag();
        String logText = "删除图片:" + media.getId();
        new AlertDialog.Builder(chat).setTitle("确定删除？").setIcon(
                android.R.drawable.ic_dialog_info).setPositiveButton("确定",
                new SmileyImageDeleteConfirmListener(this, media)).setNegativeButton(
                "返回", new SmileyImageDeleteCancelListener(this)).show();
        // Returning true consumes the long press, so no ordinary click is also delivered.
        return true;
    }
}
