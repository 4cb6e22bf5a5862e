package com.evtabex.bicycle.ui;

import android.widget.Filter;

import com.evtabex.bicycle.service.Contact;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class ContactFilter extends Filter {
    public ContactFilter(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs on a worker thread over the adapter's full list, so a shorter or cleared constraint
     * brings back contacts an earlier one hid. Matching is a case-sensitive substring test on the
     * JID, and an empty constraint returns the full list itself.
     */
    protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
        List srcList = adapter.getContacts();
        List destList;
        if (constraint.length() > 0) {
            destList = new LinkedList();
            Iterator iterator = srcList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Contact contact = (Contact) iterator.next();
                if (contact.getJid().contains(constraint))
                    destList.add(contact);
            } while (true);
        } else {
            destList = srcList;
        }
        FilterResults result = new FilterResults();
        result.values = destList;
        result.count = destList.size();
        return result;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread and replaces displayList directly.
        adapter.displayList = (List) results.values;
        adapter.notifyDataSetChanged();
    }
    
    final ContactListAdapter adapter;
}
