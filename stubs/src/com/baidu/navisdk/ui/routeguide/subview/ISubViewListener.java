// Stand-in for the Baidu navi SDK type ISubViewListener: guidance sub-views report to the main page.
package com.baidu.navisdk.ui.routeguide.subview;

public interface ISubViewListener {
    void onMsgFromSubViewToMain(int what, int arg1, int arg2, Object obj);

    void onExitDialogConfirm();

    void onExitDialogTimeOut();

    void onMenuSelectedRouteDetail();

    void onMenuSelectedRoutePlan();
}
