/*
 * Adapter over the member list activity's members field. Each row is the contact_item layout,
 * bound to its Contact by MemberListActivity.bindContactView.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;

final class MemberListAdapter extends BaseAdapter {
        final MemberListActivity activity;

        MemberListAdapter(MemberListActivity a) {
            this.activity = a;
        }

        public final int getCount() {
            return this.activity.members.size();
        }

        public final Object getItem(int pos) {
            return this.activity.members.get(pos);
        }

        public final long getItemId(int pos) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        public final View getView(int index, View v, ViewGroup vg) {
            Contact  contact;
            // A recycled view is reused as it is, so bindContactView must set every part of the
            // row.
            if (v == null) {
                v = this.activity.inflater.inflate(R.layout.contact_item, null);
            }
            contact = (Contact) this.activity.members.get(index);
            MemberListActivity.bindContactView(this.activity, v, contact);
            return v;
        }
    }
