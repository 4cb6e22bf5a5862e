/*
 * An empty LinearLayout subclass that only passes its XML constructor through to the parent class.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SportDashBoardView extends LinearLayout {


    public SportDashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);



    
}
}
