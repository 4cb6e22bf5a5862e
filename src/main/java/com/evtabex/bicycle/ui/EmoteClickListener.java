/*
 * Inserts the emote named by the clicked view's tag into the chat input at the selection start.
 * SmileyParser first turns the tag string into smiley spans.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class EmoteClickListener implements View.OnClickListener {
    final ChatMap chatMap;

    EmoteClickListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View v) {
        String str = v.getTag().toString();
        // Tags of any type other than String are skipped, so such a click leaves the input
        // unchanged.
        if (v.getTag() instanceof String) {
            int start = chatMap.inputText.getSelectionStart();
            Editable et = chatMap.inputText.getText();
            et.insert(start, SmileyParser.getInstance(chatMap).addSmileySpans((String) v.getTag()));
        }

    }
}
