// Stand-in for the Baidu navi SDK class BNDialog: a dialog with title, message and up to two buttons.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BNDialog extends Dialog {
    public interface OnNaviClickListener {
        void onClick();
    }

    private final TextView message;
    private final Button first;
    private final Button second;

    public BNDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        first = new Button(context);
        second = new Button(context);
        first.setVisibility(View.GONE);
        second.setVisibility(View.GONE);
        root.addView(message);
        root.addView(first);
        root.addView(second);
        setContentView(root);
    }

    public BNDialog enableBackKey(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public BNDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public BNDialog setContentMessage(String text) {
        message.setText(text);
        return this;
    }

    public BNDialog setFirstBtnText(String text) {
        first.setText(text);
        first.setVisibility(View.VISIBLE);
        return this;
    }

    public BNDialog setSecondBtnText(String text) {
        second.setText(text);
        second.setVisibility(View.VISIBLE);
        return this;
    }

    private static View.OnClickListener click(final OnNaviClickListener l) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) l.onClick();
            }
        };
    }

    public BNDialog setOnFirstBtnClickListener(OnNaviClickListener l) {
        first.setOnClickListener(click(l));
        return this;
    }

    public BNDialog setOnSecondBtnClickListener(OnNaviClickListener l) {
        second.setOnClickListener(click(l));
        return this;
    }
}
