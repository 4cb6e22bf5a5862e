/*
 * Sends one membership or team change for a challenge to the server and reports the outcome to the
 * owning ChallengeManager's listeners. onPreExecute announces the start. doInBackground builds a
 * SET request carrying the action name, the challenge id and any extras, and sends it over HTTP
 * when the session is offline or over the XMPP connection otherwise. onPostExecute turns the reply
 * into an event: a non-null result means success, while any exception, timeout or error reply
 * yields null and a ChallengeActionFailed event. On success, Join and Leave also update the local
 * membership record before notifying.
 */
package com.evtabex.bicycle.challenges;

import android.os.AsyncTask;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.xmpp.challenge.ChallengeIq;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

final class ChallengeActionTask extends AsyncTask<Object, Void, Object> {

	final ChallengeManager owner;
	ChallengeAction action;
	long challengeId;
	/**
	 * Optional request parameters from the caller; on success the reply's parameters are written
	 * into this same map, which then becomes the event payload.
	 */
	Map<String, Object> extras;

	public ChallengeActionTask(ChallengeManager challengeManager,
			ChallengeAction action, long challengeId) {
		this.owner = challengeManager;
		this.action = action;
		this.challengeId = challengeId;
	}

	public ChallengeActionTask(ChallengeManager challengeManager,
			ChallengeAction action, long challengeId, Map<String, Object> extras) {
		this.owner = challengeManager;
		this.action = action;
		this.challengeId = challengeId;
		this.extras = extras;
	}

	/**
	 * Maps the action to the operation name sent to the server; any action other than these five
	 * gives null.
	 */
	private String getActionName() {
		if (action == ChallengeAction.Join)
			return "join";
		else if (action == ChallengeAction.Leave)
			return "leave";
		else if (action == ChallengeAction.AddTeam)
			return "addTeam";
		else if (action == ChallengeAction.DelTeam)
			return "delTeam";
		else if (action == ChallengeAction.JoinApprove)
			return "approve";
		else
			return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			ChallengeIq req = new ChallengeIq();
			req.setType(IQ.Type.SET);
			req.setOp(getActionName());
			req.setStringParam("challengeId", String.valueOf(challengeId));
			if (extras != null) {
				// Each extra becomes one more request parameter next to challengeId.
				for (String s : extras.keySet()) {
					req.setParam(s, extras.get(s));
				}
			}

			ChallengeIq response = null;
			if (!Session.getInstance().isOnline()) {
				response = (ChallengeIq) HttpUtil.sendPacket(req);
			} else {
				// The collector is registered before the packet goes out, so a reply that arrives
				// right after sending is still captured; it matches only packets carrying this
				// request's id.
				PacketCollector collector = Session
						.getInstance()
						.getConnection()
						.createPacketCollector(
								new PacketIDFilter(req.getPacketID()));

				try {
					Session.getInstance().getConnection()
							.sendPacket(req);

					// nextResult returns null when no reply arrives within the default timeout,
					// and that ends as a failed action.
					response = (ChallengeIq) collector
							.nextResult(SmackConfiguration
									.getDefaultPacketReplyTimeout());
				} finally {
					collector.cancel();
				}
			}

			if (response != null) {
				if (response.getType() != IQ.Type.ERROR) {
					return response;
				} else {
					String errMsg = "Response Error from the server. Error:"+ response.getError();
				}
			}

		} catch (Exception ex) {
			String errMsg = getActionName();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground returns the reply only when it is present and not an error, so null
		// stands for every kind of failure.
		boolean isSuccess = result != null;
		if (!isSuccess) {
			owner.notifyListeners(new ChallengeEvent(
					ChallengeState.ChallengeActionFailed, challengeId));

		} else {
			// An action outside the five handled here sends no event on success.
			if (action == ChallengeAction.Join) {
				// The local record is updated before listeners are notified, so a listener that
				// reads the database sees the new membership.
				WorkoutDatabase db = new WorkoutDatabase(owner.context);
				db.updateChallengeMembership(challengeId,
						ChallengeListTab.ActiveChallenge, false,true);
				db.close();
				ChallengeEvent challengeEvent = new ChallengeEvent(ChallengeState.Joined, challengeId);
				ChallengeIq response=(ChallengeIq)result;
				if (extras == null) {
					extras = new HashMap<String, Object>();
				}
				// Reply parameters are merged over the caller's extras; on a duplicate key the
				// server's value wins.
				for (String s : response.getParams().keySet()) {
					extras.put(s, response.getParams().get(s));
				}
				challengeEvent.payload=extras;
				owner.notifyListeners(challengeEvent);
			} else if (action == ChallengeAction.Leave) {
				// Leaving moves the challenge back to the explore tab in the local database.
				WorkoutDatabase db = new WorkoutDatabase(owner.context);
				db.updateChallengeMembership(challengeId,
						ChallengeListTab.ExploreChallenge, true,false);
				db.close();
				ChallengeEvent challengeEvent = new ChallengeEvent(ChallengeState.Left, challengeId);
				ChallengeIq response=(ChallengeIq)result;
				if (extras == null) {
					extras = new HashMap<String, Object>();
				}
				for (String s : response.getParams().keySet()) {
					extras.put(s, response.getParams().get(s));
				}
				challengeEvent.payload=extras;
				owner.notifyListeners(challengeEvent);
			} else if (action == ChallengeAction.AddTeam) {
				ChallengeEvent challengeEvent = new ChallengeEvent(ChallengeState.AddTeam, challengeId);
				ChallengeIq response=(ChallengeIq)result;
				if (extras == null) {
					extras = new HashMap<String, Object>();
				}
				for (String s : response.getParams().keySet()) {
					extras.put(s, response.getParams().get(s));
				}
				challengeEvent.payload=extras;
				owner.notifyListeners(challengeEvent);
			} else if (action == ChallengeAction.DelTeam || action == ChallengeAction.JoinApprove) {
				// Delete-team and approval replies share one path and differ only in the event
				// state.
				ChallengeEvent challengeEvent = new ChallengeEvent(action == ChallengeAction.DelTeam ? ChallengeState.DelTeam : ChallengeState.JoinApprove, challengeId);
				ChallengeIq response=(ChallengeIq)result;
				if (extras == null) {
					extras = new HashMap<String, Object>();
				}
				for (String s : response.getParams().keySet()) {
					extras.put(s, response.getParams().get(s));
				}
				challengeEvent.payload=extras;
				owner.notifyListeners(challengeEvent);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the request; every action, the team ones included,
		// announces JoiningOrLeaving.
		owner.notifyListeners(new ChallengeEvent(
				ChallengeState.JoiningOrLeaving, challengeId));

	}

}
