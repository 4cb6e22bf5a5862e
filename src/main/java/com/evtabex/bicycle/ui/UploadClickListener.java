/*
 * Uploads the current workout in the background with WorkoutUploadTask when the view is clicked,
 * after first checking that a network is available.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class UploadClickListener implements View.OnClickListener
{
  final WorkoutDetail detail;

  UploadClickListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onClick(View v)
  {
    // With no network a toast is shown and no task is created.
    if (!ConnectivityUtils.isNetworkAvailable(detail)) {
      GraphUiHelper.showToast(detail, "当前没有网络,无法上传", true);
      return;
    }
    
    WorkoutUploadTask task = new WorkoutUploadTask(detail);
    task.execute(new Void[0]);
  }
}
