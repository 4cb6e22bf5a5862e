/*
 * Draws one interval program as a horizontal bar. Each interval becomes a rectangle whose width is
 * its share of the program's total length, filled with a vertical gradient in its zone's colours.
 * updateIntervals turns durations and distances into pixel widths. onDraw walks those widths left
 * to right, adding a faint divider between neighbouring intervals of the same zone and an outline
 * around the interval under the pointer panel's position while that panel is in preview. Sizes
 * come from dimension resources and the screen width, partly kept in static caches shared by all
 * instances.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * View that draws interval bar
 */
public final class IntervalBarView extends View 
{
	private Context context = null;
	
	private Paint strokePaint;
	private Paint dividerPaint;
	/**
	 * Static, so it is shared by every instance; onDraw replaces it with a fresh paint for each
	 * interval it fills.
	 */
	private static Paint shaderPaint;

	private Bitmap twoThirdsBitmap;
	private Bitmap threeBitmap;
	private boolean tallLayout;	

	/**
	 * -1 marks a value not read yet; once read, the value is reused by every instance and never
	 * read again.
	 */
	private static int heightCache = -1;
	private static int paddingCache = -1;
	
	private static int widthCache = -1;
	/**
	 * The two border caches are re-read while they are zero or less, so a resource value of zero
	 * is fetched on every call.
	 */
	private static int widthBordersCache = 0;
	private static int borderCache = -1;
	
	private IntervalProgram program;
	private IntervalPanel pointer;
	private boolean showMarkers;
	private boolean needsLayout = false;
	
	private long totalLength;
	private float intervals[];
	
