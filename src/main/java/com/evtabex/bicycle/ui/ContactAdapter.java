/*
 * Supplies rows for a contact list by inflating one row per Contact and loading each avatar
 * through Universal Image Loader. When showAddButton is on, getCount reports one extra trailing
 * slot, which getView draws as an add tile and getItem returns as null. The same flag shows a
 * delete button on every contact row and wires it to deleteListener. The default listener asks for
 * confirmation and then removes the contact from items directly.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {

	/**
	 * The delete listeners reach into this list and remove entries from it. setItems stores the
	 * caller's list itself, so those removals also change the caller's list.
	 */
	List items = new ArrayList();
	private LayoutInflater inflater;
	private boolean showAddButton = false;
	final Context context;
	private boolean showName = true;
	private int avatarSize = 100;
	/**
	 * Uses the default photo while loading, for empty URIs and on failure. Images are cached in
	 * memory only, and RGB_565 needs 2 bytes per pixel instead of 4.
	 */
	public final static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.defaultphoto).resetViewBeforeLoading(true)
			.showImageForEmptyUri(R.drawable.defaultphoto)
			.showImageOnFail(R.drawable.defaultphoto).cacheInMemory(true)
			.cacheOnDisc(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public ContactAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Avatar requests ask for a square of 68dp converted to pixels; this replaces the field
		// default of 100.
		avatarSize = GraphUiHelper.dpToPx(context, 68);
	}

	public void hideName() {
		showName = false;
	}

	/**
	 * Shows a confirmation dialog before removing. A listener set through setDeleteListener
	 * reaches only rows drawn after the call.
	 */
	View.OnClickListener deleteListener = new ContactRowDeleteClickListener(this);

	public void setDeleteListener(View.OnClickListener deleteListener) {

		this.deleteListener = deleteListener;
	}

	public void removeContact(Contact contact) {
		items.remove(contact);
		notifyDataSetChanged();
	}

	public void setItems(List items) {

		this.items = items;
		notifyDataSetChanged();
	}

	public void setShowAddButton(boolean showAddButton) {

		this.showAddButton = showAddButton;
	}

	@Override
	public int getCount() {

		// Example: 3 contacts with the add button shown gives 4; position 3 is the add tile.
		return showAddButton ? items.size() + 1 : items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for the add-tile position, so callers must check before casting to Contact.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so visibility, tags and
		// listeners never carry over from another position.
		View view = inflater.inflate(R.layout.route_friend_item, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.roominfo_img);
		TextView deleteButton = (TextView) view
				.findViewById(R.id.room_info_contact_del);
		TextView statusTextView = (TextView) view
				.findViewById(R.id.room_info_contact_status);

		TextView nameTextView = (TextView) view
				.findViewById(R.id.roominfo_contact_name);

		// This branch is reached only for the trailing slot that showAddButton adds.
		if (position >= items.size()) {

			deleteButton.setVisibility(View.GONE);
			statusTextView.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.roominfo_add_btn);
			imageView.setBackgroundResource(R.drawable.mm_trans);

			nameTextView.setText(R.string.AddCOkButton);
		} else {
			Contact contact = (Contact) items.get(position);
			if (showAddButton) {
				// The value 0 is View.VISIBLE. The Contact goes into the tag so that the shared
				// delete listener knows which row was tapped.
				deleteButton.setVisibility(0);
				deleteButton.setTag(contact);
				deleteButton.setOnClickListener(deleteListener);
			} else {
				deleteButton.setVisibility(View.GONE);
			}

			statusTextView.setVisibility(View.GONE);
			imageView.setTag(contact);

			String url;

			// A non-null nickname is the avatar source. A value starting with http is used as
			// given; any other value becomes a sized media.do URL on the feed host. Example: id
			// abc on a screen where 68dp is 204px gives media.do?id=abc&size=204x204.
			if (contact.getNickname() != null) {
				url = contact.getNickname();
				if (!url.toLowerCase().startsWith("http")) {
					url = HttpUtil.getFeedUrl()
							+ String.format("media.do?id=%s", url);
					url += String.format("&size=%sx%s", avatarSize, avatarSize);
				}
				ImageLoader.getInstance().displayImage(url, imageView,
						Chat.avatarOptions);
			} else {
				// Without a nickname, the account and the avatar size (used twice) fill
				// mediaUrlFormat.
				url = HttpUtil.getFeedUrl()
						+ String.format(HttpUtil.mediaUrlFormat,
								contact.getAccount(), avatarSize, avatarSize);
				ImageLoader.getInstance().displayImage(url, imageView,
						ContactAdapter.defaultOptions);
			}

			if (showName) {
				nameTextView.setText(contact.getName());
			} else {
				// The name view is taken out of the layout (GONE) rather than left blank.
				nameTextView.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
