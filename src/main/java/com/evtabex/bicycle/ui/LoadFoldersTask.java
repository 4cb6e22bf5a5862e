/*
 * Fetches the folder list off the UI thread behind a cancelable progress dialog, then appends it
 * to MediaFragment.folders and switches to the folder page. The background step reports success as
 * a Boolean. The fetched list waits in a field until onPostExecute reads it on the UI thread.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class LoadFoldersTask extends AsyncTaskBase {
	private List loadedFolders;
	final MediaFragment fragment;
	
	public LoadFoldersTask(MediaFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(Object... string) {
		boolean ret = false;
		// Any exception leaves ret false, which onPostExecute turns into a failure toast.
		try {
			loadedFolders = MediaManager.getInstance().listDirectory();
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
			// Folders are appended, not replaced; MediaFragment.onResume starts this task only
			// while the list is empty.
			if (loadedFolders!=null) fragment.folders.addAll(loadedFolders);
			fragment.folderAdapter.notifyDataSetChanged();
			fragment.showFolders();
		} else {
			Toast.makeText(fragment.getActivity(), "数据加载失败!", Toast.LENGTH_LONG).show();
		}	
	}
	
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		GraphUiHelper.showCancelableProgress(fragment.getActivity(), fragment.getString(R.string.strLoading), new LoadFoldersCancelListener(this));
	}
	

}
