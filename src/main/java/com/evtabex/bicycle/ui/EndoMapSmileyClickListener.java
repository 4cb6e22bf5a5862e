package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class EndoMapSmileyClickListener implements android.view.View.OnClickListener {

    EndoMapSmileyClickListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        v.getTag().toString();
        if (v.getTag() instanceof String) {
            int selectionStart = activity.chatInput.getSelectionStart();
            Editable e = activity.chatInput.getText();
            // Inserts the parsed smiley at the chat input's cursor. A view whose tag is not a
            // String inserts nothing.
            e.insert(selectionStart, SmileyParser.getInstance(activity).parse((String) v.getTag()));
        }
    }
}
