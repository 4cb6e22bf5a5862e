/*
 * Handles the upload button on the photo page. With no network, or with the app inactive, it shows
 * a toast naming the cause; otherwise it uploads the selected media through
 * MediaFragmentUploadTask. Nothing happens when no item is selected.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.util.List;

final class MediaUploadClickListener implements View.OnClickListener {

	final MediaFragment fragment;

	MediaUploadClickListener(MediaFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
			GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法上传", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(fragment.getActivity(), "当前为离线模式,无法上传", true);
		} else {
			List list = fragment.getSelectedMedias();
			if (list.size() > 0) {
				new MediaFragmentUploadTask(fragment, list).execute();
			}
		}
	}
}
