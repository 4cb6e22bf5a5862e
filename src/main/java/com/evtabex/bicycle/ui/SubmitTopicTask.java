/*
 * Submits a composed topic from the publisher screen in the background. The main topic is synced
 * first, and its result decides both the task result and whether any media is uploaded. Next come
 * the schedule topics, the feed and workout affiliations, and then every cover, audio, image and
 * video media item. Each item is saved locally, and when the topic synced it is uploaded, with a
 * toast posted through the publisher's handler for each failure. The UI steps show a cancelable
 * progress dialog. On success they return the topic to the caller as RESULT_OK and finish;
 * otherwise they keep the screen open with a failure toast.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;

final class SubmitTopicTask extends AsyncTask {
    final PublisherTopic publisherTopic;

    SubmitTopicTask(PublisherTopic publisherTopic) {
        super();
        this.publisherTopic = publisherTopic;
    }

    /**
     * Any exception in these steps is printed and turned into FALSE, so steps after the failing
     * one are skipped.
     */
    protected Boolean doInBackground(Object[] params) {
        boolean submitted;
        try {
            // Only the main topic's sync result is kept; the schedule syncs below do not affect
            // it.
            submitted = TopicManager.getInstance().syncTopic(this.publisherTopic.topic);
            if (this.publisherTopic.schedules != null && this.publisherTopic.schedules.size() > 0) {
                Iterator topicIterator = this.publisherTopic.schedules.iterator();
                while (topicIterator.hasNext()) {
                    TopicManager.getInstance().syncTopic((Topic) topicIterator.next());
                }
            }

            if (this.publisherTopic.feeds != null && this.publisherTopic.feeds.size() > 0) {
                // Feed keys are joined with commas and no trailing separator. Keys "a" and "b"
                // give "a,b".
                StringBuffer feedKeys = new StringBuffer();
                Iterator feedIterator = this.publisherTopic.feeds.iterator();
                while (feedIterator.hasNext()) {
                    Feed feed = ((Feed) feedIterator.next());
                    if (feedKeys.length() > 0) {
                        feedKeys = feedKeys.append(",");
                    }
                    feedKeys = feedKeys.append(feed.getFeedKey());
                }

                // Affiliations are keyed by the topic's create time, with "feed" as the kind.
                TopicManager.getInstance().addAffiliation(this.publisherTopic.topic.getCreateTime(), "feed", feedKeys.toString());
            }
            if (this.publisherTopic.tracks != null && this.publisherTopic.tracks.size() > 0) {
                StringBuffer workoutIds = new StringBuffer();
                Iterator workoutIterator = this.publisherTopic.tracks.iterator();
                while (workoutIterator.hasNext()) {
                    Workout workout = ((Workout) workoutIterator.next());
                    if (workoutIds.length() > 0) {
                        workoutIds = workoutIds.append(",");
                    }

                    workoutIds = workoutIds.append(workout.workoutId);
                }

                TopicManager.getInstance().addAffiliation(this.publisherTopic.topic.getCreateTime(), "workout", workoutIds.toString());
            }

            if (publisherTopic.coverMedia != null) {
                // The media's size field is set to the topic's create time before the local save,
                // the same value used as the affiliation key.
                publisherTopic.coverMedia.setSize(publisherTopic.topic.getCreateTime());
                MediaManager.getInstance().saveLocalMedia(publisherTopic.coverMedia);
                // The local save happens even when the sync failed; only the upload depends on
                // submitted. Cover and image items go through compressAndUploadMedia.
                if (submitted && !MediaManager.getInstance().compressAndUploadMedia(publisherTopic.coverMedia)) {
                    publisherTopic.handler.post(new CoverUploadFailedRunnable(this));
                }

            }
            if (this.publisherTopic.audioMedia != null) {
                this.publisherTopic.audioMedia.setSize(this.publisherTopic.topic.getCreateTime());
                MediaManager.getInstance().saveLocalMedia(this.publisherTopic.audioMedia);
                if ((submitted) && (!MediaManager.getInstance().uploadMedia(this.publisherTopic.audioMedia))) {
                    this.publisherTopic.handler.post(new VoiceUploadFailedRunnable(this));
                }
            }
            // Unlike the cover, audio, feeds and tracks, the three media lists are iterated
            // without a null check, so they must be non-null.
            Iterator imageIterator = this.publisherTopic.imageMedias.iterator();
            while(imageIterator.hasNext()) {
                Media image = (Media) imageIterator.next();
                image.setSize(this.publisherTopic.topic.getCreateTime());
                MediaManager.getInstance().saveLocalMedia(image);
                if ((submitted) && (!MediaManager.getInstance().compressAndUploadMedia(image))) {
                    this.publisherTopic.handler.post(new ImageUploadFailedRunnable(this));
                }
            }
            Iterator videoIterator = this.publisherTopic.videoMedias.iterator();
            while(videoIterator.hasNext()) {
                Media video = (((Media) videoIterator.next()));
                video.setSize(this.publisherTopic.topic.getCreateTime());
                MediaManager.getInstance().saveLocalMedia(video);
                // Video items use uploadMediaWithSize; the single audio and the audio list items
                // use uploadMedia.
                if ((submitted) && (!MediaManager.getInstance().uploadMediaWithSize(video))) {
                    this.publisherTopic.handler.post(new VideoUploadFailedRunnable(this));
                }
            }

            Iterator audioIterator = this.publisherTopic.audioMedias.iterator();
            while(audioIterator.hasNext()) {
                Media audio = (Media) audioIterator.next();
                audio.setSize(this.publisherTopic.topic.getCreateTime());
                MediaManager.getInstance().saveLocalMedia(audio);
                if ((submitted) && (!MediaManager.getInstance().uploadMedia(audio))) {
                    this.publisherTopic.handler.post(new AudioUploadFailedRunnable(this));
                }
            }
            return submitted;
        }catch(Exception e){
            e.printStackTrace();
            String tag = PublisherTopic.TAG;
            return Boolean.FALSE;
        }


    }

    protected void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    /**
     * The cast assumes doInBackground's Boolean result. A true result sends the topic back with
     * result code -1 (RESULT_OK) and finishes the activity.
     */
    protected void onPostExecute(Object result) {
        GraphUiHelper.dismissProgress();
        if (((Boolean) result).booleanValue()) {
            Intent data = new Intent();
            data.putExtra("topic", this.publisherTopic.topic);
            this.publisherTopic.setResult(-1, data);
            this.publisherTopic.finish();
        } else {
            GraphUiHelper.showToast(this.publisherTopic, "\u53ef\u80fd\u662f\u7f51\u7edc\u539f\u56e0\u63d0\u4ea4\u5931\u8d25,\u5df2\u7ecf\u628a\u6570\u636e\u4fdd\u5b58\u5728\u672c\u5730,\u8bf7\u7a0d\u540e\u91cd\u8bd5!", false);
        }
    }

    /**
     * The progress dialog can be cancelled; SubmitCancelListener then finishes the activity.
     */
    protected void onPreExecute() {
        GraphUiHelper.showCancelableProgress(this.publisherTopic, "\u6b63\u5728\u63d0\u4ea4\u6570\u636e,\u8bf7\u7a0d\u7b49...", new SubmitCancelListener(this));
    }
}
