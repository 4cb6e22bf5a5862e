/*
 * Fills its whole area with a colour chosen by setIntensity. On the first draw with a non-zero
 * height it sets minHeight to that height rounded up to a whole number of dip units, capped by the
 * pointer_height dimension. The paint starts transparent, so nothing shows until an intensity is
 * set.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalPanel;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class DashBoardStretchSpace extends LinearLayout {

	private Path path;
	private Paint paint;
	private int color;
	private int minHeight;
	private int intensity;
	private IntervalPanel pointerSausage;
	private Context context;
	
	private float pointerHeight;
	private float border;
	private float triangle;
	
	public DashBoardStretchSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.path = new Path();
		paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		// A LinearLayout skips onDraw unless told otherwise.
		setWillNotDraw(false);
		
		pointerHeight = this.context.getResources().getDimension(R.dimen.pointer_height);
		border = this.context.getResources().getDimension(R.dimen.border);
		triangle = this.context.getResources().getDimension(R.dimen.triangle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// The whole space is filled with the zone colour.
		path.reset();
		path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		canvas.drawPath(path, paint);
		
		// Only runs while minHeight is still 0, so the rounding happens once, on the first draw
		// that has a height.
		if(minHeight == 0 && getHeight() > 0)
		{
			if(pointerHeight > 0f)
            {
				int height = getHeight();
				float scale = GraphUiHelper.getDipUnit(context);
				
				// Grow the height until it is a whole multiple of the dip unit
				while((int) (height / scale) - height  / scale != 0)
				{
					++height;
				}
	            // The rounded height is capped by pointerHeight, so a tall view yields
	            // pointerHeight.
	            minHeight = (int) Math.min(height, pointerHeight);
            }
		}
		
		String test = "mMinH: " + minHeight;
	}
	
	public void setIntensity(int intensity)
	{
		this.intensity = intensity;
		// Intensity 27 is drawn white; any other value takes its colour from
		// GraphUiHelper.getZoneColor.
		color = (intensity == 27? Color.WHITE : GraphUiHelper.getZoneColor(context, intensity));
		paint.setColor(color);
		this.requestLayout(); // reflect this new view size
		this.invalidate();
		String test = "DashBoardStretchSpace.getHeight(): " + getHeight();
	}
	
	public void setPointerSausage(IntervalPanel pointerSausage)
	{
		this.pointerSausage = pointerSausage;
	}
}
