/*
 * Builds the pages of the smiley panel's pager. Each page is a GridView inflated from the grid
 * layout and backed by one of the panel's three adapters. The panel's mode sets the page count,
 * and the page position picks the adapter: emoticons at 0, the image list at 1 and gifts after
 * that, while mode 4 gives a single gift page. Page state is neither saved nor restored.
 */
package com.evtabex.bicycle.ui.views;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evtabex.bicycle.R;

final class SmileyPagerAdapter extends PagerAdapter
{
	final SmileyPanel panel;
	
	public SmileyPagerAdapter(SmileyPanel panel) 
	{
        super();
        
        this.panel = panel;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) 
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final void finishUpdate(View container) 
    {
        // do nothing
    }

    @Override
    public final int getCount() 
    {
    	// 4个模式情况下只有一页
    	if(this.panel.mode == 4)
    	{
    		return 1;
    	}
    	
        // Any mode other than 4 is used directly as the page count, so mode 3 gives pages 0 to 2.
        return this.panel.mode;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) 
    {
        View page = this.panel.inflater.inflate(R.layout.smiley_grid, container, false);
        GridView panelGridView = (GridView) page.findViewById(R.id.smiley_panel_grid);
        
        panelGridView.setHorizontalSpacing(5);
        panelGridView.setVerticalSpacing(5);
        
        final String modeMessage = "mode:" + this.panel.mode;
        
        
        if(position == 0 && this.panel.mode != 4)
        {
        	final int itemWidth = SmileyPanel.dpToPx(this.panel.context, 36.0f);
        	final String itemWidthMessage = "图片宽度:" + itemWidth;
            final int itemHeight = SmileyPanel.dpToPx(this.panel.context, 36.0f);
            final String itemHeightMessage = "图片高度:" + itemHeight;
            
            // Emoticon pages set only the column width, using the value dpToPx returns for 36, and
            // leave the column count to the grid.
            panelGridView.setColumnWidth(itemWidth);
        	
        	panelGridView.setAdapter(this.panel.emoticonAdapter);
        }
        else
        {
        	final int giftItemWidth = SmileyPanel.dpToPx(this.panel.context, 80.0f);
        	final String giftItemWidthMessage = "图片宽度:" + giftItemWidth;
            final int giftItemHeight = SmileyPanel.dpToPx(this.panel.context, 80.0f);
            final String giftItemHeightMessage = "图片高度:" + giftItemHeight;
            
            final int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final String measureMessage = "MeasureSpec. w:" + measureSpecWidth + " h:" + measureSpecHeight;
            
            
            panelGridView.measure(measureSpecWidth, measureSpecHeight);
            
            final String pageMessage = "页大小. w:" + container.getMeasuredWidth() + " h:" + container.getMeasuredHeight();
            
            // 按页宽计算列数
            final int widthCount = container.getMeasuredWidth() / giftItemWidth;
            final String widthMessage = "列数:" + widthCount;
            final int heightCount = container.getMeasuredHeight() / giftItemHeight;
            final String heightMessage = "行数:" + heightCount;
            
            
            // Columns are the container's measured width divided by the 80dp item size, rounded
            // down; if dpToPx gives 240 for 80, a 1080-pixel container gets 4 columns.
            panelGridView.setNumColumns(widthCount);
            
            // The image adapter first gets the same 80dp size, so its server URLs request images
            // of the cell size.
            if(position == 1 && this.panel.mode != 4)
            {
            	this.panel.imageAdapter.setItemHeight(giftItemHeight);
                this.panel.imageAdapter.setItemWidth(giftItemWidth);
            	panelGridView.setAdapter(this.panel.imageAdapter);
            }
            else
            {
            	panelGridView.setAdapter(this.panel.giftAdapter);
            }
        }
        
        ((ViewPager) container).addView(page, 0);
        
        // The page was added to the container at index 0 and is returned as its own key, which
        // isViewFromObject compares against.
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) 
    {
        return view.equals(object);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) 
    {
        // do nothing
    }

    @Override
    public final Parcelable saveState() 
    {
        // Returning null keeps no adapter state when the pager is recreated.
        return null;
    }

    @Override
    public final void startUpdate(View container) 
    {
        // do nothing
    }
}
