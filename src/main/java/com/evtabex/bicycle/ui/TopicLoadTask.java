/*
 * Loads one topic's details off the main thread and reports to an optional EventListener through
 * EndoEvent codes. It sends 755 before starting, 766 with the topic on success, 788 on failure and
 * 777 on cancellation. For activity-type topics it also fetches the shared contacts, keyed by the
 * topic's create time.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;

@SuppressWarnings("rawtypes")
public final class TopicLoadTask extends AsyncTask {
	private long topicId;
	private Topic topic;
	private EventListener listener;
	private boolean loaded;

	public TopicLoadTask(long topicId, EventListener listener) {
		this.topicId = topicId;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			topic = TopicManager.getInstance().getTopicDetail(topicId);
			
			// A null topic throws here and is caught, so it is reported as a failure.
			if(topic.isActivityType())
			{
			  topic.sharedContacts=ContactService.getInstance().getTopicContacts(topic.getCreateTime());
			}
			// Set only after both fetches succeed. If the contacts fetch throws, the topic is kept
			// but the task still reports 788.
			loaded = true;
		} catch (Exception e) {
			loaded = false;
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final void onCancelled() {
		if (listener != null) {
			listener.onEvent(new EndoEvent(777));
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (listener != null) {
			if (topic == null || !loaded) {
				listener.onEvent(new EndoEvent(788));
			} else {
				listener.onEvent(new EndoEvent(766, topic));
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		if (listener != null)
			listener.onEvent(new EndoEvent(755));
	}
}
