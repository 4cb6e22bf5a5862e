/*
 * Arranges children in lines along one axis and starts a new line when the next child would pass
 * the available length or when it asks for a break. onMeasure does the work: it measures each
 * visible child and stores its corner in that child's FlowLayout$LayoutParams. It also sums the
 * line extents into the layout's own size. onLayout only places each child at the stored corner,
 * so it relies on measure having run first. drawChild can overlay debug markers for spacings and
 * breaks.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtabex.bicycle.R;

public class FlowLayout extends ViewGroup
{
    private int horizontalSpacing = 0;

    private int verticalSpacing = 0;

    // 0 = horizontal, anything else = vertical
    private int orientation = 0;

    /**
     * When true, drawChild draws spacing arrows and break ticks over each child.
     */
    private boolean debugMarkers = false;

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private static Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }

	/**
	 * Reads indices 0 to 3 as default horizontal spacing, default vertical spacing, orientation
	 * and the debug flag. Missing values fall back to 0, 0, horizontal and off. The array is
	 * recycled even if a read throws.
	 */
	private void loadAttributes(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try
        {
            horizontalSpacing = array.getDimensionPixelSize(0, 0);
            verticalSpacing = array.getDimensionPixelSize(1, 0);
            orientation = array.getInteger(2, 0);
            debugMarkers = array.getBoolean(3, false);
        } finally
        {
            array.recycle();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Returning false makes the framework convert other params through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added. That is what lets
        // measure, layout and draw cast every child's params without a check.
        return p instanceof FlowLayout$LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        boolean more = super.drawChild(canvas, child, drawingTime);

        if (debugMarkers) {
            int BASIS_COLOR = Color.YELLOW;
            Paint basisPaint = createPaint(BASIS_COLOR);

            int SPACE_COLOR = Color.GREEN;
            Paint spacePaint = createPaint(SPACE_COLOR);

            int BREAK_COLOR = Color.RED;
            Paint breakPaint = createPaint(BREAK_COLOR);

            float hsLen = 4;
            float vsLen = 4;
            float x;
            float y;
            float d;

            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            // A yellow arrow to the right of the child shows the child's own horizontal spacing,
            // and a green one shows the layout default. Each arrow head is two 4 px strokes angled
            // back from the tip.
            if (lp.horizontalSpace > 0) {
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + lp.horizontalSpace, y, basisPaint);
                canvas.drawLine(x + lp.horizontalSpace - hsLen, y - hsLen, x + lp.horizontalSpace, y, basisPaint);
                canvas.drawLine(x + lp.horizontalSpace - hsLen, y + hsLen, x + lp.horizontalSpace, y, basisPaint);
            } else if (horizontalSpacing > 0) {
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + horizontalSpacing, y, spacePaint);
                canvas.drawLine(x + horizontalSpacing - hsLen, y - hsLen, x + horizontalSpacing, y, spacePaint);
                canvas.drawLine(x + horizontalSpacing - hsLen, y + hsLen, x + horizontalSpacing, y, spacePaint);
            }

            // The same scheme is used downward from the child's bottom edge for vertical spacing.
            if (lp.verticalSpace > 0) {
                x = child.getLeft() + child.getWidth() / 2.0f;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + lp.verticalSpace, basisPaint);
                canvas.drawLine(x - vsLen, y + lp.verticalSpace - vsLen, x, y + lp.verticalSpace, basisPaint);
                canvas.drawLine(x + vsLen, y + lp.verticalSpace - vsLen, x, y + lp.verticalSpace, basisPaint);
            } else if (verticalSpacing > 0) {
                x = child.getLeft() + child.getWidth() / 2.0f;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, spacePaint);
                canvas.drawLine(x - vsLen, y + verticalSpacing - vsLen, x, y + verticalSpacing, spacePaint);
                canvas.drawLine(x + vsLen, y + verticalSpacing - vsLen, x, y + verticalSpacing, spacePaint);
            }

            // A red tick across the leading edge marks a forced break. It sits at the left in
            // horizontal mode and at the top otherwise, and reaches 3 stroke widths each side, 12
            // px in all.
            if (lp.breakLine) {
                if (orientation == 0) {
                    x = child.getLeft();
                    y = child.getTop() + child.getHeight() / 2.0f;
                    d = breakPaint.getStrokeWidth() * 3;
                    canvas.drawLine(x, y - d, x, y + d, breakPaint);
                } else {
                    x = child.getLeft() + child.getWidth() / 2.0f;
                    y = child.getTop();
                    d = breakPaint.getStrokeWidth() * 3;
                    canvas.drawLine(x - d, y, x + d, y, breakPaint);
                }
            }
        }
        return more;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new FlowLayout$LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new FlowLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams)
    {
        return new FlowLayout$LayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The corners already include padding and are relative to this layout, so l, t, r and b
        // are not needed.
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            child.layout(lp.positionX, lp.positionY, lp.positionX + child.getMeasuredWidth(), lp.positionY + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // "m" is the axis along which children flow, "c" the cross axis
        int mSize;
        int mMode;

        if (orientation == 0)
        {
            mSize = widthSize;
            mMode = widthMode;
        } else
        {
            mSize = heightSize;
            mMode = heightMode;
        }

        int viewCount = getChildCount();

        // mLengthSum is where the next child would start on the current line, after the previous
        // child's spacing. cLengthSum is the cross offset of the current line.
        int mLengthSum = 0;
        int cLengthSum = 0;
        int mLengthMax = 0;
        int cLengthMax = 0;

        // cross length of the current line, with and without the spacing
        int cLineLength = 0;
        int cLineMax = 0;

        for (int i = 0; i < viewCount; i++)
        {
            View child = getChildAt(i);
            // GONE children are neither measured nor positioned, so they take no space.
            if (child.getVisibility() != View.GONE)
            {
                FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

                int hs = lp.hasHorizontalSpace() ? lp.horizontalSpace : horizontalSpacing;
                int vs = lp.hasVerticalSpace() ? lp.verticalSpace : verticalSpacing;

                int mChildLength;
                int cChildLength;
                int msChildLength;
                int csChildLength;

                if (orientation == 0)
                {
                    mChildLength = child.getMeasuredWidth();
                    cChildLength = child.getMeasuredHeight();
                    msChildLength = hs;
                    csChildLength = vs;
                } else
                {
                    mChildLength = child.getMeasuredHeight();
                    cChildLength = child.getMeasuredWidth();
                    msChildLength = vs;
                    csChildLength = hs;
                }

                // The spacing is added only after the child ends, so a child may end exactly at
                // mSize without wrapping.
                int mChildEnd = mLengthSum + mChildLength;
                mLengthSum = mChildEnd + msChildLength;
                int cLineBase;
                // Example, horizontal with no padding, width 100 AT_MOST, spacing 10 across and 5
                // down, and three 40x20 children. The first ends at 40 and the second runs from 50
                // to 90. The third would end at 140, past 100, so it wraps to x 0, y 25. In
                // UNSPECIFIED mode only breakLine wraps.
                if (lp.breakLine || ((mMode != MeasureSpec.UNSPECIFIED) && (mChildEnd > mSize)))
                {
                    // start a new line
                    cLineMax = cChildLength;
                    // The new line starts with this child alone. The finished line's length
                    // advances the cross offset, and the next child will start after this one plus
                    // its spacing.
                    cLineBase = cChildLength + csChildLength;
                    mLengthSum = msChildLength + mChildLength;
                    cLengthSum += cLineLength;
                    mChildEnd = mChildLength;
                } else
                {
                    cLineBase = cLineLength;
                }
                cLineLength = Math.max(cLineBase, csChildLength + cChildLength);
                cLineMax = Math.max(cLineMax, cChildLength);

                // The corner is the start along the flow plus padding. In vertical mode the cross
                // offset becomes x and the flow offset becomes y.
                if (orientation == 0)
                {
                    lp.setPosition(getPaddingLeft() + mChildEnd - mChildLength, getPaddingTop() + cLengthSum);
                } else
                {
                    lp.setPosition(getPaddingLeft() + cLengthSum, getPaddingTop() + mChildEnd - child.getMeasuredHeight());
                }

                mLengthMax = Math.max(mLengthMax, mChildEnd);
                // cLineMax leaves out the last line's cross spacing. In the example this gives 25
                // + 20 = 45, not 50, and the width is 90.
                cLengthMax = cLengthSum + cLineMax;
            }
        }

        int finalWidth;
        int finalHeight;

        // In vertical mode finalWidth holds the flow length plus top and bottom padding, and
        // finalHeight holds the cross length plus left and right padding. The second branch below
        // swaps them back.
        if (orientation == 0)
        {
            finalWidth = getPaddingLeft() + getPaddingRight() + mLengthMax;
            finalHeight = cLengthMax + (getPaddingBottom() + getPaddingTop());
        } else
        {
            finalWidth = getPaddingBottom() + getPaddingTop() + mLengthMax;
            finalHeight = cLengthMax + (getPaddingLeft() + getPaddingRight());
        }

        if (orientation == 0)
        {
            setMeasuredDimension(resolveSize(finalWidth, widthMeasureSpec), resolveSize(finalHeight, heightMeasureSpec));
        } else
        {
            setMeasuredDimension(resolveSize(finalHeight, widthMeasureSpec), resolveSize(finalWidth, heightMeasureSpec));
        }
    }
}
