/*
 * Server side of the chat interface. onTransact decodes each numbered call from the incoming
 * Parcel, invokes the matching abstract ChatManager method and writes any result to the reply.
 * Codes 1 to 20 and the order of every read are fixed to match what callers write, so changing
 * either breaks existing clients. Object arguments and results carry a leading int flag, nonzero
 * meaning an object follows, so null can pass both ways. Subclasses supply the behaviour and this
 * class handles only transport.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Message;

import java.util.List;

public abstract class ChatManagerStub extends Binder implements ChatManager {

	public ChatManagerStub() {
		// Attaching the descriptor lets queryLocalInterface return this object to callers in the
		// same process. The same string must appear in the INTERFACE_TRANSACTION reply and in
		// every enforceInterface check below.
		this.attachInterface(this, "com.evtabex.bicycle.service.aidl.IChatManager2");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query so a client can learn which interface this
		// binder implements.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.evtabex.bicycle.service.aidl.IChatManager2");
			return true;
		}
		case 1: {
			// enforceInterface compares the token the caller wrote with writeInterfaceToken
			// against this descriptor and throws on a mismatch, before any argument is read.
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			this.connect(data.readString());
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			String _arg0 = data.readString();
			// Reading _arg0 into its own variable first keeps login ahead of password, in the
			// order the caller wrote them.
			this.login(_arg0, data.readString());
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			Message _arg0;
			// A zero flag means the caller sent a null Message, and sendMessage receives that null
			// as is.
			if (0 != data.readInt()) {
				_arg0 = (Message) Message.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.sendMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			this.disconnect(data.readString());
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			EventListener _arg0;
			// asInterface returns null for a null binder and the listener itself for an in-process
			// caller. Otherwise it wraps the binder in a fresh EventListenerProxy.
			_arg0 = EventListenerStub.asInterface(data.readStrongBinder());
			this.addEventListener(_arg0);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			EventListener _arg0;
			_arg0 = EventListenerStub.asInterface(data.readStrongBinder());
			this.removeEventListener(_arg0);
			reply.writeNoException();
			return true;
		}
		case 7: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			Message _arg0;
			if (0 != data.readInt()) {
				_arg0 = (Message) Message.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.deleteMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		case 8: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			// Java evaluates arguments left to right, so the first readString becomes with and the
			// second service_type, matching the caller's write order.
			Message msg = this.getLastMessage(data.readString(),
					data.readString());
			// writeNoException must precede the payload, because the client's readException
			// consumes this header before reading the result.
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
				// return value.
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 9: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");

			String to = data.readString();

			Media _arg0 = null;
			if (0 != data.readInt()) {
				_arg0 = (Media) Media.CREATOR.createFromParcel(data);
			}

			// When the flag was zero, _arg0 is still null and sendMedia is called with a null
			// Media. The same holds for Gift and GeoLocation below.
			Message msg = this.sendMedia(to, _arg0);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 10: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");

			String to = data.readString();

			Gift _arg0 = null;
			if (0 != data.readInt()) {
				_arg0 = (Gift) Gift.CREATOR.createFromParcel(data);
			}

			Message msg = this.sendGift(to, _arg0);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 11: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");

			String with = data.readString();
			String keyword = data.readString();
			int direction = data.readInt();
			Message msg = this.findMessage(with, keyword, direction);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 12: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");

			String with = data.readString();
			String begin = data.readString();
			int count = data.readInt();
			Message msg = this.getHistoryMessage(with, begin, count);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 13: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			// createStringArray reads a length-prefixed array and yields null if the caller wrote
			// a null array. The two strings and the int follow it in that order.
			String[] jids = data.createStringArray();
			String group = data.readString();
			String t = data.readString();
			int i = data.readInt();
			this.inviteMembers(jids, group, t, i);
			reply.writeNoException();
			return true;
		}
		case 14: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");

			String to = data.readString();

			GeoLocation _arg0 = null;
			if (0 != data.readInt()) {
				_arg0 = (GeoLocation) GeoLocation.CREATOR
						.createFromParcel(data);
			}

			Message msg = this.sendLocation(to, _arg0);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 15: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			String with = data.readString();
			String id = data.readString();
			Message msg = this.getMessageById(with, id);
			reply.writeNoException();
			if (msg != null) {
				reply.writeInt(1);
				msg.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 16:
			{
				data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
				String jid = data.readString();
				int startID = data.readInt();
				List msgList = this.getMessages(jid, startID);
				reply.writeNoException();
				// writeTypedList writes -1 for a null list. Otherwise it writes the size followed
				// by each element with its own presence flag.
				reply.writeTypedList(msgList);
				return true;
			}
		case 17: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			String jid = data.readString();
			this.joinRoom(jid);
			reply.writeNoException();
			return true;
		}
		case 18: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			String jid = data.readString();
			this.leaveRoom(jid);
			reply.writeNoException();
			return true;
		}
		case 19: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			String with = data.readString();
			int count = this.getUnreadCountFor(with);
			reply.writeNoException();
			// The count goes back as a raw int after the exception header.
			reply.writeInt(count);
			return true;
		}
		case 20: {
			data.enforceInterface("com.evtabex.bicycle.service.aidl.IChatManager2");
			int count = this.getUnreadCount();
			reply.writeNoException();
			reply.writeInt(count);
			return true;
		}
		}
		// Codes not handled above go to Binder.onTransact, which serves the framework's own codes
		// and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
