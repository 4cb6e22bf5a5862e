/*
 * Custom view that measures to a fixed 1480-pixel width with the height taken from the parent's
 * constraint, and holds two-colour sets for the top, middle and bottom bands of its bars along
 * with a fixed bar width and gap.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class EnergyDiagramView extends View {

	private final int barCount = 1;
	private final int startIndex=0;
	private int[] topColors;
	private int[] middleColors;
	private int[] bottomColors;
	private final int sampleCount = 60;
	private final float barWidth=8;
	private final float barGap=8;
	
	
	
	public EnergyDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each band gets a pair of colours, at index 0 and 1, parsed once in the constructor
		// rather than on every draw.
		topColors = new int[] { Color.parseColor("#a0da29"),
				Color.parseColor("#c3fd13") };
		middleColors = new int[] { Color.parseColor("#669512"),
				Color.parseColor("#9bd721") };
		bottomColors = new int[] { Color.parseColor("#315f0b"),
				Color.parseColor("#61900b") };
		
		AnimationConfig ac = new AnimationConfig();
		ac.interval =20;
		ac.duration=100;
		ac.targetValue=80;
		ac.startTime=System.currentTimeMillis();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		
		int height = getHeight();
		
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Width is fixed at 1480 pixels whatever the spec offers; only the height follows the
		// parent's constraint.
		setMeasuredDimension(1480, height);
	}

	public void setType(int type){
		
	}
}
