/*
 * When a page is selected, clears the flag on every tab from ContactService, sets the flag only on
 * the selected tab, and has ContactList highlight that tab.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

import com.evtabex.bicycle.service.ContactService;

import java.util.List;

final class ContactPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public ContactPageChangeListener(ContactList activity) {
        this.contactList = activity;
    }

    @Override
    public void onPageSelected(int position) {
        final List<TextFlag> textFlags = ContactService.getInstance().getTabs();
        for (TextFlag textFlag : textFlags) {
            textFlag.flag = false;
        }
        // Clearing all flags first leaves exactly one tab flagged after each page change.
        textFlags.get(position).flag = true;
        ContactList.highlightTab(contactList, position);
    }
    
    final ContactList contactList;
}
