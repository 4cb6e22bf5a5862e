/*
 * Saves one Devices record through Session on a background thread while a cancelable progress
 * dialog is shown. On success it appends the record to the activity's device list and refreshes
 * the adapter; either way it shows a toast saying save failed or saved.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class DeviceSaveTask extends AsyncTask<Object, Void, Object> {
	 
	final MyDevicesProfileActivity activity;
	/**
	 * Set in doInBackground from the first argument, then read in onPostExecute, which runs after
	 * it.
	 */
	Devices devices;
	
	DeviceSaveTask(final MyDevicesProfileActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(final Object... prms) {
		
		// Expects a Devices as the first execute argument; any further arguments are ignored.
		devices = (Devices) prms[0];
		Boolean result = false;
		// Any exception from saveDevice becomes a false result instead of failing the task.
		try {
			Session.getInstance().saveDevice(devices);
			result = true;
		} catch (final Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	@Override
	protected void onCancelled() {
		GraphUiHelper.dismissProgress();
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		GraphUiHelper.dismissProgress();
		if (!(Boolean) result) {
			Toast.makeText(activity,"保存失败.",Toast.LENGTH_SHORT).show();
		} else {
			// The activity's list changes only here, on the UI thread, and only after the save
			// succeeded.
			activity.devices.add(devices);
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity,"保存成功.",Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strSaveing), null);
	}
}
