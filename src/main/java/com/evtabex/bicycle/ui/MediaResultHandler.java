/*
 * Handler that sends the Media in obj through Chat.sendMedia when what is 93, and ignores every
 * other what value. The no-argument constructor binds it to the looper of the thread that creates
 * it.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.Media;

/**
 * 图片处理结果
 */
final class MediaResultHandler extends Handler {
    final Chat chat;

    MediaResultHandler(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void handleMessage(Message msg) {
        String logText = "图片处理结果:" + msg.what;
        switch (msg.what) {
        case 93:
            Chat.sendMedia(chat, (Media) msg.obj);
            break;
        default:
            break;
        }
    }
}
