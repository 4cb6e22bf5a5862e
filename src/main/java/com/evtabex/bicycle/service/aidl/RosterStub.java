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
     * Interface token shared with the client side. Every call except INTERFACE_TRANSACTION is
     * checked against it by enforceInterface, so changing it makes all existing callers fail.
     */
    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.IRoster";

    /**
     * Transaction codes are the wire contract with the calling side. They need not follow the
     * switch order, but renumbering any of them sends callers built with the old numbers to the
     * wrong method.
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

    public RosterStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * arg0 is the transaction code, arg1 the request, arg2 the reply and arg3 the call flags. Each
     * case writes writeNoException before any result, because the caller reads that header first.
     */
    @Override
    public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3)
            throws RemoteException {
        switch (arg0) {
            // Descriptor query; answered without enforceInterface, since the caller is asking
            // which interface this is.
            case INTERFACE_TRANSACTION: {
                arg2.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getGroups: {
                arg1.enforceInterface(DESCRIPTOR);
                List _result = this.getGroups();
                arg2.writeNoException();
                arg2.writeTypedList(_result);
                return true;
            }
            case TRANSACTION_getContacts: {
                arg1.enforceInterface(DESCRIPTOR);
                List
                        _result = this.getContacts();
                arg2.writeNoException();
                arg2.writeTypedList((List<Contact>) _result);
                return true;
            }
            case TRANSACTION_findContact: {
                arg1.enforceInterface(DESCRIPTOR);
                Contact _result = this.findContact(arg1.readString());
                arg2.writeNoException();
                // A nullable Parcelable is sent as an int marker, 1 then the object or 0 alone.
                // The reader must consume the marker before reading anything else.
                if ((_result != null)) {
                    arg2.writeInt(1);
                    _result.writeToParcel(arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    arg2.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_addContact: {
                arg1.enforceInterface(DESCRIPTOR);
                Contact _arg0;
                // The request uses the same marker. A 0 means addContact receives null, so
                // implementations must accept it.
                if ((arg1.readInt() != 0)) {
                    _arg0 = (Contact) Contact.CREATOR.createFromParcel(arg1);
                } else {
                    _arg0 = null;
                }
                this.addContact(_arg0);
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_getContact: {
                arg1.enforceInterface(DESCRIPTOR);
                Contact _result = this.getContact(arg1.readString());
                arg2.writeNoException();
                if ((_result != null)) {
                    arg2.writeInt(1);
                    _result.writeToParcel(arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    arg2.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getOnlineContacts: {
                arg1.enforceInterface(DESCRIPTOR);
                List
                        _result = this.getOnlineContacts();
                arg2.writeNoException();
                arg2.writeTypedList((List<Contact>) _result);
                return true;
            }
            case TRANSACTION_requestSubscription: {
                arg1.enforceInterface(DESCRIPTOR);
                // Arguments are read in parameter order, as Java evaluates them left to right. The
                // sender must write them in exactly this order.
                this.requestSubscription(arg1.readString(), arg1.readString());
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_updateGroups: {
                arg1.enforceInterface(DESCRIPTOR);
                // Two strings are followed by a string array. The boolean result is sent as int 1
                // or 0.
                boolean _result = this.updateGroups(arg1.readString(), arg1.readString(), arg1.createStringArray());
                arg2.writeNoException();
                arg2.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_removeContact: {
                arg1.enforceInterface(DESCRIPTOR);
                this.removeContact(arg1.readString());
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_renameContact: {
                arg1.enforceInterface(DESCRIPTOR);
                this.renameContact(arg1.readString(), arg1.readString());
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_setNickname: {
                arg1.enforceInterface(DESCRIPTOR);
                this.setNickname(arg1.readString(), arg1.readString());
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_getBlockedContacts: {
                arg1.enforceInterface(DESCRIPTOR);
                List<String> _result = this.getBlockedContacts();
                arg2.writeNoException();
                // Blocked contacts are sent as plain strings rather than Contact objects.
                arg2.writeStringList(_result);
                return true;
            }
            case TRANSACTION_getPresence: {
                arg1.enforceInterface(DESCRIPTOR);
                PresenceAdapter _result = this.getPresence(arg1.readString());
                arg2.writeNoException();
                if ((_result != null)) {
                    arg2.writeInt(1);
                    _result.writeToParcel(arg2, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    arg2.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_addPresenceListener: {
                arg1.enforceInterface(DESCRIPTOR);
                // The listener arrives as a binder reference and is wrapped before being handed to
                // the implementation.
                this.addPresenceListener(EventListenerStub.asInterface(arg1.readStrongBinder()));
                arg2.writeNoException();
                return true;
            }
            case TRANSACTION_removePresenceListener: {
                arg1.enforceInterface(DESCRIPTOR);
                this.removePresenceListener(EventListenerStub.asInterface(arg1.readStrongBinder()));
                arg2.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(arg0, arg1, arg2, arg3);
    }
}
