/*
 * Opens Profile for the member tapped in the member list, passing the contact's account under the
 * "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final MemberListActivity activity;

    MemberItemClickListener(MemberListActivity a) {
        activity = a;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The row position is resolved through the adapter, which reads the activity's members
        // list.
        Contact contact=(Contact)activity.memberAdapter.getItem(i);
        Intent it = new Intent(activity, Profile.class);
        it.putExtra("jid", contact.getAccount());
        activity.startActivity(it);

    }

}
