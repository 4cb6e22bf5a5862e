/*
 * Declares the chat operations that ChatManagerStub serves over Binder. They cover connecting and
 * logging in; sending messages, media, gifts and locations; reading history and unread counts;
 * rooms; and listener registration.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Message;

import java.util.List;

public interface ChatManager extends IInterface {
	public void connect(String service_type);
	
	public void login(String login, String password);

	public void sendMessage(Message message);

	public void disconnect(String service_type);

	/**
	 * Through ChatManagerStub, a listener from another process arrives as a new proxy on each
	 * call, so add and remove must match listeners by asBinder() rather than by object identity.
	 */
	public void addEventListener(EventListener listener);

	public void removeEventListener(EventListener listener);

	public void deleteMessage(Message message);

	public Message getLastMessage(String with, String service_type);

	public Message sendMedia(String to, Media media);

	public Message sendGift(String to, Gift gift);

	public Message findMessage(String with, String keyword, int direction);

	public Message getHistoryMessage(String with, String begin, int count);

	public void inviteMembers(String[] roomJId, String name, String r, int i);

	public Message sendLocation(String to, GeoLocation location);

	public Message getMessageById(String nodeJID, String id);

	/**
	 * ChatManagerStub writes the returned list with writeTypedList, so each element must be
	 * Parcelable.
	 */
	public List getMessages(String nodeJID, int startID);

	public void joinRoom(String nodeJID);

	public void leaveRoom(String nodeJID);

	public int getUnreadCountFor(String with);

	public int getUnreadCount();

}
