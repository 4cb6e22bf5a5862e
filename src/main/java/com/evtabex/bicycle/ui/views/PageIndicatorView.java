/*
 * Shows a row of dot images, one per page, and marks one dot as the current page by swapping its
 * drawable. setPageCount rebuilds the whole row from a layout resource and records each image in a
 * map keyed by page index. setCurrentItem looks up the image for a position, resets the previously
 * marked image to the normal drawable and gives the new one the focused drawable. currentImage is
 * the state the two methods share: it holds whichever image was last marked.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

import java.util.HashMap;
import java.util.Map;

public class PageIndicatorView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;

	private int pageCount = 0;
	private ImageView currentImage;
	/**
	 * Keys are boxed page indexes 0 to pageCount-1. A lookup of any other index returns null,
	 * which setCurrentItem treats as marking nothing.
	 */
	private Map imageViews = new HashMap();
	
	int normalImageResource = R.drawable.page_indicator_unfocused;
	int focusedImageResource = R.drawable.page_indicator_focused;
	
	public PageIndicatorView(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setPageCount(int pageCount, int currentItem) {
		this.pageCount = pageCount;
		this.removeAllViews();
		imageViews.clear();
		View inflate;
		for (int i = 0; i < this.pageCount; i++) {
	         inflate = inflater.inflate(R.layout.mmpage_control_image, this,
					false);
			// When the loop ends, currentImage points at the last image built. That image already
			// has the normal drawable, so the reset in setCurrentItem leaves it unchanged.
			currentImage = (ImageView) inflate
					.findViewById(R.id.mmpage_control_img);
			currentImage.setImageResource(normalImageResource);
				
	    	 imageViews.put(i, currentImage);
			addView(inflate);
		}
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int position) {
		if (position <= pageCount) {

			if (this.currentImage != null) {
				this.currentImage.setImageResource(normalImageResource);
			}
			this.currentImage = (ImageView) imageViews.get(position);
			if (this.currentImage != null) {
				this.currentImage.setImageResource(focusedImageResource);
			}
		}
	}

	/**
	 * Only images styled after this call use the new drawable; dots already shown keep theirs
	 * until they are restyled.
	 */
	public void setFocusedImageResource(int resId) {
		this.focusedImageResource = resId;
	}

	public void setNormalImageResource(int resId) {
		this.normalImageResource = resId;
	}

}
