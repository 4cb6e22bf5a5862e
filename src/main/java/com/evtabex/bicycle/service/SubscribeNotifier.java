/*
 * Packet listener that turns incoming Presence subscribe packets into a status-bar notification.
 * It loads the sender's UserInfo through Session.loadUserInfo and builds an auto-cancelling
 * notification whose tap opens the Subscription activity for that sender. When the lookup throws
 * or returns null, no notification is shown.
 */
package com.evtabex.bicycle.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.Subscription;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class SubscribeNotifier implements PacketListener {

	public SubscribeNotifier(Session session) {
		owner = session;
	}

	@Override
	public final void processPacket(Packet packet) {
		if (!(packet instanceof Presence));
		else {
			Presence presence = (Presence) packet;
			if (presence.getType() == org.jivesoftware.smack.packet.Presence.Type.subscribe) {
				UserInfo profile = null;
				String presenceFrom = presence.getFrom();
				try {
					// A lookup failure is only printed; profile then stays null and the request is
					// skipped.
					profile = owner.loadUserInfo(presence.getFrom(), 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (profile != null) {
					// The profile's getAvatar value fills the format argument of both the ticker
					// and the detail strings.
					Notification notification = new Notification(
							android.R.drawable.stat_notify_more,
							owner.service
									.getString(R.string.AcceptContactRequest, profile.getAvatar()),
							System.currentTimeMillis());
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent intent = new Intent(owner.service, Subscription.class);
					// The intent's data is the sender's contact URI, which is how the opened
					// activity receives the requester's address.
					intent.setData(Contact.toUri(presenceFrom));
					notification
							.setLatestEventInfo(
									owner.service,
									presenceFrom,
									owner.service
											.getString(R.string.AcceptContactRequestFrom, profile.getAvatar()),
									PendingIntent.getActivity(owner.service, 0,
											intent, PendingIntent.FLAG_ONE_SHOT));
					// The id comes from the packet's hashCode, so a request with a different hash
					// gets its own notification instead of replacing an earlier one.
					int id = presence.hashCode();
					owner.service.showNotification(id, notification);
				}
			}
		}
	}

	final Session owner;
}
