/*
 * Inflates the comment_section layout into this LinearLayout, then keeps references to its comment
 * container, load-tips and more-tips panels and five comment row views. It also holds the
 * SmileyParser instance and a count that setCount stores.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class CommentSectionView extends LinearLayout {

	private final SmileyParser emoteFormatter;
	
	private int count = 0;
	private List comments = new ArrayList();
			
	private Context context;
	private boolean tipsLoaded = false;
	
	/**
	 * Sized for exactly five rows, one per id looked up below; the array size and the id list must
	 * change together.
	 */
	private View[] commentViews;
	private LinearLayout commentContainerView;
        private LinearLayout loadTipsLayout;
	private LinearLayout moreTipsLayout;
	private LayoutInflater inflater;

	public CommentSectionView(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		this.commentViews = new View[5];
		this.context = ctx;
		inflater = (LayoutInflater)this.context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this view, which is why the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.comment_section, this);
		
		commentContainerView = (LinearLayout)findViewById(R.id.commentContainer);
		loadTipsLayout = (LinearLayout)findViewById(R.id.loadTipsContainer);
		moreTipsLayout = (LinearLayout)findViewById(R.id.moreTipsContainer);
		emoteFormatter = SmileyParser.getInstance(ctx);
		
		// Comment row views
		commentViews[0] = (View)findViewById(R.id.linearComment1); 
		commentViews[1] = (View)findViewById(R.id.linearComment2);
		commentViews[2] = (View)findViewById(R.id.linearComment3);
		commentViews[3] = (View)findViewById(R.id.linearComment4);
		commentViews[4] = (View)findViewById(R.id.linearComment5);	
	}


	/**
	 * Set the number of tips/comments to show.
	 */
	public void setCount (int count) {
		this.count = count;
	}
}
