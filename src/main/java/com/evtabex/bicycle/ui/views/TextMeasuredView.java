package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/** An extension of TextView with more granular control over sizing. */
public class TextMeasuredView extends TextView {

    private Rect textBounds = new Rect();
    private TextPaint textPaint;

    private float textSizePx;
    boolean pendingFlag = false;

    private int measuredWidth;
    private int measuredHeight;

    private int defaultTextSizeSp = 18;

    /**
     * Shared counter; each new instance takes the next value, starting at 0.
     */
    static int instanceCount = 0;
    int instanceIndex;
    Context context;

    public TextMeasuredView(Context context) {
        super(context);
        this.context = context;
        instanceIndex = instanceCount++;
    }

    public TextMeasuredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readTextSizeAttr(context, attrs);
        this.context = context;
        instanceIndex = instanceCount++;
    }

    public TextMeasuredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readTextSizeAttr(context, attrs);
        this.context = context;
        instanceIndex = instanceCount++;
    }

    /**
     * Only a resource reference such as "@<id>" parses as an int once the "@" is stripped. A
     * literal size, or a missing attribute (parseInt of null), throws NumberFormatException and
     * keeps the default.
     */
    private void readTextSizeAttr(Context context, AttributeSet attrs) {
        final String NAMESPACE = "http://schemas.android.com/apk/res/android";
        String sizeAttr = attrs.getAttributeValue(NAMESPACE, "textSize");
        if (sizeAttr != null) {
            sizeAttr = sizeAttr.replace("@", "");
        }
        // Default size, e.g. a dip unit of 2.0 gives 36 px.
        textSizePx = GraphUiHelper.getDipUnit(context) * defaultTextSizeSp;

        try {
            int inputValue = Integer.parseInt(sizeAttr);
            textSizePx = context.getResources().getDimensionPixelSize(inputValue);
        } catch (NumberFormatException e1) {
            //do nothing, this is an expected exception
        }
    }

    /**
     * Replaces TextView's own text rendering. The text is drawn so its tight glyph bounds start at
     * x=0, with the baseline at -top. When the glyphs are shorter than the view they are centred:
     * top -20, height 20 and measured height 30 give a baseline of 25.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The text must be a plain String; the cast fails for styled text.
        String text = (String)getText();
        if (text != null && text.length() != 0) {
            int top = textBounds.top;
            if (Math.abs(textBounds.height()) < measuredHeight) {
                top -= (measuredHeight - Math.abs(textBounds.height())) / 2;
            }
            canvas.drawText(text, -textBounds.left, -top, getPaint());
        }
    }

    /**
     * Sizes the view to the tight glyph bounds instead of line metrics. Empty text keeps the size
     * measured by super.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = (String)getText();
        if (text != null && text.length() != 0) {
            textPaint = getPaint();
            textPaint.getTextBounds((String)getText(), 0, getText().length(), textBounds);

            //width
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                //Must be at least as large as our parent says it should be.
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            } else {
                //In other cases, take as little as we can, but no less than
                //the minimum size, and if we're AT_MOST, no more than the given size.
                measuredWidth = Math.max(Math.abs(textBounds.width()), getSuggestedMinimumWidth());
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && measuredWidth > MeasureSpec.getSize(widthMeasureSpec)) {
                    measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                }
            }

            //height
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                //Must be at least as large as our parent says it should be.
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            } else {
                //In other cases, take as little as we can, but no less than
                //the minimum size, and if we're AT_MOST, no more than the given size.
                measuredHeight = Math.max((int)(textSizePx * 0.725) + 2, Math.abs(textBounds.height()));
                measuredHeight = Math.max(measuredHeight, getSuggestedMinimumHeight());
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && measuredHeight > MeasureSpec.getSize(heightMeasureSpec)) {
                    measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                }
            }

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        invalidate();
    }

}
