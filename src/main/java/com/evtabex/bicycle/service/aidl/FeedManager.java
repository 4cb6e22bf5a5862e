/*
 * Declares an interface with no methods beyond IInterface's asBinder.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

public interface FeedManager extends IInterface {

}
