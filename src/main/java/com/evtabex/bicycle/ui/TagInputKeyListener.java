/*
 * Key listener on GroupList's text field. When Enter or D-pad center is pressed with text in the
 * field, it adds the text to owner.adapter and clears the field.
 */
package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.view.View;

final class TagInputKeyListener implements View.OnKeyListener {
    public TagInputKeyListener(GroupList paramGroupList) {
        this.owner = paramGroupList;
    }

    @Override
    public final boolean onKey(View paramView, int keyCode, KeyEvent event) {
        // Returning true consumes the key so the field doesn't also act on it. Empty text, other
        // keys and key-up events return false, so normal handling continues.
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // With an empty field the press is not consumed and nothing is added, so blank
                    // tags never enter the adapter.
                    if (this.owner.groupListText.getText().length() != 0) {
                        String tag = this.owner.groupListText.getText().toString();
                        this.owner.adapter.add(tag);
                        this.owner.groupListText.setText(null);
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
        }

        return handled;
    }

    final GroupList owner;
}
