/*
 * Fetches one page of a challenge's teams from the server, starting at a given offset, and passes
 * it to the ChallengeManager's listeners. onPreExecute announces the download. doInBackground
 * sends a GET "teams" request over HTTP when offline or over XMPP otherwise. onPostExecute sends
 * TeamsReady with the teams, or TeamsFailed.
 */
package com.evtabex.bicycle.challenges;

import android.os.AsyncTask;

import com.evtabex.bicycle.challenges.event.ChallengeListUpdate;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.xmpp.challenge.ChallengeIq;

import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

final class TeamsLoadTask extends AsyncTask<Object, Void, Boolean> {

	final ChallengeManager owner;
	private long challengeId = -1;
	private int offset = 0;
	private List<ChallengeInfo> teams;
	LoadType loadMode;

	public TeamsLoadTask(ChallengeManager challengeManager, long challengeId,
			int offset) {
		this.owner = challengeManager;
		this.challengeId = challengeId;
		this.offset = offset;
		// Offset 0 means a fresh first page (Reload); any other offset, such as 20, appends a
		// further page (LoadMore).
		this.loadMode = offset == 0 ? LoadType.Reload : LoadType.LoadMore;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			ChallengeIq req = new ChallengeIq();
			req.setType(IQ.Type.GET);

			req.setOp("teams");
			req.setStringParam("challengeId", String.valueOf(challengeId));
			req.setStringParam("offset", String.valueOf(offset));

			ChallengeIq response = null;
			if (!Session.getInstance().isOnline()) {
				response = (ChallengeIq) HttpUtil.sendPacket(req);
			} else {
				// The collector is created before sending, so the reply matched by packet id
				// cannot be missed; it is cancelled in finally even if sending throws.
				PacketCollector collector = Session
						.getInstance()
						.getConnection()
						.createPacketCollector(
								new PacketIDFilter(req.getPacketID()));

				try {
					Session.getInstance().getConnection()
							.sendPacket(req);

					// A timeout yields null, and the load is reported as failed.
					response = (ChallengeIq) collector
							.nextResult(SmackConfiguration
									.getDefaultPacketReplyTimeout());
				} finally {
					collector.cancel();
				}
			}

			if (response != null) {
				if (response.getType() != IQ.Type.ERROR) {
					// The reply's teams are passed on as they are; an error reply or an exception
					// leaves teams unset and returns false.
					teams = response.teams;
					return true;
				} else {
					String errMsg = "Response Error from the server. Error:"+ response.getError();
				}
			}

		} catch (Exception ex) {
			String errMsg = "load team error challengeId：" + challengeId;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!(Boolean) result) {
			owner.notifyListeners(new ChallengeListUpdate(
					ChallengeState.TeamsFailed, challengeId, loadMode));
		} else {
			owner.notifyListeners(new ChallengeListUpdate(
					ChallengeState.TeamsReady, challengeId, teams,
					loadMode));
		}
	}

	@Override
	protected void onPreExecute() {
		owner.notifyListeners(new ChallengeListUpdate(
				ChallengeState.DownloadingTeams, challengeId, loadMode));

	}

}
