package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.view.View;

final class TagInputKeyListener implements View.OnKeyListener {
    public TagInputKeyListener(GroupList paramGroupList) {
        this.owner = paramGroupList;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool1 = false;
        // Only key-down of DPAD_CENTER (23) or ENTER (66) adds the typed text as a tag. The key is
        // consumed only when text was added; empty input lets it pass on.
        if (paramKeyEvent.getAction() == 0) {
            switch (paramInt) {
                case 23:
                case 66:
                    if (this.owner.groupListText.getText().length() != 0) {
                        String str = this.owner.groupListText.getText().toString();
                        this.owner.adapter.add(str);
                        this.owner.groupListText.setText(null);
                        bool1 = true;
                    }
                    break;
                default:
                    break;
            }
        }

        return bool1;
    }

    final GroupList owner;
}
