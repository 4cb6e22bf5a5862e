/*
 * Server side of a Binder interface for roster operations on contacts, groups and presence
 * listeners. A concrete subclass supplies the RosterService methods, and onTransact dispatches on
 * the call code. For each call it checks the interface token, reads the arguments from the request
 * parcel in a fixed order, invokes the matching method and writes any result after the exception
 * header. Codes not handled here fall through to Binder's default handling.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.PresenceAdapter;

import java.util.List;

/**
 * 联系人 api
 * 加 好友 添加组 移动好友 修改别名 获取 好友列表,获取分组列表,获取在线好友，获取好友订阅状态
 * 增加好友状态侦听器，移去好友状态侦听器
 */
public abstract class RosterStub extends Binder implements RosterService {
    /**
     * Interface token that each method case checks with enforceInterface, so a caller must write
     * this exact string first or the call is rejected.
     */
    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.IRoster";

    /**
     * Call codes the caller must send for each method, so renumbering one breaks any caller built
     * against the old values. They start at 1, the value of IBinder.FIRST_CALL_TRANSACTION.
     */
    private static final int TRANSACTION_updateGroups = 1;
    private static final int TRANSACTION_addContact = 2;
    private static final int TRANSACTION_findContact = 3;
    private static final int TRANSACTION_requestSubscription = 4;
    private static final int TRANSACTION_removeContact = 5;
    private static final int TRANSACTION_renameContact = 6;
    private static final int TRANSACTION_setNickname = 7;
    private static final int TRANSACTION_getGroups = 8;
    private static final int TRANSACTION_getContacts = 9;
    private static final int TRANSACTION_getOnlineContacts = 10;
    private static final int TRANSACTION_getBlockedContacts = 11;
    private static final int TRANSACTION_getPresence = 12;
    private static final int TRANSACTION_addPresenceListener = 13;
    private static final int TRANSACTION_removePresenceListener = 14;
    private static final int TRANSACTION_getContact = 15;

    /**
     * Registers this object under DESCRIPTOR, so queryLocalInterface with that token in the same
     * process returns this stub instead of needing a proxy.
     */
    public RosterStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Each case writes writeNoException before any result, because the caller reads that header
     * first.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case must read its arguments in exactly the order the caller wrote them, since a
        // parcel is read sequentially with no field names.
        switch (code) {
            // The descriptor query is answered without enforceInterface, because the caller is
            // asking which interface this binder implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getGroups: {
                data.enforceInterface(DESCRIPTOR);
                // The raw List goes through writeTypedList, so every element must be Parcelable; a
                // null list is written as length -1.
                List _result = this.getGroups();
                reply.writeNoException();
                reply.writeTypedList(_result);
                return true;
            }
            case TRANSACTION_getContacts: {
                data.enforceInterface(DESCRIPTOR);
                List
                        _result = this.getContacts();
                reply.writeNoException();
                reply.writeTypedList((List<Contact>) _result);
                return true;
            }
            case TRANSACTION_findContact: {
                data.enforceInterface(DESCRIPTOR);
                Contact _result = this.findContact(data.readString());
                reply.writeNoException();
                // A 1 or 0 int marks whether a Contact follows, so a null result puts only 0 after
                // the exception header.
                if ((_result != null)) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells the Contact it is being written as a
                    // return value.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_addContact: {
                data.enforceInterface(DESCRIPTOR);
                Contact contact;
                // Reads the same 1 or 0 marker: 0 passes null to addContact without reading a
                // Contact from the parcel.
                if ((data.readInt() != 0)) {
                    contact = (Contact) Contact.CREATOR.createFromParcel(data);
                } else {
                    contact = null;
                }
                this.addContact(contact);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getContact: {
                data.enforceInterface(DESCRIPTOR);
                Contact _result = this.getContact(data.readString());
                reply.writeNoException();
                if ((_result != null)) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getOnlineContacts: {
                data.enforceInterface(DESCRIPTOR);
                List
                        _result = this.getOnlineContacts();
                reply.writeNoException();
                reply.writeTypedList((List<Contact>) _result);
                return true;
            }
            case TRANSACTION_requestSubscription: {
                data.enforceInterface(DESCRIPTOR);
                // The first string read becomes the first parameter, so swapping the reads would
                // swap the arguments.
                this.requestSubscription(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateGroups: {
                data.enforceInterface(DESCRIPTOR);
                // Reads two strings and then a string array, in that order; createStringArray
                // yields null if the caller wrote a null array. The boolean result goes back as
                // int 1 or 0.
                boolean _result = this.updateGroups(data.readString(), data.readString(), data.createStringArray());
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_removeContact: {
                data.enforceInterface(DESCRIPTOR);
                this.removeContact(data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_renameContact: {
                data.enforceInterface(DESCRIPTOR);
                this.renameContact(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setNickname: {
                data.enforceInterface(DESCRIPTOR);
                this.setNickname(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getBlockedContacts: {
                data.enforceInterface(DESCRIPTOR);
                List<String> _result = this.getBlockedContacts();
                reply.writeNoException();
                // Blocked contacts are plain strings, so writeStringList is used here rather than
                // writeTypedList.
                reply.writeStringList(_result);
                return true;
            }
            case TRANSACTION_getPresence: {
                data.enforceInterface(DESCRIPTOR);
                PresenceAdapter _result = this.getPresence(data.readString());
                reply.writeNoException();
                if ((_result != null)) {
                    reply.writeInt(1);
                    // Presence uses the same 1 or 0 marker as a Contact result, so the caller must
                    // read the int before the object.
                    _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_addPresenceListener: {
                data.enforceInterface(DESCRIPTOR);
                // The listener arrives as a binder reference and goes through
                // EventListenerStub.asInterface before the call; removal reads it the same way.
                this.addPresenceListener(EventListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_removePresenceListener: {
                data.enforceInterface(DESCRIPTOR);
                this.removePresenceListener(EventListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }
        // Other codes go to Binder.onTransact, which handles the platform's own codes and returns
        // false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
