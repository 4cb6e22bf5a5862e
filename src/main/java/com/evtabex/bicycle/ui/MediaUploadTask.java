/*
 * Uploads a list of Media for one device in the background, keeps going past items that fail, and
 * reports progress through GraphUiHelper. Each item is stamped with the device key, saved locally
 * if its id is 0, and compressed and uploaded when its state is 0 or 3. Items that throw are
 * collected in failedList. When done, the items that succeeded are appended to the device's media,
 * the activity's adapter is refreshed, and a toast reports success only if nothing failed.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

final class MediaUploadTask extends AsyncTask<Object, Integer, Object> {
	
	final MyDevicesProfileActivity activity;
	Devices devices;
	/**
	 * Replaced by the constructor argument. onPostExecute calls removeAll on it, so the caller's
	 * own list is changed.
	 */
	List mediaList = new ArrayList();
	private final List failedList = new ArrayList();
	
	MediaUploadTask(final MyDevicesProfileActivity activity, final Devices devices, final List mediaList) {
		super();
		this.activity = activity;
		this.devices = devices;
		this.mediaList = mediaList;
	}

	/**
	 * The byte argument is ignored; this overload builds the same task as the three-argument
	 * constructor.
	 */
	MediaUploadTask(final MyDevicesProfileActivity activity, final Devices devices, final List mediaList, final byte unused) {
		this(activity, devices, mediaList);
	}
	
	@Override
	protected Object doInBackground(final Object... prms) {
		for (int i = 0; i < mediaList.size(); ++i) {
			final Media media = (Media) mediaList.get(i);
			try {
				// The device key is passed in through setSize.
				media.setSize(devices.deviceKey);
				// Items with id 0 are stored locally before any upload.
				if (media.getId() == 0)
					MediaManager.getInstance().saveLocalMedia(media);
				// Items in other states are not uploaded but still count as done.
				if (media.state == 3 || media.state == 0)
					MediaManager.getInstance().compressAndUploadMedia(
							media);
				// Progress counts from 1: after the third item the dialog shows 3. An item that
				// throws publishes nothing, so the bar can stop short of the total.
				publishProgress(new Integer[] { i + 1 });
			} catch (final Exception e) {
				e.printStackTrace();
				failedList.add(media);
			}
		}
		// True only when every item succeeded. onPostExecute adds only the items that did not fail.
		return failedList.isEmpty();
	}
	
	@Override
	protected void onCancelled() {
		GraphUiHelper.dismissProgress();
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		GraphUiHelper.dismissProgress();
		// Example: five items with the second one failing leaves four, and those four are appended
		// to devices.media.
		mediaList.removeAll(failedList);
		devices.media.addAll(mediaList);
		activity.adapter.notifyDataSetChanged();
		if (!(Boolean) result) {
			Toast.makeText(activity,R.string.strUploadFail,Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity,R.string.strUploadSuccess,Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		// More than one item gets a progress dialog sized to the list; zero or one item gets the
		// cancelable progress dialog instead.
		if (mediaList.size() > 1)
			GraphUiHelper.showProgressDialog(activity, activity.getString(R.string.strUploading), mediaList.size());
		else
			GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strUploading), null);
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		GraphUiHelper.setProgressValue(((Integer) values[0]).intValue());
	}
}
