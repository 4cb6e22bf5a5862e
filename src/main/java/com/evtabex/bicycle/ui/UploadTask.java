/*
 * Uploads the fragment's selected topic, identified by its createTime, in the background behind a
 * cancelable progress dialog. On success the topic's state is set to 2 and the list refreshes;
 * either outcome ends with a toast.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class UploadTask extends AsyncTaskBase {

	final ActivityListFragment fragment;

	public UploadTask(ActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		try {
			// selectedTopic must stay set until onPostExecute, which reads it again.
			TopicManager.getInstance().syncTopicById(fragment.selectedTopic.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	@Override
	protected void onCancelled() {
		GraphUiHelper.dismissProgress();
	};

	@Override
	protected void onPostExecute(Object result) {

		GraphUiHelper.dismissProgress();

		if ((Boolean) result) {
			fragment.selectedTopic.state = 2;
			fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), R.string.strUploadSuccess,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.strUploadFail,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		GraphUiHelper.showCancelableProgress(fragment.getActivity(),
				fragment.getString(R.string.strUploading), new UploadCancelListener(this));
	}
}
