/*
 * Opens the tapped folder by recording its name as currentFolder. If a cached media list exists it
 * is shown at once; otherwise a LoadMediaTask is started that loads the list, caches it and shows
 * it.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collection;
import java.util.Map;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final MediaFragment fragment;
	
	FolderItemClickListener(MediaFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		fragment.currentFolder = (String) ((Map)fragment.folders.get(i)).get("name");
		if(fragment.mediaCache.containsKey(fragment.currentFolder)){
			// The cached list is copied into medias rather than shared, so later removals from
			// medias leave the cache entry as it was.
			fragment.medias.clear();
			fragment.medias.addAll((Collection)fragment.mediaCache.get(fragment.currentFolder));
			fragment.photoAdapter.notifyDataSetChanged();
			fragment.showPhotos();	
		} else {
			new LoadMediaTask(fragment, fragment.currentFolder).execute();
		}
    }
}
