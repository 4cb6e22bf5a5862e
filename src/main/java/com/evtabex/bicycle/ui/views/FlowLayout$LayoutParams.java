/*
 * Per-child parameters read directly by FlowLayout. During measure it stores each child's top-left
 * corner here and then reads it back in layout. The optional spacings replace the layout's
 * defaults for this child.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtabex.bicycle.R;

public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams
{
	int positionX;
	
	int positionY;
	
	/**
	 * -1 marks a spacing as not set, and the layout then uses its own attribute instead.
	 */
	int horizontalSpace = unsetValue;
	
	int verticalSpace = unsetValue;
	
	boolean breakLine = false;

	public FlowLayout$LayoutParams()
	{
		super(WRAP_CONTENT, WRAP_CONTENT);
	}

	public FlowLayout$LayoutParams(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
		try
		{
			horizontalSpace = array.getDimensionPixelSize(1, unsetValue);
			verticalSpace = array.getDimensionPixelSize(2, unsetValue);
			// Indices follow R.styleable.FlowLayout_LayoutParams order: 0 break, 1 horizontal, 2
			// vertical.
			breakLine = array.getBoolean(0, false);
		} finally
		{
			array.recycle();
		}
	}

	/**
	 * Only width and height come across from the source, so the spacings stay unset and breakLine
	 * stays false.
	 */
	public FlowLayout$LayoutParams(ViewGroup.LayoutParams source)
	{
		super(source);
	}

	public final void setPosition(int x, int y)
	{
		positionX = x;
		positionY = y;
	}
	
	public final boolean hasHorizontalSpace()
	{
		return horizontalSpace != unsetValue;
	}
	
	public final boolean hasVerticalSpace()
	{
		return verticalSpace != unsetValue;
	}

	/**
	 * This is static, so it already holds -1 when the instance field initializers above read it.
	 */
	private static int unsetValue = -1;
}
