/*
 * Dispatches a click by the runtime type of the view's tag. A Media tag is sent at once, a Gift
 * tag starts a payment, and a String tag is treated as a smiley and inserted into the chat input.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.utils.SmileyParser;

/**
 * 根据标签类型处理点击
 */
final class MediaTagClickListener implements View.OnClickListener {
    final Chat chat;

    MediaTagClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View v) {
        // A view with no tag throws here, because toString runs before any type check.
        String tag = v.getTag().toString();
        if (v.getTag() instanceof Media) {
            Chat.sendMedia(chat, (Media) v.getTag());
        } else if (v.getTag() instanceof Gift) {
            chat.startPayment((Gift) v.getTag());
        }
        // 表情被点击时，添加到当前编辑框中
        else if (v.getTag() instanceof String) {
            String text = (String) v.getTag();
            // The parsed smiley is inserted at the selection start and does not replace selected
            // text; for example, with "ab|cd" it lands between b and c.
            int selectionStart = chat.inputEdit.getSelectionStart();
            chat.inputEdit.getText().insert(selectionStart,
                    SmileyParser.getInstance(this.chat).parse(text));
        }

    }
}
