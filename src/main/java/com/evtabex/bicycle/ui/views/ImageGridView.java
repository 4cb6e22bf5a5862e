/*
 * A grid of at least four square columns sized from the screen width, which can also render itself
 * to a bitmap.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class ImageGridView extends NoScrollGridView
{
	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupLayout();
	}

	public ImageGridView(Context context)
	{
		super(context);
		
		setupLayout();
	}

	public ImageGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		setupLayout();
	}

	private int columns = 4;
	
	private int imageWidth = 152;
	
	private int imageHeight = 152;
	
	private void setupLayout()
	{
		setGravity(10);
		setHorizontalSpacing(5);
		setVerticalSpacing(5);
		
		// This leaves a 15 px margin on each side. A 1080 px screen gives 1050 / 152 = 6 columns
		// of 175 px. A 480 px screen gives only 2, which is raised to 4 columns of 112 px.
		int screenWidth = GraphUiHelper.getScreenWidth(getContext()) - 15 * 2;
		columns = screenWidth / 152;
		if (columns < 4) columns = 4;
		imageWidth  = screenWidth / columns;
		imageHeight = imageWidth;

		setNumColumns(columns);
	}
	
    public Bitmap getBitmap()
    {
        // Measures with no limits and lays out at the origin, so the cache is drawn at the size
        // the grid reports for unlimited space. The returned bitmap is the view's own drawing
        // cache.
        this.setDrawingCacheEnabled(true);
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                     MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

        this.buildDrawingCache();
        return this.getDrawingCache();
    }
	
	public int getImageHeight() {
		return imageHeight;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
}
