package com.evtabex.bicycle.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

final class GroupListItemClickListener
        implements AdapterView.OnItemClickListener {
    public GroupListItemClickListener(GroupList paramGroupList) {
        this.owner = paramGroupList;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The list toggles the row before this runs, so the new state picks the call. Checked rows
        // go to renameContact (into the group) and unchecked rows to setNickname (out of it), both with the row text and owner.contactId. Remote
        // failures are only logged.
        CheckedTextView localCheckedTextView = (CheckedTextView) paramView;
        if (localCheckedTextView.isChecked()) {
            try {
                this.owner.groupManager.renameContact(localCheckedTextView.getText().toString(), this.owner.contactId);
            } catch (RemoteException localRemoteException2) {
                localRemoteException2.printStackTrace();
            }
        } else {
            try {
                if (false)
                    throw new RemoteException();
                this.owner.groupManager.setNickname(localCheckedTextView.getText().toString(), this.owner.contactId);
            } catch (RemoteException localRemoteException1) {
                localRemoteException1.printStackTrace();
            }
        }
    }

    final GroupList owner;
}
