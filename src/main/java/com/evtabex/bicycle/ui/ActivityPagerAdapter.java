/*
 * Feeds the activity's pager one contact-list fragment per tab in ContactService. Each fragment is
 * named after its tab's text and bound to the chat list the service keeps for that group.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evtabex.bicycle.service.ContactService;

final class ActivityPagerAdapter extends FixedFragmentStatePagerAdapter {
    public ActivityPagerAdapter(ContactListActivity activity, FragmentManager fm, ViewPager pager) {
        super(fm);
        this.activity = activity;
        // Installing itself on the pager means constructing the adapter is all a caller needs to
        // do.
        pager.setAdapter(this);
    }

    @Override
    public int getCount() {
        // Reports no pages while the service instance is absent, so the pager builds nothing
        // before the service exists.
        return ContactService.getInstance() == null ? 0 :ContactService.getInstance().getTabs().size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so the service exists here and
        // position indexes a valid tab.
        final String group = ContactService.getInstance().getTabs().get(position).text;
        ContactListFragment fragment = ContactListFragment.newInstance(group);
        fragment.setListAdapter(ContactService.getInstance()
                .getOrCreateChatList(group));
        return fragment;
    }

    final ContactListActivity activity;
}
