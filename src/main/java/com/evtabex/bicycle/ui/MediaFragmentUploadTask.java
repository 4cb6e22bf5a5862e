/*
 * Uploads the selected media one by one in the background while a progress dialog counts the
 * finished items. On success it shows a toast and reloads the current folder with LoadMediaTask,
 * which skips the cache and then replaces the cached list. On failure it shows a retry toast.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;
import java.util.List;

final class MediaFragmentUploadTask extends AsyncTask {

	final MediaFragment fragment;
	final List medias;

	public MediaFragmentUploadTask(MediaFragment fragment, List list){
    	this.fragment = fragment;
    	this.medias = list;
    }
	
	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			int i = 1;
			// publishProgress runs in the loop's update clause, after each upload, so progress
			// goes 1..n and ends at medias.size(), the dialog maximum set in onPreExecute. An
			// exception ends the loop, and items after the failing one are not attempted.
			for(Iterator iterator = medias.iterator(); iterator.hasNext(); publishProgress(i++))
			{
			    Media media = (Media)iterator.next();
				MediaManager.getInstance().compressAndUploadMedia(media);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
	}

	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if ((Boolean)result){
			GraphUiHelper.showToast(fragment.getActivity(), "上传成功!", false);
			new LoadMediaTask(fragment, fragment.currentFolder).execute();

		} else {
			GraphUiHelper.showToast(fragment.getActivity(), "可能是网络原因提交失败,请稍后重试!", false);
		}	
	}

	@Override
	protected final void onPreExecute() {		
		GraphUiHelper.showProgressDialog(fragment.getActivity(), "正在提交数据,请稍等...", medias.size());	
	}

	@Override
	protected final void onProgressUpdate(Object param[]) {
		int i = ((Integer)param[0]).intValue();
		GraphUiHelper.setProgressValue(i);
	}

	
}
