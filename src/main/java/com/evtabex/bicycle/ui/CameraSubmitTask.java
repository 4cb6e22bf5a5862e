/*
 * Submits the Camera feed in the background. The progress dialog opens first. The worker then
 * stores and uploads each attached photo, writes their ids into the feed, may save a workout
 * trackpoint and sends the feed. The result closes the dialog and either returns the feed with
 * RESULT_OK or shows a failure toast.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CameraSubmitTask extends AsyncTask {
    final Camera camera;

    CameraSubmitTask(Camera camera) {
        this.camera = camera;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        try {
        	if(camera.mediaList.size() > 0){
        		StringBuffer imgs = new StringBuffer();
        		for(Media image: camera.mediaList){
        			image.setSize(camera.feed.getFeedKey());
        			MediaManager.getInstance().saveLocalMedia(image);// 保存到本地
        			// Ids are comma-joined with no trailing comma, so ids 5 and 9 become "5,9".
        			// Without photos, no "images" value is set.
        			if(imgs.length() > 0)
        				imgs.append(",");
        			imgs.append(image.getId());
        			//压缩并上传到云服务器
        			if(!MediaManager.getInstance().compressAndUploadMedia(image)){
        				// A failed upload only posts a toast; the loop continues and the feed is
        				// still sent.
        				camera.uiHandler.post(new CameraSubmitFailedRunnable(this));
        			}
        		}
            	camera.feed.putValue("images", imgs.toString());
        	}
            if (camera.shareToWorkout) {
                // The trackpoint needs both the shareToWorkout flag and an active workout service.
                // Its laps field carries the feed key.
                if (WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()) {
                    Trackpoint point =
                            new Trackpoint(WorkoutService.getInstance().workout,
                                    7);
                    point.laps = camera.feed.feedKey;
                    TopicManager.getInstance().saveTrackpoint(point);
                }
            }
            boolean success = FeedManager.getInstance().sendFeed(camera.feed);
            FeedManager.getInstance().setSyncing(success);
            return success;
        } catch (Exception e) {
            // Any exception yields false, which onPostExecute shows as the failure toast.
            e.printStackTrace();
            String tag = Camera.TAG;
        }
        return false;
    }

    @Override
    protected final void onCancelled() {
        // Cancelling skips onPostExecute, so the progress is closed here as well.
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object result) {
        GraphUiHelper.dismissProgress();
        if ((Boolean) result) {
            Intent intent = new Intent();
            intent.putExtra("feed", camera.feed);
            camera.setResult(Activity.RESULT_OK, intent);
            camera.finish();
        } else {
        	GraphUiHelper.showToast(camera,
                "可能是网络原因提交失败,已经把数据保存在本地,请稍后重试!",
                false);
        }
    }

    @Override
    protected final void onPreExecute() {
        GraphUiHelper.showCancelableProgress(camera, "正在提交数据,请稍等...", new CameraSubmitCancelListener(this));
        // Called before doInBackground
    }
}
