/*
 * Holds a process-wide PbManager singleton with a jid-keyed cache of PbLists and the list
 * currently on screen, and fetches personal bests for a jid. fetchPbs sends a UserInfoIq GET with
 * op "pb", over the XMPP connection when online and through HttpUtil otherwise, and turns each
 * response item map into a PersonalBest. loadPbs starts a PbLoadTask, which fills cache and
 * current.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.protocol.order.DataIQ;
import com.evtabex.bicycle.userinfo.iq.UserInfoIq;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public final class PbManager {
	private static PbManager instance = null;

	HashMap cache = null;
	PbList current = null;

	private PbManager() {
		cache = new HashMap();
	}

	/**
	 * Created lazily on the first call, with no locking.
	 */
	public static PbManager getInstance() {
		if (instance == null)
			instance = new PbManager();
		return instance;
	}

	/**
	 * Always returns a list, never null: exceptions, timeouts and error responses all leave it
	 * empty.
	 */
	static PbList fetchPbs(final String jid) {
		final PbList result = new PbList();
		try {
			final UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.GET);
			iq.putValue("op", "pb");
			iq.putValue("jid", jid);
			DataIQ response;
			if (!Session.getInstance().isOnline()) {
				// Not connected: send the request over HTTP instead
				response = (DataIQ) HttpUtil.sendPacket(iq);
			} else {
				// The collector is created before the send, so a fast reply is still caught. It is
				// cancelled in finally, which releases it even on timeout or error.
				final PacketCollector pc = Session
						.getInstance()
						.getConnection()
						.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
				try {
					Session.getInstance().getConnection().sendPacket(iq);
					// nextResult returns null once the default reply timeout passes, which leaves
					// the result empty.
					response = (DataIQ) pc.nextResult(SmackConfiguration
							.getDefaultPacketReplyTimeout());
				} finally {
					pc.cancel();
				}
			}
			if (response != null) {
				if (response.getType() == IQ.Type.ERROR) {
					final String errorMsg = "Response Error from the server. Error:"
							+ iq.getError();
				} else if (response.getItems().size() > 0) {
					for (final Object raw : response.getItems()) {
						final PersonalBest pb = new PersonalBest((Map) raw);
						result.add(pb);
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final PersonalBest getItem(final int position) {
		// Returns null when nothing is shown or when the position is at or past the end.
		if (current != null && position < current.size())
			return (PersonalBest) current.get(position);
		else
			return null;
	}

	/**
	 * Runs asynchronously; the task updates the list, icon and text views later.
	 */
	public final void loadPbs(final Context context, final ListView list,
			final ImageView animIcon, final TextView noPbs, final String jid,
			final String name, final boolean me) {
		new PbLoadTask(this, context, list, animIcon, noPbs, jid, name, me).execute();
	}
}
