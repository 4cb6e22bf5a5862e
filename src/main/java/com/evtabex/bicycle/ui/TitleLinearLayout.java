/*
 * A LinearLayout that can, when useGradient is true, set one shared PaintDrawable with a gradient
 * shader as its background.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can paint a shared gradient background; the gradient is switched off.
 *
 */
public class TitleLinearLayout extends LinearLayout {
	
	/**
	 * Static, so the first instance that needs it creates it and every later instance reuses it.
	 */
	private static PaintDrawable gradientBackground;
	
	private boolean useGradient;

	public TitleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Because the flag is assigned here, no XML attribute influences it.
		useGradient = false;
		if (useGradient) {
			if (gradientBackground == null) {
				GradientShaderFactory factory = new GradientShaderFactory();
				gradientBackground = new PaintDrawable();
				gradientBackground.setShape(new RectShape());
				gradientBackground.setShaderFactory(factory);
			}
			setBackgroundDrawable(gradientBackground);
		}
	}

}
