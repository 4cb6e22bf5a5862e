package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;

/**
 * Saves the workout topic, its points and media locally, then syncs when online. The result codes
 * are 0 saved and synced, 1 saved but offline, and -1 failed.
 */
final class SaveWorkoutTask extends AsyncTask
{
  public SaveWorkoutTask(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  protected final Object doInBackground(final Object[] params)
  {
      // With points, the first point gives the start and the last gives the end. With none, both
      // come from the last known location, if there is one.
      if ((workoutActivity.points != null) && (workoutActivity.points.size() > 0))
      {
        PointOfInterest poi = (PointOfInterest)workoutActivity.points.get(0);
          workoutActivity.topic.setSourceKey(poi.getTitle());
          workoutActivity.topic.setLatitude(poi.getLatitude());
          workoutActivity.topic.setLongitude(poi.getLongitude());
          // Only the reassignment depends on this test. With a single point, start and end are the
          // same point.
          if (workoutActivity.points.size() > 1)
          poi = (PointOfInterest)workoutActivity.points.get(workoutActivity.points.size() - 1);
          workoutActivity.topic.setSourceName(poi.getTitle());
          workoutActivity.topic.setEndLatitude(poi.getLatitude());
          workoutActivity.topic.setEndLongitude(poi.getLongitude());
      }
      else if (LocationService.getInstance() != null)
      {
          if (LocationService.getInstance().getLastLocation() != null)
          {
              workoutActivity.topic.setSourceKey(LocationService.getInstance().getCity());
              workoutActivity.topic.setLatitude(LocationService.getInstance().getLastLocation().getLatitude());
              workoutActivity.topic.setLongitude(LocationService.getInstance().getLastLocation().getLongitude());
              workoutActivity.topic.setSourceName(LocationService.getInstance().getCity());
              workoutActivity.topic.setEndLatitude(LocationService.getInstance().getLastLocation().getLatitude());
              workoutActivity.topic.setEndLongitude(LocationService.getInstance().getLastLocation().getLongitude());
          }
      }
      // A public choice is stored as reply count 1; anything else is stored as 0.
      if (workoutActivity.visibilityGroup.getCheckedRadioButtonId() == R.id.rg_radiobutton_public)
        workoutActivity.topic.setReplyCount(1);
      else
        workoutActivity.topic.setReplyCount(0);
    // Closed in the finally block on every path, including the early offline return.
    WorkoutDatabase database = new WorkoutDatabase(workoutActivity);
    try
    {
      if (workoutActivity.points != null)
      {
        double distance = 0.0D;
        for (Iterator iterator = workoutActivity.points.iterator(); iterator.hasNext(); )
        {
            PointOfInterest point = (PointOfInterest)iterator.next();
            // Each point is tied to the topic through the topic's create time.
            point.serverId = workoutActivity.topic.getCreateTime();
          // Distance is the sum of the per-point kilometres, so 1.5 km and 2.0 km give 3.5.
          distance += point.getDistanceKm();
          database.savePoi(point);
          if ((point.mediaList == null) || (point.mediaList.size() <= 0))
            continue;
          Media media;
            // Each media gets the poi id through setSize before it is saved. So a point is always
            // saved before its media.
            for (Iterator iterator5 = point.mediaList.iterator(); iterator5.hasNext(); database.saveMedia(media))
          {
            media = (Media)iterator5.next();
            media.setSize(point.getPoiId());
          }

        }

          workoutActivity.topic.pointsOfInterest = workoutActivity.points;
          workoutActivity.topic.distance = distance;
      }
      database.saveTopic(workoutActivity.topic);
      for (Iterator it2 = workoutActivity.mediaList.iterator(); it2.hasNext();)
      {
          Media m= (Media)it2.next();
          // Only media with no positive id get the topic create time. Existing ones keep their
          // stored value.
          if (m.getId() <= 0L)
          {
              m.setSize(workoutActivity.topic.getCreateTime());
          }
          database.saveMedia(m);
      }
        // Offline saves stop here. The topic stays dirty and no cover is set.
        if (!Session.getInstance().isOnline())
      {
        return 1;
      }
        if (!TopicManager.getInstance().syncTopic(workoutActivity.topic))
      {
        return -1;
      }
        if (workoutActivity.originalTopic != null && workoutActivity.originalTopic.title != null
                && workoutActivity.topic.title != null && !workoutActivity.originalTopic.title.equals(workoutActivity.topic.title)
                || workoutActivity.topic.title != null)
      {
        TopicManager.getInstance().setTopicCover(workoutActivity.topic.getCreateTime(), workoutActivity.topic.title);
      }
        // Cleared only after a sync attempt that did not throw.
        workoutActivity.topic.setDirty(false);
      TopicManager.getInstance().setCacheOnly(true);
      return 0;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -1;
    }
    finally
    {
      database.close();
    }
  }

  /**
   * Only the progress dialog is removed. No result is shown.
   */
  @Override
  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPostExecute(final Object result)
  {
      GraphUiHelper.dismissProgress();
      // This relies on doInBackground always returning a boxed int.
      int res = ((Integer)result).intValue();
      // Offline: the user is told to upload later, and the screen still closes because the data is
      // saved locally.
      if (res == 1)
      {
          GraphUiHelper.showToast(workoutActivity.getBaseContext(), "未连接服务暂不能提交到服务器.请在恢复网络后再上传.", false);
          workoutActivity.finish();
          workoutActivity.overridePendingTransition(0, 0);
      }
      else if (res == -1)
      {
          Toast.makeText(workoutActivity, "保存失败.", Toast.LENGTH_SHORT).show();//save failed
      }
      else {
          Toast.makeText(workoutActivity, "保存成功.", Toast.LENGTH_SHORT).show();//save successful
          workoutActivity.finish();
          workoutActivity.overridePendingTransition(0, 0);
      }
  }

  @Override
  protected final void onPreExecute()
  {
    // The dialog is cancelable; cancelling it is handled by SaveWorkoutCancelListener.
    GraphUiHelper.showCancelableProgress(workoutActivity, this.workoutActivity.getString(R.string.strSaveing), new SaveWorkoutCancelListener(this));
  }
}
