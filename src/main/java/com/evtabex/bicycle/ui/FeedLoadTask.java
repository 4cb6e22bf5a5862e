/*
 * Loads two route lists off the UI thread and shows them in two panels. onPreExecute registers the
 * task on NearbyFeedManager as activeLoadTask and starts every panel's spinner. doInBackground
 * picks a location fix from the cached fix and the last known gps and network fixes, then fetches
 * the user's topics and the nearby topics. onPostExecute stores the lists on the manager, attaches
 * adapters or shows notices, stops the spinners and clears activeLoadTask. Section 0 is fed from
 * lists[0] and firstTopics and section 1 from lists[1] and secondTopics, so sections must hold at
 * least two panels.
 */
package com.evtabex.bicycle.ui;

import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FeedLoadTask extends AsyncTask<Integer, Integer, TopicList[]>
{
	final NearbyFeedManager owner;
  private boolean retryOnFailure;
  /**
   * Fix chosen in doInBackground; onPostExecute publishes it to NearbyFeedManager.cachedLocation
   * only when it is non-null, so a failed lookup keeps the older cache.
   */
  private Location location = null;
  private ScreenChangeListener callback;
  private RouteListPanel[] sections;

  public FeedLoadTask(NearbyFeedManager owner, RouteListPanel[] sections, ScreenChangeListener screenChangeListener)
  {
    super();
    this.owner = owner;
    this.sections = sections;
    this.callback = screenChangeListener;
  }

  /**
   * Toggles every section's busy spinner.
   */
  private void setLoading(boolean loading)
  {
    for (int i = 0; i < this.sections.length; i++)
    {
      ImageView busyIndicator = this.sections[i].getBusyIndicator();
      if (loading == true)
      {
        busyIndicator.startAnimation(AnimationUtils.loadAnimation(this.owner.appContext, R.anim.rotate_indefinetely));
        busyIndicator.setVisibility(View.VISIBLE);
      }
      else
      {
        busyIndicator.clearAnimation();
        busyIndicator.setVisibility(View.GONE);
      }
    }
  }

  private static TopicList[] loadTopicLists()
  {
    // Index 0 holds the user's own topics and index 1 the nearby ones; the array itself is
    // returned on every path, so it is never null.
    TopicList[] lists = new TopicList[2];
    RouteSummary summary=null;
        
    Map query = new HashMap();
    query.put("type", 3);
    try
    {
        List my = TopicManager.getInstance().getMyTopics(0, 1, 3, -1, 2);
    	TopicList myList = new TopicList();
        for (Topic t : (List<Topic>) my) {    
        	summary = new RouteSummary(t);
          myList.add(summary);
        }
        lists[0] = myList;
      
      List list = TopicManager.getInstance().getNearbyTopics(0, 1, query);
      TopicList nearbyList;
        nearbyList = new TopicList();
        for (Topic t : (List<Topic>) list) {
            summary = new RouteSummary(t);
          nearbyList.add(summary);
        }
        lists[1] = nearbyList;
      
      return lists;
    }
    catch (Exception e)
    {
      // If a call throws, the slots not yet filled stay null: a failure on the nearby call still
      // returns lists[0], and onPostExecute then reuses the manager's earlier list for the null
      // slot.
      e.printStackTrace();
    }

    return lists;
  }

  @Override
  protected final TopicList[] doInBackground(Integer[] paramArrayOfInteger)
  {
    // Starts from the fix an earlier task published, so a recent cached fix survives when both
    // providers have nothing newer.
    Location best = NearbyFeedManager.cachedLocation;
    // Without a LocationManager no fix is used at all, not even the cached one.
    LocationManager locationManager = (LocationManager)this.owner.appContext.getSystemService("location");
    if (locationManager != null)
    {
      Location gpsLocation;
      Location networkLocation = null;
      if (locationManager.getProvider("gps") != null)
        gpsLocation = locationManager.getLastKnownLocation("gps");
      else
        gpsLocation = null;
      if (locationManager.getProvider("network") != null)
        networkLocation = locationManager.getLastKnownLocation("network");
      // keep the cached fix unless the better of gps and network beats it
      if ((gpsLocation != null) && (networkLocation != null))
      {
        // Example: a gps fix three minutes newer than the network fix is picked, but it replaces
        // best only if isBetterLocation also ranks it above the cached fix.
        if (NearbyFeedManager.isBetterLocation(gpsLocation, networkLocation))
        {
          if ((best == null) || (NearbyFeedManager.isBetterLocation(gpsLocation, best) == true))
            best = gpsLocation;
        }
        else if ((best == null) || (NearbyFeedManager.isBetterLocation(networkLocation, best) == true))
          best = networkLocation;
      }
      else if (gpsLocation != null)
      {
        if ((best == null) || (NearbyFeedManager.isBetterLocation(gpsLocation, best) == true))
          best = gpsLocation;
      }
      else if (networkLocation != null)
      {
        if ((best == null) || (NearbyFeedManager.isBetterLocation(networkLocation, best) == true))
          best = networkLocation;
      }
    }
    else
    {
      best = null;
    }
    this.location = best;
    (new Location[1])[0] = this.location;
    return loadTopicLists();
  }

  @Override
  protected final void onPostExecute(TopicList[] lists)
  {
    // Starts true because the branch that shows a non-empty second list never sets it; every other
    // branch sets it false.
    boolean secondLoaded = true;
    boolean firstLoaded;
    if (this.location != null)
      NearbyFeedManager.cachedLocation = this.location;
    // Nothing fresh and nothing cached, so both panels show the connection notice.
    if ((lists == null) && (this.owner.firstTopics == null) && (this.owner.secondTopics == null))
    {
      this.sections[0].showNotice(R.string.strUnableToConnect);
      this.sections[1].showNotice(R.string.strUnableToConnect);
      secondLoaded = false;
      firstLoaded = false;
    }
    else
    {
      // A fresh list replaces the cached one; when this load produced none, the list kept from an
      // earlier load is shown again.
      if (((lists != null) && (lists[0] != null)) || (this.owner.firstTopics != null))
      {
        if ((lists != null) && (lists[0] != null))
          this.owner.firstTopics = lists[0];
        if (this.owner.firstTopics.size() == 0)
        {
          this.sections[0].showEmptyHint();
          firstLoaded = false;
        }
        else
        {
          // The adapter is rebuilt only for a fresh list; otherwise the adapter from the earlier
          // load is reattached.
          if ((lists != null) && (lists[0] != null))
            this.owner.nearbyAdapter = new RouteListAdapter(this.owner.appContext, this.owner.firstTopics);
          this.sections[0].getRouteList().setAdapter(this.owner.nearbyAdapter);
          this.sections[0].getRouteList().setVisibility(View.VISIBLE);
          firstLoaded = true;
        }
      }
      else
      {
        this.sections[0].showNotice(R.string.strUnableToConnect);
        firstLoaded = false;
      }
      if (((lists != null) && (lists[1] != null)) || (this.owner.secondTopics != null))
      {
        if ((lists != null) && (lists[1] != null))
          this.owner.secondTopics = lists[1];
        if (this.owner.secondTopics.size() == 0)
        {
          this.sections[1].showEmptyHint();
          secondLoaded = false;
        }
        else
        {
          if ((lists != null) && (lists[1] != null))
            this.owner.trackAdapter = new RouteListAdapter(this.owner.appContext, this.owner.secondTopics);
          this.sections[1].getRouteList().setAdapter(this.owner.trackAdapter);
          this.sections[1].getRouteList().setVisibility(View.VISIBLE);
        }
      }
      else if (this.location != null)
      {
        this.sections[1].showNotice(R.string.strUnableToConnect);
        secondLoaded = false;
      }
      else
      {
        this.sections[1].showNotice(R.string.strYourLocationUnknown);
        secondLoaded = false;
      }
    }
    if ((this.retryOnFailure) && (secondLoaded) && (!firstLoaded))
      this.callback.onRoutesTabSelected();
    setLoading(false);
    // Cleared after the UI update, so the manager sees no running load once the panels are final.
    this.owner.activeLoadTask = null;
  }

  @Override
  protected final void onPreExecute()
  {
    // Runs on the UI thread before doInBackground, so the task is registered before any work
    // starts.
    this.owner.activeLoadTask = this;
    setLoading(true);
  }
}
