/*
 * Adapter that draws ContactSelector's contacts list and shows its selectedJids set in each row's
 * check box. It reads the selector's inflater, iconSize and collections directly, so every call
 * sees their current contents. Rows are recycled through convertView.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.utils.HttpUtil;

final class ContactSelectorAdapter extends BaseAdapter {

	final ContactSelector selector;

	ContactSelectorAdapter(ContactSelector contactSelector) {
		this.selector = contactSelector;
	}

	@Override
	public int getCount() {
		return selector.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return selector.contacts.get(position);
	}

	/**
	 * Every id is 0, so rows must be identified by position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = selector.inflater.inflate(R.layout.contact_select_list_item, parent, false);
		}

		final Contact contact = selector.contacts.get(position);
		ImageView avatar = ((ImageView) convertView.findViewById(R.id.contactitem_avatar_iv));
		
		// A non-null nickname is the avatar source. Anything starting with http in any letter case
		// loads as is. Anything else is treated as a media id: with iconSize 64, "abc" becomes the
		// feed URL followed by "media.do?id=abc&size=64x64".
		if (contact.getNickname() != null) {
			String url = contact.getNickname();
			if (!url.toLowerCase().startsWith("http")) {
				url = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", url);
				url += String.format("&size=%sx%s", selector.iconSize, selector.iconSize);
			}
			ImageLoader.getInstance().displayImage(url, avatar, Chat.avatarOptions);
		} else {
			// Without a nickname, the URL is built from the account and iconSize through
			// mediaUrlFormat, and the default avatar options apply.
			String url = HttpUtil.getFeedUrl()
					+ String.format(HttpUtil.mediaUrlFormat, contact.getAccount(), selector.iconSize, selector.iconSize);
			ImageLoader.getInstance().displayImage(url, avatar, ContactAdapter.defaultOptions);
		}
		TextView tx = ((TextView) convertView.findViewById(R.id.contact_name));
		tx.setText(contact.getName());

		CheckBox check = ((CheckBox) convertView.findViewById(R.id.contact_item_check));
		// The state is set both ways so a recycled row never keeps the previous contact's check.
		if (selector.selectedJids.contains(contact.getJid())) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}
		return convertView;
	}
}
