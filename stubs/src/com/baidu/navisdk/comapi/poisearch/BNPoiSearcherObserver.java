// Stand-in for the Baidu navi SDK type BNPoiSearcherObserver: told of POI search results.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNPoiSearcherObserver {
    void update(BNSubject subject, int type, int response, Object arg);
}
