/*
 * Keeps a feed row's expand/collapse control in step with an ExpandablePanel. On each state change
 * it swaps the arrow image and label inside the given view. It also records the new state on the
 * Feed stored as the panel's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.views.ExpandablePanel;
import com.evtabex.bicycle.ui.views.ExpandablePanelListener;

/**
 * 动态分享面板的扩展事件监听器
 * 
 * 
 */
final class ExpandPanelListener implements ExpandablePanelListener {
    final FeedListAdapter adapter;
    /**
     * The panel whose tag carries the Feed; when that tag is null, only the image and label
     * change.
     */
    private final ExpandablePanel panel;

    ExpandPanelListener(FeedListAdapter feedListAdapter, ExpandablePanel expandablepanel) {
        adapter = feedListAdapter;
        panel = expandablepanel;
    }

    @Override
    public void onCollapsed(View view) {
        // The view passed in must contain both the action image and the description text, or
        // findViewById returns null and the next call throws.
        ImageView imageview = (ImageView) view.findViewById(R.id.action_img_button);
        imageview.setImageResource(R.drawable.img_down_action);
        TextView textview = (TextView) view.findViewById(R.id.action_text_discription);
        textview.setText(R.string.text_down_action);
        // The null check lets the panel change state before any Feed has been attached to it.
        if (panel.getTag() != null)
            ((Feed) panel.getTag()).setExpanded(false);
    }

    @Override
    public void onExpanded(View view) {
        ImageView imageview = (ImageView) view.findViewById(R.id.action_img_button);
        imageview.setImageResource(R.drawable.img_up_action);
        TextView textview = (TextView) view.findViewById(R.id.action_text_discription);
        textview.setText(R.string.text_up_action);
        if (panel.getTag() != null)
            ((Feed) panel.getTag()).setExpanded(true);
    }
}
