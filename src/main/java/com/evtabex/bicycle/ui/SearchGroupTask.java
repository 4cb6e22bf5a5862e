/*
 * Searches for groups by the activity's searchKey in the background and fills the group list with
 * the results. onPreExecute shows a cancelable progress dialog whose cancel closes the activity.
 * doInBackground stores the results in a field and returns whether the call succeeded.
 * onPostExecute hides the dialog and shows either the list or the empty notice.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchGroupTask extends AsyncTaskBase {
     final SearchGroupActivity activity;
     /**
      * Written by doInBackground and read by onPostExecute; it stays null if the query threw.
      */
     private List results;

    public SearchGroupTask(SearchGroupActivity activity1) {
    	this.results = null;
        this.activity = activity1;
    }

    @Override
    protected final  Object doInBackground(Object aobj[]) {
        Boolean boolean1;
        try {
            Map map = new HashMap();
            map.put("name", activity.searchKey);
            TopicManager topicmanager = TopicManager.getInstance();
            results = topicmanager.getNearbyUsers(0, 1, map);
            boolean1 = Boolean.valueOf(true);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            boolean1 = Boolean.valueOf(false);
        }
        return boolean1;
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        GraphUiHelper.dismissProgress();
        // Failure, a null list and an empty list all lead to the toast and the empty notice.
        if (((Boolean) obj).booleanValue() && results != null
				&& !results.isEmpty()) {
			activity.findViewById(R.id.ListView).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.EmptyListNotifText).setVisibility(
					View.GONE);
			activity.groupAdapter.clear();
			activity.groupAdapter.addTopics(results);
			activity.groupAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, "没有找到任何相关的圈子.", Toast.LENGTH_SHORT)
					.show();
			activity.findViewById(R.id.ListView).setVisibility(View.GONE);
			activity.findViewById(R.id.EmptyListNotifText).setVisibility(
					View.VISIBLE);
		}
        // The content area is shown in both cases.
        activity.findViewById(R.id.content_main).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPreExecute() {
    	GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading),
    			new SearchGroupCancelListener(this));
    }
}
