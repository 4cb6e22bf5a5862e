// Stand-in for the Baidu navi SDK class NewerGuideDialog: the first-use hint dialog.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;

public class NewerGuideDialog extends Dialog {
    public NewerGuideDialog(Context context) {
        super(context);
    }
}