	private IntervalBarView(Context context)
	{
		super(context);
		
		this.context = context;
    	// dividerPaint is an instance field and still null at this point, so this block runs for
    	// every new view.
    	if ( shaderPaint == null || dividerPaint == null )
		{
			strokePaint = new Paint();
			strokePaint.setStyle(Paint.Style.STROKE);

			strokePaint.setColor(Color.BLACK);
			// With stroke width pad and the pointer outline inset by pad/2, the stroke covers the
			// band from the view edge to where the interval fill begins.
			strokePaint.setStrokeWidth(getPaddingHeight(this.context));
			
			dividerPaint = new Paint();
			dividerPaint.setColor(Color.BLACK);
			dividerPaint.setStrokeWidth(1);
			// 76 of 255 leaves the dividers at roughly 30 percent opacity.
			dividerPaint.setAlpha(76);
			
		    twoThirdsBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.interval_two_three);
		    threeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.interval_three);
		}
    }
	
	public IntervalBarView(Context context, IntervalProgram program, IntervalPanel pointer, 
							boolean showMarkers, boolean tallLayout)
	{
		this(context);

		this.program = program;
		this.pointer = pointer;
		this.showMarkers = showMarkers;
		this.tallLayout = tallLayout;
		
		updateIntervals();
	}
				
	private static int getSausageHeight(Context context) 
	{
		if ( heightCache == -1 )
			heightCache = context.getResources().getDimensionPixelOffset(R.dimen.sausage_height);
			
		return heightCache;
	}
	
	/**
	 * Returns the pixel length that the intervals are scaled to. In preview, a one-interval
	 * program gets a third of the sausage width and a two-interval program gets two thirds; for
	 * example, a width of 900 gives 300 or 600. Any other count keeps the full width.
	 */
	public static int getZoneHeight(Context context, int zones, boolean preview, boolean widdleSausage)
	{
		int val = getSausageWidth(context, widdleSausage);
		
		if (preview)
		{
			switch (zones)
			{
				case 1: val = (int) (val / 3f);		
						break;
				
				case 2: val = (int) (val * 2f / 3f);	
				        break;
			}
		}
		
		return val;
	}
	
	public static int getSausageWidth(Context context, boolean widthTablet) 
	{	
		// Screen width minus one border on each side: the wide variant subtracts
		// sausage_width_borders, the other subtracts border. For example, 1080 px with a 20 px
		// border gives 1040.
		float ret = (float) context.getResources().getDisplayMetrics().widthPixels;
		if (widthTablet)
		{
			if ( widthBordersCache <= 0 )
				widthBordersCache = context.getResources().getDimensionPixelOffset(R.dimen.sausage_width_borders);
			ret -= widthBordersCache * 2.0f;
		}
		else
		{
			if ( borderCache <= 0 )
				borderCache = (int) context.getResources().getDimension(R.dimen.border);
			ret -= borderCache * 2.0f;
		}
		
		widthCache = (int)(ret);
		return widthCache;
	}
	
	private void updateIntervals()
	{
		// Works in two passes. The first takes each interval's raw length (the duration, or else
		// the distance divided by 3.33333) and sums them. The second scales each length to its
		// share of the bar; for example, 60 and 120 on a 900 px bar become 300 and 600. An empty
		// program yields an empty array.
		intervals = new float[program.intervals.size()];
		totalLength = 0l;
		
		for (int i=0; i < program.intervals.size(); i++)
		{
			IntervalSample sample = (IntervalSample) program.intervals.get(i);
			
			if ( sample.hasDuration() )
				intervals[i] = sample.getDuration();
			else
				intervals[i] = sample.getDistance() / 3.33333f;
			
			totalLength += intervals[i];
		}
		
		int sausageLength = IntervalBarView.getZoneHeight(context, intervals.length, showMarkers, tallLayout);
		for (int i=0; i < intervals.length; i++)
		{
			program.intervals.get(i);
			intervals[i] = (intervals[i] / totalLength) * sausageLength;
		}
		
		needsLayout = false;
		// Requests a redraw so the new widths are used on the next draw.
		invalidate();
	}
	
	private static int getPaddingHeight(Context context) 
	{
		if ( paddingCache == -1 )
			paddingCache = context.getResources().getDimensionPixelOffset(R.dimen.sausage_height_padding);
			
		return paddingCache;
	}
	
	/**
	 * Method returns the center coordinate of the interval located on current view;
	 * without a valid index the interval under coordX is looked up and selected
	 */
	public final float getIntervalCenter(float coordX, int index)
	{
		// For a valid index, the result is the running sum up to that interval minus half its
		// width; widths 300 and 600 give 750 for index 1. Otherwise, the first interval whose
		// right edge reaches coordX, or reaches the full bar length, is stored as the editor's
		// selectedIndex. Returns -1 when there are no intervals or nothing matches.
		if ( program.intervals.size() > 0 )
		{
			float zoneLen = 0.0f;
			if ( index >= 0 && index < intervals.length )
			{
				for (int i=0; i <= index; i++)
				{
					zoneLen = zoneLen + intervals[i];
					
					if (i == index)
						return zoneLen - (intervals[i] / 2.0f);
				}
				
				return -1.0f;
			}
			else
			{			
				for (int i=0; i < intervals.length; i++)
				{
					zoneLen = zoneLen + intervals[i];
					
					if (zoneLen >= coordX || zoneLen >= (this.getZoneHeight(context, intervals.length, showMarkers, tallLayout)))
					{
						IntervalEditor.getInstance(context).selectedIndex = i;	
						return zoneLen - (intervals[i] / 2f);
					}
				}
			}
		}
		
		return -1.0f;
	}
	
	public final IntervalProgram getIntervalProgram()
	{
		return program;
	}
	
	public final float[] getIntervals()
	{
		return intervals;
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// If the program's interval count no longer matches the computed widths, they are rebuilt
		// and this frame is skipped. The invalidate inside updateIntervals then draws again with
		// the new widths.
		if ( intervals.length != program.intervals.size() )
		{
			if (!needsLayout)
			{
				needsLayout = true;

				updateIntervals();
			}
			
			return;
		}
		
		int pad = getPaddingHeight(this.context); 		
		
		// In marker mode the bar for one or two intervals is shortened, and a bitmap is drawn
		// right-aligned against the full sausage width.
		if ( showMarkers )
		{
			int num = program.intervals.size();			
			if ( showMarkers )
			{
				if (num == 1)
					canvas.drawBitmap(twoThirdsBitmap, getSausageWidth(this.context, tallLayout) - twoThirdsBitmap.getWidth(), (pad/2f) * 2.0f, null);
				else
					if (num == 2)
						canvas.drawBitmap(threeBitmap, getSausageWidth(this.context, tallLayout) - threeBitmap.getWidth(), (pad/2f) * 2.0f, null);
			}
		}
		
		boolean showDividers = true;		
		float pathLen = 0;
		int prevZone = -1;
		
		int height = IntervalBarView.getSausageHeight(this.context);
		
		if (program.intervals.size() > 0)
		{
			Path pointerPath = null;
			
			for (int i=0; i < program.intervals.size(); i++)
			{
				IntervalSample sample = (IntervalSample) program.intervals.get(i);
				
				shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				
				Path path = new Path();
				// Each rectangle starts at the running x offset pathLen and is inset vertically by
				// pad at the top and bottom, since (pad/2)*2 equals pad.
				path.moveTo(pathLen, (pad/2f) * 2.0f);
				path.lineTo(pathLen + intervals[i], (pad/2f) * 2.0f);
				path.lineTo(pathLen + intervals[i], height - ((pad/2f) * 2.0f));
				path.lineTo(pathLen, height - ((pad/2f) * 2.0f));
				path.lineTo(pathLen, (pad/2f) * 2.0f);				
				path.close();
				
				// The three gradient stops at 0, 0.8 and 1 require the zone colour array to hold
				// exactly three colours, because LinearGradient needs matching array lengths.
				Shader shader = new LinearGradient(0, 0 + (pad/2f), 0, height - (pad/2f), GraphUiHelper.getZoneColors(this.context, sample.getZone()), 
							new float[] {0, 0.8f, 1}, Shader.TileMode.REPEAT);
				shaderPaint.setShader(shader);
				
				canvas.drawPath(path, shaderPaint);
				
				if (pointer != null)
				{
					if ( pointer.preview )
					{
						// If several intervals match, only the last match's outline is kept. It is
						// stroked after all the fills, so it lies on top of them.
						if ((pointer.position >= pathLen) && (pointer.position < ((int) (intervals[i] + pathLen))))
						{
							pointerPath = new Path();
							pointerPath.moveTo(pathLen + pad/2f, pad/2f);
							pointerPath.lineTo(pathLen + intervals[i] - (pad/2f), pad/2f);
							pointerPath.lineTo(pathLen + intervals[i] - (pad/2f), height - (pad/2f));
							pointerPath.lineTo(pathLen + pad/2f, height - (pad/2f));				
							pointerPath.close();
						}
					}
				}				

				if (i > 0 && showDividers)
				{
					// A divider goes only at the boundary between two consecutive intervals of the
					// same zone; a change of zone gets no line.
					if (prevZone != -1 && prevZone == sample.getZone())
					{
						canvas.drawLine(pathLen, (pad/2f) * 2.0f, pathLen, height - ((pad/2f) * 2.0f), dividerPaint);
					}
				}				

				pathLen += intervals[i];
				prevZone = sample.getZone();
			}
			
			if (pointerPath != null)
				canvas.drawPath(pointerPath, strokePaint);
		}
	}
	
	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    // The measured size ignores the parent's constraints and always uses the sausage width and
	    // height.
	    setMeasuredDimension(IntervalBarView.getSausageWidth(this.context, tallLayout), IntervalBarView.getSausageHeight(this.context));
	}
}
