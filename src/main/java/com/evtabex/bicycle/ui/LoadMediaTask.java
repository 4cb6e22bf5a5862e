/*
 * Loads the media of one folder in the background behind a cancelable progress dialog and shows it
 * on the photo page. The fetched list is stored in MediaFragment.mediaCache under the folder name
 * and copied into medias, so a later tap on the same folder can skip the fetch.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class LoadMediaTask extends AsyncTaskBase {
	private List loadedMedias;
	private String folder;
	final MediaFragment fragment;
	
	public LoadMediaTask(MediaFragment fragment, String folder){
		this.fragment = fragment;
		this.folder = folder;
	}
	
	@Override
	protected final Object doInBackground(Object... string) {
		boolean ret = false;
		try {
			// The folder name "local" selects media on the device; any other name is passed to
			// fetchGroupPhotos.
			if (folder.equals("local")) {
				loadedMedias = MediaManager.getInstance().getLocalMedia();
			} else {
				loadedMedias = MediaManager.getInstance().fetchGroupPhotos(folder);
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if ((Boolean)result){
			// put replaces any earlier entry, which is how a reload after an upload refreshes the
			// cached list.
			fragment.mediaCache.put(folder, loadedMedias);
			fragment.medias.clear();
			fragment.medias.addAll(loadedMedias);
			fragment.photoAdapter.notifyDataSetChanged();	
			fragment.showPhotos();
		} else {
			Toast.makeText(fragment.getActivity(), "数据加载失败!", Toast.LENGTH_LONG).show();
		}	
	}
	
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		GraphUiHelper.showCancelableProgress(fragment.getActivity(), fragment.getString(R.string.strLoading), new LoadMediaCancelListener(this));
	}
	

}
