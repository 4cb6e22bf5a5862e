/*
 * Holds one tab's tag, fragment class and created fragment. args stays null, so each fragment is
 * created without arguments.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {

    TabInfo(String tag, Class clazz) {
        this.tag = tag;
        this.clazz = clazz;
        args = null;
    }

    /**TabName名称 */
    final String tag;

    final Class clazz;

    Fragment fragment;

    final Bundle args;
}
