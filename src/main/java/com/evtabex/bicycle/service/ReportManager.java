package com.evtabex.bicycle.service;

/**
 * Uploads traffic reports (POIs with their photos) to the server off the UI thread.
 */
public final class ReportManager {

	private static ReportManager instance;

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	public final void submitReport(final PointOfInterest poi) {
		new Thread(new Runnable() {
			public void run() {
				TopicManager.getInstance().uploadPoi(poi);
			}
		}).start();
	}
}
