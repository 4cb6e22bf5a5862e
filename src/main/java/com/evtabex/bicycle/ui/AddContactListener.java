/*
 * Adds the shown topic's name and country to contact groups through ContactService when clicked,
 * and reports the outcome with a short toast.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;

final class AddContactListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	AddContactListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		try {
			// Runs on the UI thread inside onClick. A false return and a thrown exception both end
			// in the same error toast.
			boolean result = ContactService.getInstance().updateGroups(fragment.topic.getName(), fragment.topic.getCountry(), null);
			
			if(result) {
				Toast.makeText(fragment.getContext(), fragment.activity.getString(R.string.AddCContactAdded), 
						Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(fragment.getContext(), fragment.activity.getString(R.string.AddCContactAddedError), 
								Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.getContext(), fragment.activity.getString(R.string.AddCContactAddedError), 
					Toast.LENGTH_SHORT).show();
		}
	}
}
