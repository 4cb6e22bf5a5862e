package com.evtabex.bicycle.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

final class GroupListItemClickListener
        implements AdapterView.OnItemClickListener {
    public GroupListItemClickListener(GroupList owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list toggles the row before this runs, so the new state picks the call. Checked rows
        // go to renameContact (into the group) and unchecked rows to setNickname (out of it), both with the row text and owner.contactId. Remote
        // failures are only logged.
        CheckedTextView item = (CheckedTextView) view;
        if (item.isChecked()) {
            try {
                this.owner.groupManager.renameContact(item.getText().toString(), this.owner.contactId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (false)
                    throw new RemoteException();
                this.owner.groupManager.setNickname(item.getText().toString(), this.owner.contactId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    final GroupList owner;
}
