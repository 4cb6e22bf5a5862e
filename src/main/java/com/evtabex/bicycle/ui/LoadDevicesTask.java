package com.evtabex.bicycle.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

final class LoadDevicesTask extends AsyncTaskBase {
	public LoadDevicesTask(MyDevicesProfileActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		Boolean result = false;
		try {
			UserInfo userInfo = Session.getInstance().getUserInfo();
			// Cleared first, so a missing user or a failed load leaves the list empty.
			this.activity.devices.clear();
			if (userInfo == null) {
				result = false;
			} else {
				// A null result throws inside the try block and ends with a false result.
				List devices = Session.getInstance().loadDevices(userInfo.getDefaultAvatar());
				if (devices.size() > 0) {
					this.activity.devices.addAll(devices);
				}
				result = true;
			}
		} catch (Exception e) {
			// Any exception leaves the result false, which shows a toast and finishes the screen.
			e.printStackTrace();
		}
		return result;
	}

	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if (((Boolean) result).booleanValue()) {
			this.activity.adapter.notifyDataSetChanged();
			// A positive lastSyncTime flags pending photos. It is reset before the upload so the
			// photos go out once, and selectedPosition must still index an existing device.
			if ((AppSettings.lastSyncTime > 0L)
					&& (this.activity.devices.size() > MyDevicesProfileActivity.selectedPosition)) {
				List photos = Camera.queryRecentPhotos(activity);
				List list = new ArrayList();
				for (Uri uri : (List<Uri>) photos) {
					list.add(ImageMediaLoader.loadMedia(activity, uri));
				}
				AppSettings.lastSyncTime = 0L;
				Devices devices = (Devices) this.activity.devices
						.get(MyDevicesProfileActivity.selectedPosition);
				new MediaUploadTask(this.activity, devices, list).execute();
			}
			((View) this.activity.findViewById(R.id.content_main))
					.setVisibility(View.VISIBLE);
			return;
		} else {
			Toast.makeText(this.activity, "加载装备信息失败.", Toast.LENGTH_SHORT).show();
			this.activity.finish();
			return;
		}
	}

	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(this.activity, this.activity
				.getString(R.string.strLoading),
				new LoadDevicesCancelListener(this));
	}

	final MyDevicesProfileActivity activity;
}
