// Stand-in for the Baidu navi SDK class BNCommonProgressDialog: a dialog with a progress message.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class BNCommonProgressDialog extends Dialog {
    private final TextView message;

    public BNCommonProgressDialog(Context context) {
        super(context);
        message = new TextView(context);
        setContentView(message);
    }

    public BNCommonProgressDialog setMessage(String text) {
        message.setText(text);
        return this;
    }
}
