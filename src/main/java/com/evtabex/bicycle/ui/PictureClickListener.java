/*
 * Opens Chat.openImageGallery with the picture id that createPictureItem stores as the clicked
 * view's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PictureClickListener implements View.OnClickListener {
	PictureClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Chat.openImageGallery(adapter.chat, (String) view.getTag());
	}

	final ChatMessageAdapter adapter;
}
