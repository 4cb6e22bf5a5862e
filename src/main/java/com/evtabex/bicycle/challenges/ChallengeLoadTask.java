/*
 * Fetches either one challenge's details or a filtered challenge list, saves what arrives into the
 * local database and tells the ChallengeManager's listeners. A challengeId of -1 selects list mode
 * for the given tab; any other value requests that challenge's details. onPreExecute marks the
 * manager busy or the tab pending. doInBackground sends a GET request over HTTP when offline or
 * over XMPP otherwise. onPostExecute saves the results and clears that state with a ready or
 * failed event.
 */
package com.evtabex.bicycle.challenges;

import android.os.AsyncTask;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.challenges.event.ChallengeStatusUpdate;
import com.evtabex.bicycle.challenges.event.TeamsUpdate;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.xmpp.challenge.ChallengeIq;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

final class ChallengeLoadTask extends AsyncTask<Object, Void, Boolean> {

	final ChallengeManager owner;
	/**
	 * -1 is the list-mode marker; the two-argument constructor leaves it in place.
	 */
	long challengeId = -1;
	List<Challenge> results = new ArrayList<Challenge>();
	ChallengeListTab tab;
	public ChallengeLoadTask(ChallengeManager challengeManager, long challengeId,ChallengeListTab tab) {
		this.owner = challengeManager;
		this.challengeId = challengeId;
		this.tab=tab;
	}

	public ChallengeLoadTask(ChallengeManager challengeManager,ChallengeListTab tab) {
		this.owner = challengeManager;
		this.tab=tab;
	}


	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			ChallengeIq req = new ChallengeIq();
			req.setType(IQ.Type.GET);
			if (challengeId != -1) {
				req.setOp("detail");
				req.setStringParam("challengeId", String.valueOf(challengeId));
				req.setStringParam("friends", "true");
			} else {

				req.setOp("list");
				// Only the active tab asks for friends' data; every other tab requests the explore
				// list.
				if(tab==ChallengeListTab.ActiveChallenge){
					req.setStringParam("listType", "active");
					req.setStringParam("friends", "true");
				}else{
					req.setStringParam("listType", "explore");
				}
				req.setStringParam("team", String.valueOf(1));
				// Only the first selected sport and the first selected region are sent, and an
				// empty filter list sends no parameter. The region goes out as its enum ordinal.
				if(ChallengeFilterState.sportFilters.size()>0)
					req.setStringParam("sport", String.valueOf(ChallengeFilterState.sportFilters.get(0).getType()));
				if(ChallengeFilterState.regionFilters.size()>0)
					req.setStringParam("type", Integer.toString(ChallengeFilterState.regionFilters.get(0).ordinal()));
			}

			ChallengeIq response = null;
			if (!Session.getInstance().isOnline()) {
				response = (ChallengeIq) HttpUtil.sendPacket(req);
			} else {
				// Registering the collector before sending means the reply cannot arrive unseen; a
				// timeout leaves response null and the task fails.
				PacketCollector collector = Session
						.getInstance()
						.getConnection()
						.createPacketCollector(
								new PacketIDFilter(req.getPacketID()));

				try {
					Session.getInstance().getConnection()
							.sendPacket(req);

					response = (ChallengeIq) collector
							.nextResult(SmackConfiguration
									.getDefaultPacketReplyTimeout());
				} finally {
					// Unregisters the collector once the reply or the timeout has arrived, or the send failed.
					collector.cancel();
				}
			}

			if (response != null) {
				if (response.getType() != IQ.Type.ERROR) {
					results = response.items;
					return true;
				} else {
					String errMsg = "Response Error from the server. Error:"+ response.getError();
				}
			}

		} catch (Exception ex) {
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// In detail mode an empty result counts as failure, because the success path reads
		// results.get(0).
		if ((Boolean) result && (challengeId == -1 || !results.isEmpty())) {
			WorkoutDatabase db = new WorkoutDatabase(owner.context);
			// The last argument is true when a whole list is saved and false for a single
			// challenge.
			db.saveChallenges(results, tab,challengeId == -1);
			db.close();
			if (challengeId != -1) {
				owner.busy = false;
				owner.notifyListeners(new ChallengeStatusUpdate(
						ChallengeState.ChallengeReady, results.get(0)));

			} else {
				owner.markRefreshed(tab,true);
				owner.notifyListeners(new TeamsUpdate(
						ChallengeState.ChallengesListReady,tab, results));
			}

		} else {
			if (challengeId != -1) {
				owner.busy = false;
				owner.notifyListeners(new ChallengeEvent(
						ChallengeState.ChallengeFailed, challengeId));

			} else {
				owner.markRefreshed(tab,false);
				owner.notifyListeners(new TeamsUpdate(
						ChallengeState.ChallengeListFailed,tab, null));
			}

		}
	}

	@Override
	protected void onPreExecute() {
		// The busy flag and the tab's pending mark set here are both cleared by onPostExecute, on
		// success and on failure.
		if (challengeId != -1) {
			owner.busy = true;
			owner.notifyListeners(new ChallengeEvent(
					ChallengeState.DownloadingChallenge, challengeId));
		} else {
			owner.markPending(tab);
			owner.notifyListeners(new ChallengeEvent(
					ChallengeState.DownloadingChallengeList, challengeId));
		}
	}

}
