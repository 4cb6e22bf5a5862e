// Stand-in for the Baidu navi SDK type IBNavigatorListener: told when the user leaves guidance.
package com.baidu.navisdk.ui.routeguide;

public interface IBNavigatorListener {
    /** Guidance has ended (back pressed); the host page should close. */
    void onNaviQuit();
}
