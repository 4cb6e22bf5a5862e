package com.evtabex.bicycle.ui;

/**
 * Texts and list type of one routes tab: 0 my favourite routes, 1 nearby routes.
 */
final class RouteListSpec {
    final int titleRes;
    final int longTitleRes;
    final int descRes;
    final int noticeRes;
    final int specType;
    final int listType;

    RouteListSpec(int titleRes, int longTitleRes, int descRes, int noticeRes, int type) {
        this.titleRes = titleRes;
        this.longTitleRes = longTitleRes;
        this.descRes = descRes;
        this.noticeRes = noticeRes;
        this.specType = type;
        this.listType = type;
    }
}
