/*
 * Binder interface type for topic management, declaring no methods of its own.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

public interface TopicManager extends IInterface {

}
