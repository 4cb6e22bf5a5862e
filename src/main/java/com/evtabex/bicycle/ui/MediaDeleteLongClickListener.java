/*
 * Starts deletion of a photo-grid item on long press, after checking that the item can be deleted
 * now. A local file always gets the confirm dialog. A remote item needs both a network connection
 * and the app's active state; otherwise a toast says which condition failed.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class MediaDeleteLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MediaFragment fragment;

	MediaDeleteLongClickListener(MediaFragment fragment){
    	this.fragment = fragment;
    }

	@Override
    public final boolean onItemLongClick(AdapterView<?> adapterView,
            View view, int pos, long id) {		
	    Media media = (Media) fragment.medias.get(pos);
        if (media.isLocalFile() || ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
        	if (media.isLocalFile() || BicycleApplication.getInstance().getActive()){
				new AlertDialog.Builder(fragment.getActivity())
			          .setTitle("确定删除？")
			          .setIcon(android.R.drawable.ic_dialog_info)
			          .setPositiveButton("确定", new PhotoDeleteConfirmListener(fragment, media)) 
			          .setNegativeButton("返回", new PhotoDeleteCancelListener(fragment))
			          .show();
        	} else {
    			GraphUiHelper.showToast(fragment.getActivity(), "当前为离线模式,无法操作", true);
        	}
        } else {
			GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法操作", true);
        }
		// Returning true consumes the long press, so the grid does not also deliver an item click
		// for it.
		return true;
    }
}
