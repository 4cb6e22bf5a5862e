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

/**
 * Loads the two route lists in the background and refreshes the cached last-known location.
 * onPreExecute and onPostExecute run on the UI thread and register or clear this task on the
 * owner.
 */
final class FeedLoadTask extends AsyncTask<Integer, Integer, TopicList[]>
{
	final NearbyFeedManager owner;
  private boolean retryOnFailure;
  private Location location = null;
  private ScreenChangeListener callback;
  private RouteListPanel[] sections;

  public FeedLoadTask(NearbyFeedManager paramNearbyFeedManager, RouteListPanel[] paramArrayOfRouteListPanel, ScreenChangeListener screenChangeListener)
  {
    super();
    this.owner = paramNearbyFeedManager;
    this.sections = paramArrayOfRouteListPanel;
    this.callback = screenChangeListener;
  }

  /**
   * Toggles every section's busy spinner. 0 and 8 are View.VISIBLE and View.GONE.
   */
  private void setLoading(boolean paramBoolean)
  {
    for (int i = 0; i < this.sections.length; i++)
    {
      ImageView localImageView = this.sections[i].getBusyIndicator();
      if (paramBoolean == true)
      {
        localImageView.startAnimation(AnimationUtils.loadAnimation(this.owner.appContext, R.anim.rotate_indefinetely));
        localImageView.setVisibility(0);
      }
      else
      {
        localImageView.clearAnimation();
        localImageView.setVisibility(8);
      }
    }
  }

  /**
   * Slot 0 comes from getMyTopics and slot 1 from getNearbyTopics with type 3. If the first call
   * throws, both slots stay null. If the second throws, slot 0 is kept. The returned array itself
   * is never null.
   */
  private static TopicList[] loadTopicLists()
  {
    TopicList[] arrayOfTopicList = new TopicList[2];
    RouteSummary localTopic=null;
        
    Map localMap = new HashMap();
    localMap.put("type", 3);
    try
    {
        List my = TopicManager.getInstance().getMyTopics(0, 1, 3, -1, 2);
    	TopicList localTopicList1 = new TopicList();
        for (Topic t : (List<Topic>) my) {    
        	localTopic = new RouteSummary(t);
          localTopicList1.add(localTopic);
        }
        arrayOfTopicList[0] = localTopicList1;
      
      List list = TopicManager.getInstance().getNearbyTopics(0, 1, localMap);
      TopicList localTopicList2;
        localTopicList2 = new TopicList();
        for (Topic t : (List<Topic>) list) {
            localTopic = new RouteSummary(t);
          localTopicList2.add(localTopic);
        }
        arrayOfTopicList[1] = localTopicList2;
      
      return arrayOfTopicList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }

    return arrayOfTopicList;
  }

  @Override
  protected final TopicList[] doInBackground(Integer[] paramArrayOfInteger)
  {
    // Starts from the fix cached by an earlier run.
    Location localLocation = NearbyFeedManager.cachedLocation;
    LocationManager localLocationManager = (LocationManager)this.owner.appContext.getSystemService("location");
    if (localLocationManager != null)
    {
      Location localLocation2;
      Location localLocation1 = null;
      // A provider the device lacks is skipped rather than queried.
      if (localLocationManager.getProvider("gps") != null)
        localLocation2 = localLocationManager.getLastKnownLocation("gps");
      else
        localLocation2 = null;
      if (localLocationManager.getProvider("network") != null)
        localLocation1 = localLocationManager.getLastKnownLocation("network");
      // keep the cached fix unless the better of gps and network beats it
      if ((localLocation2 != null) && (localLocation1 != null))
      {
        if (NearbyFeedManager.isBetterLocation(localLocation2, localLocation1))
        {
          if ((localLocation == null) || (NearbyFeedManager.isBetterLocation(localLocation2, localLocation) == true))
            localLocation = localLocation2;
        }
        else if ((localLocation == null) || (NearbyFeedManager.isBetterLocation(localLocation1, localLocation) == true))
          localLocation = localLocation1;
      }
      else if (localLocation2 != null)
      {
        if ((localLocation == null) || (NearbyFeedManager.isBetterLocation(localLocation2, localLocation) == true))
          localLocation = localLocation2;
      }
      else if (localLocation1 != null)
      {
        if ((localLocation == null) || (NearbyFeedManager.isBetterLocation(localLocation1, localLocation) == true))
          localLocation = localLocation1;
      }
    }
    else
    {
      localLocation = null;
    }
    // Stored for onPostExecute, which writes the shared cache on the UI thread.
    this.location = localLocation;
    (new Location[1])[0] = this.location;
    // The topic request does not use this location.
    return loadTopicLists();
  }

  @Override
  protected final void onPostExecute(TopicList[] paramArrayOfTopicList)
  {
    boolean secondLoaded = true;
    boolean firstLoaded;
    if (this.location != null)
      NearbyFeedManager.cachedLocation = this.location;
    // A full failure notice appears only when nothing new arrived and nothing was loaded before.
    if ((paramArrayOfTopicList == null) && (this.owner.firstTopics == null) && (this.owner.secondTopics == null))
    {
      this.sections[0].showNotice(R.string.strUnableToConnect);
      this.sections[1].showNotice(R.string.strUnableToConnect);
      secondLoaded = false;
      firstLoaded = false;
    }
    else
    {
      // A failed slot falls back to the list from an earlier run and keeps its adapter. A newly
      // loaded list gets a new adapter.
      if (((paramArrayOfTopicList != null) && (paramArrayOfTopicList[0] != null)) || (this.owner.firstTopics != null))
      {
        if ((paramArrayOfTopicList != null) && (paramArrayOfTopicList[0] != null))
          this.owner.firstTopics = paramArrayOfTopicList[0];
        // An empty list shows a hint and counts as not loaded.
        if (this.owner.firstTopics.size() == 0)
        {
          this.sections[0].showEmptyHint();
          firstLoaded = false;
        }
        else
        {
          if ((paramArrayOfTopicList != null) && (paramArrayOfTopicList[0] != null))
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
      if (((paramArrayOfTopicList != null) && (paramArrayOfTopicList[1] != null)) || (this.owner.secondTopics != null))
      {
        if ((paramArrayOfTopicList != null) && (paramArrayOfTopicList[1] != null))
          this.owner.secondTopics = paramArrayOfTopicList[1];
        if (this.owner.secondTopics.size() == 0)
        {
          this.sections[1].showEmptyHint();
          secondLoaded = false;
        }
        else
        {
          if ((paramArrayOfTopicList != null) && (paramArrayOfTopicList[1] != null))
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
    // Switches to the routes tab only when the second list shows and the first does not.
    if ((this.retryOnFailure) && (secondLoaded) && (!firstLoaded))
      this.callback.onRoutesTabSelected();
    setLoading(false);
    // Cleared so the owner sees that no load is running.
    this.owner.activeLoadTask = null;
  }

  @Override
  protected final void onPreExecute()
  {
    this.owner.activeLoadTask = this;
    setLoading(true);
  }
}
