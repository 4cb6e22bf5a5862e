/*
 * Process-wide coordinator for challenge work. Each public operation wraps its arguments in a task
 * and starts it, while the manager keeps per-tab refresh bookkeeping and a list of weakly held
 * listeners. Refreshes are throttled per ChallengeListTab: a tab reloads when forced and not
 * pending, or when more than 30 minutes have passed since its last idle refresh. Otherwise the
 * stored list from WorkoutDatabase is broadcast as ChallengesListReady. markPending and
 * markRefreshed update the flags that isBusy and the throttle read, and several entry points
 * synchronize on one static lock.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.util.Log;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.challenges.event.TeamsUpdate;
import com.evtabex.bicycle.database.WorkoutDatabase;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

@SuppressWarnings("unchecked")
public final class ChallengeManager
{
	private static SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);	
	
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);	
	
	static
	{
		dateFormat.setTimeZone(SimpleTimeZone.getTimeZone("UTC"));
		utcDateFormat.setTimeZone(SimpleTimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Context passed to getInstance on first use. It is used to open WorkoutDatabase.
	 */
	Context context = null;
	
	public final void join(final long id)
	{
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.Join, id);
		task.execute();
	}
	
	public final void joinWithMode(final long id, int mode)
	{
		synchronized (lock)
		{
			final TeamsLoadTask task = new TeamsLoadTask(this, id, mode);
			task.execute();
		}
	}
	
	/**
	 * A group join sends the same Join action, with groupId and challengeId in a data map.
	 */
	public final void joinGroup(final long id, final long groupId)
	{
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("groupId", groupId);
		data.put("challengeId", id);
		
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.Join, id, data);
		task.execute();
	}
	
	public final void loadChallenges(final long id, final ChallengeListTab type)
	{
		synchronized (lock)
		{
			final ChallengeLoadTask task = new ChallengeLoadTask(this, id, type);
			task.execute();
		}
	}
	
	public final void loadProgress(final long id, final Date from, final Date to)
	{
		final CommentsLoadTask task = new CommentsLoadTask(this, id, from, to);
		task.execute();
	}
	
	public final void addTeam(long id, Map<String, Object> data)
	{
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.AddTeam, id, data);
		task.execute();
	}
	
	/**
	 * Walks the list from the end so that removing an expired reference does not shift entries not
	 * yet visited. Live listeners are called in reverse order of registration, on the calling
	 * thread.
	 */
	public final void notifyListeners(final ChallengeEvent event)
	{
		for (int i = listeners.size() - 1; i >= 0; --i)
		{
			WeakReference<ChallengeListener> l = listeners.get(i);
			if (l.get() == null)
			{
				Log.w("ChallengeManager", "Cleaning expired listener");
				listeners.remove(i);
			}
			else
				l.get().onChallengeEvent(event);
		}
	}
	
	/**
	 * Weak references stop the singleton manager from keeping closed activities reachable. Cleared
	 * entries are pruned during notifyListeners.
	 */
	private List<WeakReference<ChallengeListener>> listeners = new ArrayList<WeakReference<ChallengeListener>>();
	
	/**
	 * Ignores null and any listener already registered, compared by identity.
	 */
	public final void addListener(ChallengeListener l)
	{
		if (l == null)
			return;
		
		for (int i = 0, count = listeners.size(); i < count; ++i)
			if (listeners.get(i).get() == l)
				return;
		
		listeners.add(new WeakReference<ChallengeListener>(l));
	}
	
	public final void refresh(ChallengeListTab type)
	{
		refreshIfNeeded(type, false);
	}
	
	/**
	 * Has three outcomes. It starts a network load when forced and nothing is pending for the tab,
	 * or when shouldRefresh allows it. When nothing is pending and the throttle blocks, it
	 * broadcasts the locally stored list at once. When a load is already pending, it does nothing.
	 * refresh is the unforced form.
	 */
	public final void refreshIfNeeded(ChallengeListTab type, boolean force)
	{
		synchronized (lock)
		{
			if ((!isPending(type) && force) || shouldRefresh(type))
			{
				final ChallengeLoadTask task = new ChallengeLoadTask(this, type);
				task.execute();
			}
			else
			if (!shouldRefresh(type) && !isPending(type))
			{
				// The database read and the notification happen synchronously inside the lock, so
				// listeners run on the caller's thread.
				final WorkoutDatabase db = new WorkoutDatabase(context);
				final List<Challenge> local = db.getChallenges(type);
				db.close();
				notifyListeners(new TeamsUpdate(ChallengeState.ChallengesListReady, type, local));
			}
		}
	}
	
	private static ChallengeManager instance = null;
	/**
	 * Guards singleton creation and the refresh decisions in refreshIfNeeded, loadChallenges,
	 * joinWithMode and isBusy.
	 */
	private static Object lock = new Object();
	
	boolean busy = false;

	/**
	 * Indexed by ChallengeListTab ordinal, with arrays sized from the enum's values in
	 * initRefreshTimes.
	 */
	private  Date[] lastRefreshTimes;
	private  boolean[] pendingRefresh;
	
	public static ChallengeManager getInstance(Context context)
	{
		synchronized (lock)
		{
			if (instance == null)
				instance = new ChallengeManager(context);
			return instance;
		}
	}
	
	/**
	 * Epoch start times make the first shouldRefresh check for each tab succeed, unless the
	 * manager is busy or the tab is pending.
	 */
	private void initRefreshTimes()
	{
		final int count = ChallengeListTab.values().length;
		lastRefreshTimes = new Date[count];
		pendingRefresh = new boolean[count];
		
		// Initialize
		for (int i = 0; i < count; ++i)
		{
			lastRefreshTimes[i] = new Date(0);
			pendingRefresh[i] = false;
		}
	}
	
	private ChallengeManager(Context context)
	{
		initRefreshTimes();
		this.context = context;
	}
	
	/**
	 * Returns false while busy or while that tab is pending. Otherwise it compares whole elapsed
	 * seconds with 1800: 1,800,999 ms truncates to 1800 and does not refresh, while 1,801,000 ms
	 * does.
	 */
	private boolean shouldRefresh(ChallengeListTab tab)
	{
		// Protection against refreshing too often, once every 30 minutes at most
		final int INTERVAL = 60 * 30;
		
		if (busy || isPending(tab))
			return false;
		
		final Date now = new Date();
		final Date last = lastRefreshTimes[tab.ordinal()];
		
		final long diff = now.getTime() - last.getTime();
		return (diff / 1000) > INTERVAL;
	}
	
	private boolean isPending(final ChallengeListTab tab)
	{
		return pendingRefresh[tab.ordinal()];
	}
	
	/**
	 * Checks busy plus only the active and explore tabs. ChallengesActivity uses this to drive its
	 * progress spinner.
	 */
	public final boolean isBusy()
	{
		synchronized (lock)
		{
			return busy ||
					isPending(ChallengeListTab.ActiveChallenge) ||
					isPending(ChallengeListTab.ExploreChallenge);
		}
	}
	
	/**
	 * Reads the stored list for a tab without any network call. It is the fallback after a list
	 * download fails.
	 */
	public final List<Challenge> getLocalChallenges(ChallengeListTab listType)
	{
		final WorkoutDatabase db = new WorkoutDatabase(context);
		final List<Challenge> local = db.getChallenges(listType);
		db.close();
		return local;
	}
	
	public final void leave(long id)
	{
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.Leave, id);
		task.execute();
	}
	
	public final void leaveGroup(long id, long groupId)
	{
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("groupId", groupId);
		data.put("challengeId", id);
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.Leave, id, data);
		task.execute();
	}

	/**
	 * Removes only the first identity match. Cleared references are left for notifyListeners to
	 * prune.
	 */
	public final void removeListener(ChallengeListener listener)
	{
		for (int i = 0; i < listeners.size(); ++i)
		{
			if (listeners.get(i).get() == listener)
			{
				listeners.remove(i);
				break;
			}
		}
	}

	/**
	 * Always clears the pending flag. The time stamp is updated only when idle is true, so a
	 * non-idle completion does not start the 30-minute throttle.
	 */
	public final void markRefreshed(final ChallengeListTab tab, boolean idle)
	{
		pendingRefresh[tab.ordinal()] = false;
		if (idle)
			lastRefreshTimes[tab.ordinal()] = new Date();
	}

	public final void removeTeam(long id, long groupId)
	{
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("groupId", groupId);
		data.put("challengeId", id);
		
		final ChallengeActionTask task = new ChallengeActionTask(this, ChallengeAction.DelTeam, id, data);
		task.execute();
	}

	/**
	 * While this is set, refreshIfNeeded neither starts a load nor broadcasts the stored list for
	 * this tab. For the active and explore tabs, isBusy also reports true.
	 */
	public final void markPending(final ChallengeListTab tab)
	{
		pendingRefresh[tab.ordinal()] = true;
	}
}
