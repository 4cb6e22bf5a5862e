// Stand-in for the Baidu navi SDK class MsgConstant: message ids between guidance views.
package com.baidu.navisdk.ui.routeguide.subview;

public class MsgConstant {
    public static final int MSG_RG_QUIT = 4001;
}
