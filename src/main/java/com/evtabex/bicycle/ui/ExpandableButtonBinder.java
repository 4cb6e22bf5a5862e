/*
 * Supplies the label text for an expand/collapse control. Each callback casts the view to Button,
 * so any other view type throws ClassCastException.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Button;

import com.evtabex.bicycle.ui.views.ExpandCollapseListener;

final class ExpandableButtonBinder implements ExpandCollapseListener {
	final TopicDetailView fragment;
	
	ExpandableButtonBinder(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	@Override
    public final void showExpandedLabel(View paramView) {
        ((Button)paramView).setText("展开查看更多配置参数");
    }
    
	@Override
    public final void showCollapsedLabel(View paramView) {
        ((Button)paramView).setText("收起更多配置参数");
    }
}
