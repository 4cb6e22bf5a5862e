/*
 * Loads the topic for PoiManager.trackId in the background and, on success, swaps its point list
 * into the manager. The callbacks drive the manager's flags. onPreExecute sets loading true and
 * loaded false. onPostExecute and onCancelled always clear loading.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.ui.AsyncTaskBase;

// Referenced classes of package com.evtabex.bicycle.service:
//            PoiManager

final class PoiLoadTask extends AsyncTaskBase {

	public PoiLoadTask(PoiManager poimanager) {
		super();
		owner = poimanager;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		boolean flag;
		try {
			// The result is TRUE only when getTopicDetail returns a topic. A null topic or an
			// exception gives FALSE.
			result = TopicManager.getInstance().getTopicDetail(owner.trackId);
			flag = result != null;
		} catch (Exception exception) {
			exception.printStackTrace();
			flag = false;
		}
		return Boolean.valueOf(flag);
	}

	@Override
	protected final void onCancelled() {
		owner.loading = false;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// On failure the manager keeps its old pois list, but loaded stays false. That makes
		// PoiManager.onLocationUpdate ignore locations until a later load succeeds.
		if (((Boolean) obj).booleanValue() && result != null) {
			owner.pois = result.pointsOfInterest;
			owner.loaded = true;
		}
		owner.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		owner.loading = true;
		owner.loaded = false;
	}

	final PoiManager owner;
	private Topic result;
}
