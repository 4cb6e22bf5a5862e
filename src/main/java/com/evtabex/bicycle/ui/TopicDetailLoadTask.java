/*
 * Loads a topic's full detail in the background for TopicDetail and adds extra data before the
 * pager is built. After fetching the topic, it may load linked goods. For group, workout, activity
 * or type 4 topics that already have media, it appends a map image. It then loads the sub-topic
 * feed and a first set of comments. A cancelable progress stays up throughout; success sets up the
 * pager, while failure or cancelling finishes the screen.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.MapUrls;

final class TopicDetailLoadTask extends AsyncTaskBase { 
	public TopicDetailLoadTask(final TopicDetail detail)
	{
		this.detail = detail;
	}
	
	final TopicDetail detail;
		
    @Override
    protected final Object doInBackground(Object[] params) {
        // Becomes true only at the end of the non-null branch, so a null topic or any exception
        // yields false.
        Boolean result = false;

        try {
            this.detail.topic = TopicManager.getInstance().getTopicDetail(detail.topicId);
            if (this.detail.topic == null)
            {
                result = false;
            }
            else
            {
                // A goods value on the topic triggers a shop lookup, whose result replaces
                // topic.shares.
                if (this.detail.topic.getValue("goods") != null)
                {
                    this.detail.topic.shares = ShopClient.getInstance().getGoodsByTopic(
                    		this.detail.topic.getCreateTime());
                }
                // The map image is added only when media already has at least one item; a topic
                // without media gets none.
                if ((this.detail.topic.medias != null) && (this.detail.topic.medias.size() > 0))
                {
                	if((this.detail.topic.isGroupType()) || (this.detail.topic.isWorkoutType()) || 
                			this.detail.topic.isActivityType() || this.detail.topic.getTopicType() == 4)
                	{
                		// The topic's own path is preferred; otherwise the first workout's path is
                		// used, if it has one.
                		String paths = detail.topic.getPaths();
                		if(paths == null && detail.topic.workouts != null && detail.topic.workouts.size() > 0){
                			Workout wo = (Workout) detail.topic.workouts.get(0);
                			if(wo.getPaths() != null){
                				paths = wo.getPaths();
                			}
                		}
                		// With no path, the map shows one marker at the topic's position, written
                		// as longitude,latitude; for example, longitude 116.4 and latitude 39.9
                		// give "116.4,39.9".
                		if(paths == null){
                			String markerLocs = detail.topic.getLongitude() + "," + detail.topic.getLatitude();
            				// displayWidth is passed for both sizes, so the requested map image is
            				// square.
            				String url = MapUrls.baiduMarkerUrl(detail.displayWidth, detail.displayWidth, markerLocs);	
            				
            				Media img = new Media();
            				img.setSource(url);
            				img.setMimeType("image/jpeg");
            				// The map image is appended after the existing media, so it comes
            				// last.
            				detail.topic.medias.add(img);
                		}else{
                			String tp = MapUrls.baiduPathUrl(detail.displayWidth, detail.displayWidth, paths);
	                        
	                        Media img = new Media();	                        
	                        img.setSource(tp);
	                        img.setMimeType("image/jpeg");
	                        detail.topic.medias.add(img);
                		}
                        
                	}
                }
                
                // Sub-topics and comments are fetched whether or not the goods or map steps ran,
                // and a failure in either makes the whole load fail.
                this.detail.topic.subTopics = FeedManager.getInstance()
                        .getFeeds("other", this.detail.topic.getCreateTime(), null, 0, 1);

                // The first comments are stored in topic.groups, keyed by the topic's create time,
                // as the comment screens do.
                this.detail.topic.groups = CommentManager.getInstance().loadCommentsByMode(
                        this.detail.topic.getCreateTime(), 0, 1);
                
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // On failure the progress is dismissed, a toast is shown and the screen finishes.
        if (!(Boolean) result || this.detail.topic == null) {
        	GraphUiHelper.dismissProgress();
            Toast.makeText(this.detail, "加载失败.", Toast.LENGTH_SHORT).show();
            this.detail.finish();
        } else {
        	// setupPager runs before emptyHook, and the progress is dismissed last.
        	TopicDetail.setupPager(this.detail);
        	TopicDetail.emptyHook();

        	GraphUiHelper.dismissProgress();
        }
    }

    @Override
    protected final void onPreExecute() {
    	// Cancelling the progress dialog runs TopicDetailCancelListener, which closes the screen.
    	GraphUiHelper.showCancelableProgress(this.detail, this.detail.getString(R.string.strLoading),
                new TopicDetailCancelListener(this));
    }
}
