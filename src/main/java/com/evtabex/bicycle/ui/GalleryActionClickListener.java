package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * ImageGalleryActivity's buttons, told apart by view id: back closes, edit opens the editor,
 * the comment count opens the comments, the like count likes the current media.
 */
final class GalleryActionClickListener implements View.OnClickListener {

	final ImageGalleryActivity host;

	GalleryActionClickListener(ImageGalleryActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		int position = host.pager.getCurrentItem();
		int id = v.getId();
		if (id == com.evtabex.bicycle.R.id.edit) {
			host.openImageEditor(position);
		} else if (id == com.evtabex.bicycle.R.id.comment_count) {
			host.openFeedDetail(position);
		} else if (id == com.evtabex.bicycle.R.id.like_count) {
			ImageGalleryActivity.submitMedia(host, position);
		} else {
			host.finish();
		}
	}
}
