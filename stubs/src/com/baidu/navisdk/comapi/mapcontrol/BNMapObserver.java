// Stand-in for the Baidu navi SDK type BNMapObserver: told of map events.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNMapObserver {
    void update(BNSubject subject, int type, int event, Object arg);
}
