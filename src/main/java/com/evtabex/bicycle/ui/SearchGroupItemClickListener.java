/*
 * Opens the detail screen for a tapped search result, reading the item from the activity's group
 * adapter by position.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SearchGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SearchGroupActivity activity;

    SearchGroupItemClickListener(SearchGroupActivity activity1) {
    	this.activity = activity1;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, 
            long id) {
        Object item = activity.groupAdapter.getItem(position);
        // Items that are not a Topic are ignored; a Topic is opened by its create time.
        if (item instanceof Topic) {
            Topic topic = (Topic) item;
            GraphUiHelper.openTopicDetail(activity, topic.getCreateTime());
        }
    }
}
