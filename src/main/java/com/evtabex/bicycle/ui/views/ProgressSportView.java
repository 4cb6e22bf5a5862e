/*
 * Strokes a fixed outline of four joined arcs in gray with a soft shadow, always measuring itself
 * at 320x320 pixels whatever the parent allows. onDraw builds one open Path: an outer arc, a small
 * cap arc, an inner arc traced back the other way, and a second small cap.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressSportView extends View {

    private Context context;

    public ProgressSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setShadowLayer(5.0f, 2.0f, 2.0f, Color.GRAY);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Path path = new Path();
        RectF rectOut = new RectF(10, 10, 300, 300);
        path.addArc(rectOut, 120, 90);

        // roughly 30 degrees in radians
        double angle = 0.5235987912027583;
        // With the angle near 30 degrees, y = 150 - 75 = 75 and x ≈ 150 - 129.9 ≈ 20.1. The first
        // cap oval therefore spans about (27.1, 70) to (64.1, 120). arcTo adds a straight line
        // from the outer arc's end to the cap's start.
        float y = (float) (150 - 150 * Math.sin(angle));
        float x = (float) (150 - 150 * Math.cos(angle));
        RectF rectIn = new RectF(7 + x, y - 5, x + 50 - 6, y + 50 - 5);
        path.arcTo(rectIn, 210, 180);

        // The negative sweep runs the inner arc from 210 back to 120 degrees, opposite to the
        // outer arc.
        path.arcTo(new RectF(50, 50, 250, 250), 210, -90);

        // The second cap gets x = 160 - 50 - 40 = 70 and y ≈ 160 + 86.6 ≈ 246.6, which gives an
        // oval of about (70, 234.6) to (110, 280.6).
        x = (float) (160 - 100 * Math.sin(angle)) - 40;
        y = (float) (160 + 100 * Math.cos(angle));

        rectIn = new RectF(x, y - 12, x + 40, y + 40 - 6);
        path.arcTo(rectIn, -60, 180);

        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(320, 320);
    }

}
