/*
 * Handles taps on the photo grid. In mode 1 or in the local folder a tap toggles the item's
 * selection; otherwise it opens ImageGalleryActivity on the tapped image with the whole list.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Media;

import java.util.ArrayList;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final MediaFragment fragment;

	PhotoItemClickListener(MediaFragment fragment){
		this.fragment = fragment;
    }

	@Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    	if (fragment.mode == 1 || fragment.currentFolder.equals("local")){
    		Media media = (Media) fragment.medias.get(i);
    		media.setSelected(!media.isSelected());
    		fragment.photoAdapter.notifyDataSetChanged();
    		
    		// The bottom bar with the upload button appears only for local media with at least one
    		// item selected; in mode 1 outside the local folder it stays hidden.
    		if (fragment.currentFolder.equals("local") && fragment.getSelectedMedias().size() > 0){
    			fragment.bottomBar.setVisibility(View.VISIBLE);
    		} else {
    			fragment.bottomBar.setVisibility(View.GONE);
    		}
    	} else {
    		Intent intent = new Intent(fragment.getActivity(), ImageGalleryActivity.class);
    		// medias is created as an ArrayList in MediaFragment, which is what lets this cast
    		// succeed.
    		intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList) fragment.medias);
    		intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", i);
    		fragment.startActivity(intent);	
    	}
    }
}
