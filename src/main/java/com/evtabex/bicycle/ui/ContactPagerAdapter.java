/*
 * Feeds ContactList's pager one contact-list fragment per tab in ContactService, bound to the chat
 * list the service keeps for that tab's text.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evtabex.bicycle.service.ContactService;

final class ContactPagerAdapter extends FixedFragmentStatePagerAdapter {
    public ContactPagerAdapter(ContactList activity, FragmentManager fm, ViewPager pager) {
        super(fm);
        this.contactList = activity;
        // The adapter attaches itself to the pager, so constructing it is enough to install it.
        pager.setAdapter(this);
    }

    @Override
    public int getCount() {
        // Reports zero pages until the service instance exists.
        return ContactService.getInstance() == null ? 0 : ContactService.getInstance().getTabs().size();
    }

    @Override
    public Fragment getItem(int i) {
        // The pager only requests indexes below getCount, which is zero without the service, so
        // the service and tab exist here.
        final String group = ContactService.getInstance().getTabs().get(i).text;
        ContactListFragment fragment = ContactListFragment.newInstance(group);
        fragment.setListAdapter(ContactService.getInstance()
                .getOrCreateChatList(group));
        return fragment;
    }
    
    final ContactList contactList;
}
