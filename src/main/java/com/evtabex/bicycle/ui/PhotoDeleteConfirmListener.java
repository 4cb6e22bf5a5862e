/*
 * Carries out the long-press delete. It deletes the media through MediaManager by id and, only if
 * that does not throw, removes it from the shown list and from the current folder's cache entry.
 * Both removals are needed because medias holds a copy of the cached list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;

import java.util.List;

final class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final Media media;
	final MediaFragment fragment;

	PhotoDeleteConfirmListener(MediaFragment fragment, Media media){
    	this.fragment = fragment;
    	this.media = media;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			MediaManager.getInstance().deleteMedia(media.getId());
			
			fragment.medias.remove(media);
			fragment.photoAdapter.notifyDataSetChanged();
			if(fragment.mediaCache.containsKey(fragment.currentFolder)){
				List list = (List)fragment.mediaCache.get(fragment.currentFolder);
				list.remove(media);
			}
		} catch (Exception e){
			// A failed delete leaves both lists unchanged and only shows a short toast.
			Toast.makeText(fragment.getActivity(), "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
