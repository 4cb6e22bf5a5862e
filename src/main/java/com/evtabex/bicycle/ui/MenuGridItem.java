/*
 * Data for one grid menu cell, read by MenuGridAdapter.getView.
 */
package com.evtabex.bicycle.ui;

final class MenuGridItem {
    int iconRes;
    String name;
    int id;
    String desc;
}
