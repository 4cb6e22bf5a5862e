package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

/**
 * xmpp连接接口
 */

public interface XmppConnection extends IInterface {

}
