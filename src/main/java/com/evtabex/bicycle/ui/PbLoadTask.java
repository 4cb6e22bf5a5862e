/*
 * Loads a user's personal bests in the background, taking them from PbManager's cache when
 * present, and fills a ListView with them. Meanwhile the UI thread spins an optional icon.
 * Afterwards it shows the list, an empty-list message, or an unable-to-connect message. It records
 * the shown list in manager.current so that PbManager.getItem can index it.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class PbLoadTask extends AsyncTask {
	
	final PbManager manager;
	
	Context context = null;
	ImageView icon = null;
	ListView listView = null;
	TextView emptyText = null;
	String jid = null;
	String name = null;
	boolean isSelf = false;
	
	PbLoadTask(final PbManager manager, final Context context, final ListView listView, final ImageView icon, final TextView emptyText, final String jid, final String name, final boolean isSelf) {		
		super();
		this.manager = manager;
		this.context = context;
		this.listView = listView;
		this.icon = icon;
		this.emptyText = emptyText;
		this.jid = jid;
		this.name = name;
		this.isSelf = isSelf;
	}
	
	@Override
	protected Object doInBackground(final Object... prms) {
		
		PbList pbs;
		// The cache is keyed by jid. Only cacheable, non-empty fetches are stored, so an empty
		// result is fetched again next time.
		if (manager.cache.containsKey(jid))
			pbs = (PbList) manager.cache.get(jid);
		else {
			pbs = PbManager.fetchPbs(jid);
			if (pbs.isCacheable() && !pbs.isEmpty())
				manager.cache.put(jid, pbs);
		}
		// A non-cacheable list becomes null, which onPostExecute shows as a connection failure.
		if (!pbs.isCacheable())
			pbs = null;
		return pbs;
	}

	@Override
	protected void onPostExecute(final Object result) {
		final PbList pbs = (PbList) result;
		if (icon != null) {
			icon.clearAnimation();
			// 8 is View.GONE.
			icon.setVisibility(8);
		}
		// Cleared first, so getItem returns null unless a non-empty list ends up shown.
		manager.current = null;
		if (pbs != null) {
			if (pbs.isEmpty()) {
				// For the user's own list the text is strYouHaveNoPbs; for anyone else it is the
				// name, a space, then strFriendHasNoPbs.
				emptyText
						.setText(isSelf ? context
								.getString(R.string.strYouHaveNoPbs)
								: name
										+ " "
										+ context
												.getString(R.string.strFriendHasNoPbs));
				emptyText.setVisibility(0);
			} else {
				manager.current = pbs;
				final PbListAdapter pbsAdaptor = new PbListAdapter(context,
						pbs);
				listView.setAdapter(pbsAdaptor);
				listView.setVisibility(0);
			}
		} else {
			emptyText.setText(R.string.strUnableToConnect);
			emptyText.setVisibility(0);
		}
	}

	@Override
	protected void onPreExecute() {
		if (icon != null) {
			icon.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.rotate_indefinetely));
			icon.setVisibility(0);
		}
	}
}
