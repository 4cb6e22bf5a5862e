package com.evtabex.bicycle.ui;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

/**
 * Process-wide holder of the two loaded route lists and their adapters. They are reused when a
 * later load fails.
 */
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
  static Location cachedLocation;
  AsyncTask activeLoadTask = null;
  private static NearbyFeedManager instance = null;

	/**
	 * Lazily created without synchronization, so call this from one thread. Only the application
	 * context is kept.
	 */
	public static NearbyFeedManager getInstance(Context paramContext) {
	  if (instance == null)
	  {
		  instance = new NearbyFeedManager(paramContext);
	  }
	    return instance;
	}

  private NearbyFeedManager(Context paramContext)
  {
    this.appContext = paramContext.getApplicationContext();
  }

  /**
   * Section 0 reads firstTopics and section 1 reads secondTopics. Other sections, lists not yet
   * loaded, or bad indexes give null.
   */
  public final RouteSummary getTopic(int paramInt1, int paramInt2)
  {
    RouteSummary localTopic = null;
    switch (paramInt1)
    {
    case 0:
      if (this.firstTopics != null)
        localTopic = this.firstTopics.getItem(paramInt2);
      break;
    case 1:
      if (this.secondTopics != null)
        localTopic = this.secondTopics.getItem(paramInt2);
      break;
    default:
      break;
    }
    return localTopic;
  }

  public final void loadTopics(RouteListPanel[] paramArrayOfRouteListPanel, ScreenChangeListener paramScreenChangeListener)
  {
    // The integers passed to execute are not read by doInBackground.
    new FeedLoadTask(this, paramArrayOfRouteListPanel, paramScreenChangeListener).execute(new Integer[] { Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1) });
  }

  // weighs age, accuracy and provider of the first fix against the second
  protected static boolean isBetterLocation(Location paramLocation1, Location paramLocation2)
  {
    boolean bool1 = true;
    long l = paramLocation1.getTime() - paramLocation2.getTime();
    // Two minutes is 120000 ms; outside that window age alone decides.
    boolean muchNewer = l > 120000L;
    boolean muchOlder = l < -120000L;
    boolean newer = l > 0L;
    if (!muchNewer)
    {
      if (muchOlder)
      {
        bool1 = false;
      }
      else
      {
        int accuracyDelta = (int)(paramLocation1.getAccuracy() - paramLocation2.getAccuracy());
        boolean lessAccurate = accuracyDelta > 0;
        boolean moreAccurate = accuracyDelta < 0;
        // Accuracy is in metres; worse by more than 200 m counts as much less accurate.
        boolean muchLessAccurate = accuracyDelta > 200;
        String str1 = paramLocation1.getProvider();
        String str2 = paramLocation2.getProvider();
        boolean sameProvider = str1 == null ? str2 == null : str1.equals(str2);
        // The first fix wins if it is more accurate, or newer and not less accurate, or newer, at
        // most 200 m worse and from the same provider. For example, 60 s newer, 50 m worse and
        // same provider returns true.
        if ((!moreAccurate) && ((!newer) || (lessAccurate)) && ((!newer) || (muchLessAccurate) || (!sameProvider)))
          bool1 = false;
      }
    }
    return bool1;
  }
}
