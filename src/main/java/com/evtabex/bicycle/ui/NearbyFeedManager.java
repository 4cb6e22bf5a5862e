/*
 * Process-wide holder of the two route lists, their adapters and the last location fix, shared
 * with FeedLoadTask, which fills them when it completes. getTopic reads the lists by section and
 * position, loadTopics starts a load, and isBetterLocation ranks two fixes by age, accuracy and
 * provider.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

public final class NearbyFeedManager
{
  RouteListAdapter nearbyAdapter;
  RouteListAdapter trackAdapter;
  Context appContext = null;
  TopicList firstTopics = null;
  TopicList secondTopics = null;
  private FeedRefreshState refreshCallback = null;
  private AsyncTask loadTask = null;
  private long lastRefreshTime = 0L;
  /**
   * Static, so the fix survives across loads; in the code shown it is written only by
   * FeedLoadTask.onPostExecute.
   */
  static Location cachedLocation;
  AsyncTask activeLoadTask = null;
  private static NearbyFeedManager instance = null;

	public static NearbyFeedManager getInstance(Context context) {
	  if (instance == null)
	  {
		  instance = new NearbyFeedManager(context);
	  }
	    return instance;
	}

  private NearbyFeedManager(Context context)
  {
    // Keeps the application context, so the long-lived singleton does not hold on to the caller's
    // Activity.
    this.appContext = context.getApplicationContext();
  }

  /**
   * Returns null for a section other than 0 or 1, for a list not yet loaded, or for a position out
   * of range.
   */
  public final RouteSummary getTopic(int section, int position)
  {
    RouteSummary topic = null;
    switch (section)
    {
    case 0:
      if (this.firstTopics != null)
        topic = this.firstTopics.getItem(position);
      break;
    case 1:
      if (this.secondTopics != null)
        topic = this.secondTopics.getItem(position);
      break;
    default:
      break;
    }
    return topic;
  }

  public final void loadTopics(RouteListPanel[] panels, ScreenChangeListener listener)
  {
    new FeedLoadTask(this, panels, listener).execute(new Integer[] { Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1) });
  }

  // weighs age, accuracy and provider of the first fix against the second
  protected static boolean isBetterLocation(Location location, Location currentBestLocation)
  {
    boolean better = true;
    long timeDelta = location.getTime() - currentBestLocation.getTime();
    boolean muchNewer = timeDelta > 120000L;
    boolean muchOlder = timeDelta < -120000L;
    boolean newer = timeDelta > 0L;
    if (!muchNewer)
    {
      if (muchOlder)
      {
        better = false;
      }
      else
      {
        int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean lessAccurate = accuracyDelta > 0;
        boolean moreAccurate = accuracyDelta < 0;
        boolean muchLessAccurate = accuracyDelta > 200;
        String provider = location.getProvider();
        String bestProvider = currentBestLocation.getProvider();
        boolean sameProvider = provider == null ? bestProvider == null : provider.equals(bestProvider);
        // Example: a fix 30 s newer and 30 m less accurate passes if it comes from the same
        // provider but is rejected from another. Equal time and accuracy is rejected. A fix more
        // than 2 minutes newer wins outright.
        if ((!moreAccurate) && ((!newer) || (lessAccurate)) && ((!newer) || (muchLessAccurate) || (!sameProvider)))
          better = false;
      }
    }
    return better;
  }
}
