package com.evtabex.bicycle.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Horizontal slide animations for view flippers: forward pages come in from the right and push the
 * current page out to the left; going back does the reverse.
 */
public final class SlideAnimations
{
	private static final long DURATION = 300L;

	private static Animation slide(float fromX, float toX)
	{
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(DURATION);
		return animation;
	}

	public static Animation inFromRight() { return slide(1f, 0f); }
	public static Animation outToLeft() { return slide(0f, -1f); }
	public static Animation inFromLeft() { return slide(-1f, 0f); }
	public static Animation outToRight() { return slide(0f, 1f); }

	// Forward (next page)
	public static Animation slideInFromRight() { return inFromRight(); }
	public static Animation slideOutToLeft() { return outToLeft(); }
	public static Animation inFromRightAnimation() { return inFromRight(); }
	public static Animation outToLeftAnimation() { return outToLeft(); }
	public static Animation forwardInAnimation() { return inFromRight(); }
	public static Animation forwardOutAnimation() { return outToLeft(); }
	public static Animation getForwardInAnimation() { return inFromRight(); }
	public static Animation getForwardOutAnimation() { return outToLeft(); }
	public static Animation nextInAnimation() { return inFromRight(); }
	public static Animation nextOutAnimation() { return outToLeft(); }
	public static Animation getPushInAnimation() { return inFromRight(); }
	public static Animation getPushOutAnimation() { return outToLeft(); }
	public static Animation slideInAnimation() { return inFromRight(); }
	public static Animation slideOutAnimation() { return outToLeft(); }
	public static Animation inAnimation() { return inFromRight(); }
	public static Animation outAnimation() { return outToLeft(); }

	// Back (previous page)
	public static Animation slideInFromLeft() { return inFromLeft(); }
	public static Animation slideOutToRight() { return outToRight(); }
	public static Animation backInAnimation() { return inFromLeft(); }
	public static Animation backOutAnimation() { return outToRight(); }
	public static Animation getBackInAnimation() { return inFromLeft(); }
	public static Animation getBackOutAnimation() { return outToRight(); }
	public static Animation previousInAnimation() { return inFromLeft(); }
	public static Animation previousOutAnimation() { return outToRight(); }
	public static Animation getPopInAnimation() { return inFromLeft(); }
	public static Animation getPopOutAnimation() { return outToRight(); }
}
