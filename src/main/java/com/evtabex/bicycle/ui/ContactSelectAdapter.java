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
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.List;

/**
 * Lists contacts with avatar and name only; the selection checkbox in the shared row layout is
 * always hidden.
 */
final class ContactSelectAdapter extends BaseAdapter {

	List contacts;

	public ContactSelectAdapter(MotivationActivity activity,
			List contactList) {
		this.activity = activity;
		this.contacts = contactList;
		// Overrides the field default of 100, so both URL dimensions are always 40dp converted to
		// pixels.
		this.avatarSize = GraphUiHelper.dpToPx(activity, 40.0F);
	}

	public final int getCount() {
		return this.contacts.size();
	}

	public final Object getItem(int position) {
		return this.contacts.get(position);
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Rows are recycled, so the image and name below are set again for every position.
		if (convertView == null) {
			view = this.activity.inflater.inflate(
					R.layout.contact_select_list_item, parent, false);
		} else {
			view = convertView;
		}
		Contact contact = (Contact) this.contacts.get(position);
		ImageView avatarImage = (ImageView) view
				.findViewById(R.id.contactitem_avatar_iv);

		if (contact.getNickname() != null) {
			String media = contact.getNickname();
			// A value that does not start with http, in any case, is treated as a media id and
			// becomes a sized URL.
			if (!media.toLowerCase().startsWith("http")) {
				media = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", media);
				media = media + String.format("&size=%sx%s", avatarSize, avatarSize);
			}
			ImageLoader.getInstance().displayImage(media, avatarImage,
					Chat.avatarOptions);
		} else {
			// Without a stored avatar, the URL is built from the user id and shown with the
			// default image options.
			String media = HttpUtil.getFeedUrl()
					+ String.format(HttpUtil.mediaUrlFormat, contact.getUserId(),
							avatarSize, avatarSize);
			ImageLoader.getInstance().displayImage(media, avatarImage,
					ContactAdapter.defaultOptions);
		}
		((TextView) view.findViewById(R.id.contact_name)).setText(contact
				.getName());

		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.contact_item_check);
		checkBox.setVisibility(View.GONE);
		return view;
	}
	
	final MotivationActivity activity;
	int avatarSize = 100;
}
