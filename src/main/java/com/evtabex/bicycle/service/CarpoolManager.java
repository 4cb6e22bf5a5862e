package com.evtabex.bicycle.service;

/**
 * Carpool offers are POIs of type 10 on the server: publishing uploads one, and an offer that is
 * cancelled (status 1) or taken by a passenger (status 2) is withdrawn.
 */
public final class CarpoolManager {

	private static CarpoolManager instance;

	public static synchronized CarpoolManager getInstance() {
		if (instance == null) {
			instance = new CarpoolManager();
		}
		return instance;
	}

	public final boolean publish(PointOfInterest poi) {
		return TopicManager.getInstance().uploadPoi(poi);
	}

	public final boolean updateStatus(long poiId, int status, String jid) {
		return TopicManager.getInstance().flagPoi(poiId, 1, jid == null ? String.valueOf(status) : status + " " + jid);
	}
}
