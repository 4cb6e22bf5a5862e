/*
 * Baidu MapView subclass whose three constructors pass straight to the parent and whose draw
 * override keeps exceptions from leaving the draw pass.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

public class FixMapView extends MapView {

	public FixMapView(Context context) {
		super(context);
	}

	public FixMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixMapView(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			// Any Exception thrown by the map's own drawing is caught and only turned into a
			// string, so it does not propagate to the caller of draw.
			super.draw(canvas);
		}
		catch(Exception e) {
			String ddd=e.toString();
		}
	}

}
