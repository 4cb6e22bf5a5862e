/*
 * Header text view styled from the static PagerIndicatorStyle settings. When indicatorVisible is
 * set, it takes that background, size, style and color and draws a bottom line; otherwise it is
 * hidden with GONE.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtabex.bicycle.ui.PagerIndicatorStyle;

public class ViewPagerIndicatorHeaderView extends TextView {

    public ViewPagerIndicatorHeaderView(Context context) {
        super(context);
        applyStyle();
    }

    public ViewPagerIndicatorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    /**
     * The style is read once at construction; a later change to indicatorVisible only affects
     * whether onDraw draws the line.
     */
    private void applyStyle() {
        if (PagerIndicatorStyle.indicatorVisible) {
            setBackgroundResource(PagerIndicatorStyle.indicatorHeaderBg);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, PagerIndicatorStyle.indicatorTextSize);
            setTypeface(getTypeface(), PagerIndicatorStyle.indicatorStyle);
            setTextColor(getResources().getColor(PagerIndicatorStyle.indicatorTextColor));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (PagerIndicatorStyle.indicatorVisible) {
            //draw the line
            Paint black = new Paint();
            black.setColor(getResources().getColor(PagerIndicatorStyle.indicatorColor));
            black.setStrokeWidth(1);
            // The line sits on the last pixel row, at y = height - 1, and spans the full width.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, black);
        }
    }
}
