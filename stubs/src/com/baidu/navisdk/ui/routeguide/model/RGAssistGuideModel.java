// Stand-in for the Baidu navi SDK class RGAssistGuideModel: assist guidance data by type.
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGAssistGuideModel {
    private static final RGAssistGuideModel INSTANCE = new RGAssistGuideModel();

    public static RGAssistGuideModel getInstance() {
        return INSTANCE;
    }

    public Bundle getData(int type, int arg1, int arg2) {
        Bundle b = new Bundle();
        b.putInt("updatetype", type);
        b.putInt("arg1", arg1);
        b.putInt("arg2", arg2);
        return b;
    }
}
