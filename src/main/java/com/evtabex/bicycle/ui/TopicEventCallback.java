/*
 * Handles the events from the TopicLoadTask that ActivityListFragment.openTopic starts. Loading
 * start shows a cancellable progress dialog, and the other handled ids dismiss it. On completion,
 * the loaded Topic in evt.data is routed by the action fixed at construction: 1 opens TopicDetail,
 * 2 and 3 open PublisherTopic, and 4 picks EndoMapActivity, ChatMap or a toast from the topic
 * type, the fragment's selectedTopic and the WorkoutService state. If a workout is active, a
 * dialog asks to stop it first and hands off to StopTaskConfirmListener.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * 加载后的处理动作
 */

final class TopicEventCallback implements EventListener {
	
	final ActivityListFragment fragment;
	
	private final int action;

	TopicEventCallback(ActivityListFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final void onEvent(EndoEvent evt) {
		int ev = evt.getEventId();

		// There is no default branch, so ids other than 755, 766, 777 and 788 are ignored.
		switch (ev) {
		// 读取数据开始
		case 755:
			// Cancelling the dialog goes to EventCancelListener.
			GraphUiHelper.showCancelableProgress(fragment.getActivity(), fragment
					.getString(R.string.strLoading),
					new EventCancelListener(this));
			return;
		
		// 读取数据完毕
		case 766:
			GraphUiHelper.dismissProgress();

			if (this.action == 1) {
				Intent intent = new Intent(fragment.getActivity(), TopicDetail.class);
				// Passes the loaded topic's create time as topicId, just as openTopic does for
				// action 1.
				intent.putExtra("topicId", ((Topic)evt.data).getCreateTime());
				fragment.startActivity(intent);
			} else {
				// 编辑时把话题传给发布页
				if (this.action == 2) {
					Topic topic = ((Topic)evt.data);
					Intent intent = new Intent(fragment.getActivity(), PublisherTopic.class);
					intent.putExtra("type", topic.getTopicType());
					if (topic != null) {
						intent.putExtra("topic", topic);
					}
					fragment.startActivity(intent);
					// Zero animation ids turn off the transition into the publisher page.
					fragment.getSherlockActivity().overridePendingTransition(0,0);
				} else if (this.action == 3) {
					Topic topic = ((Topic)evt.data);
					Intent intent = new Intent(fragment.getActivity(), PublisherTopic.class);
					intent.putExtra("type", topic.getTopicType());
					intent.putExtra("mode", 1);
					if (topic != null) {
						intent.putExtra("topic", topic);
					}
					fragment.startActivity(intent);
					fragment.getSherlockActivity().overridePendingTransition(0,0);
				} else if (this.action == 4) {
					Topic topic = ((Topic)evt.data);
					
					// Group topics are checked against the fragment's selectedTopic, not the
					// loaded one. Example: selected sourceType 3 with joinState 0 takes the
					// stop-or-start path; sourceType 3 with another joinState opens ChatMap;
					// sourceType 1 or 2 takes stop-or-start; any other sourceType does nothing.
					if (topic.isGroupType()) {
						if (fragment.selectedTopic.sourceType == 1
								|| fragment.selectedTopic.sourceType == 2
								|| (fragment. selectedTopic.sourceType == 3 && fragment. selectedTopic.getJoinState()==0))  {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									fragment.getActivity())
									.setTitle("提示")
									.setMessage(
											"线路追踪器正在执行任务,需先终止当前正在运行的任务,才能开始新的任务!")
									.setIcon(android.R.drawable.ic_dialog_info);

							// The dialog is shown only when a WorkoutService instance exists and
							// is active; otherwise the topic is stored and EndoMapActivity opens
							// at once with typeKey 0, the same steps DelayedStartRunnable takes
							// after a stop.
							if (WorkoutService.getInstance() != null
									&& WorkoutService.getInstance().isActive()) {
								dialog
										.setPositiveButton("终止",
												new StopTaskConfirmListener(fragment,topic))
										.setNegativeButton("取消",
												new StopTaskCancelListener(fragment)).show();
							} else {

								GraphUiHelper.storeTopic(topic);

								Intent intent = new Intent(fragment.getActivity(),
										EndoMapActivity.class);
								intent.putExtra("typeKey", 0);
								fragment.startActivity(intent);
							}
						} else if (fragment.selectedTopic.sourceType == 3) {

					        Intent intent = new Intent(fragment.getActivity(), ChatMap.class); 
					        // ChatMap gets roomId from getCity and title from getCountry only when
					        // the city is set and contacts is non-empty; mode is 1 for activity
					        // topics and 0 for sourceType 3 group topics.
					        if(topic.getCity()!=null&&topic.contacts!=null&&topic.contacts.size()>0){
						        intent.putExtra("roomId", topic.getCity());
						        intent.putExtra("title", topic.getCountry());
						        if(topic.isActivityType())
						        	intent.putExtra("mode",1);
						        else if (topic.isGroupType()&&topic.sourceType==3) {
									intent.putExtra("mode",0);
								}
						        
						        fragment.startActivity(intent);
					        }else if(topic.sourceType==1&&topic.sourceId==2){
					        	intent.putExtra("title", "拼车地图");
					        	intent.putExtra("jids", topic.getName());  
					        	intent.putExtra("mode",0);
					        	fragment.startActivity(intent);
					        }else{
					        	Toast.makeText(fragment.getActivity(), "暂无成员信息.", Toast.LENGTH_LONG).show();
					        }

						}
					} else if (topic.isWorkoutType()
							&& topic.getLevel() <= 4) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(
								fragment.getActivity())
								.setTitle("提示")
								.setMessage(
										"线路追踪器正在执行任务,需先终止当前正在运行的任务,才能开始新的任务!")
								.setIcon(android.R.drawable.ic_dialog_info);

						if (WorkoutService.getInstance() != null
								&& WorkoutService.getInstance().isActive()) {
							dialog
									.setPositiveButton("终止",
											new StopTaskConfirmListener(fragment,topic))
									.setNegativeButton("取消",
											new StopTaskCancelListener(fragment)).show();
						} else {

							GraphUiHelper.storeTopic(topic);

							Intent intent = new Intent(fragment.getActivity(),
									EndoMapActivity.class);
							intent.putExtra("typeKey", 0);
							fragment.startActivity(intent);
						}
					} else if (topic.isActivityType()) {

						// Activity topics open ChatMap only when joinState is 2 and the selected
						// topic's level is 2 to 4; for example, joinState 2 at level 1 falls to
						// the stop-or-start branch.
						if (topic.getJoinState() == 2&&(fragment.selectedTopic.getLevel()>1&&fragment.selectedTopic.getLevel()<=4)) {

							Intent intent = new Intent(fragment.getActivity(), ChatMap.class); 
					        if( topic.getCity()!=null&& topic.contacts!=null&& topic.contacts.size()>0){
						        intent.putExtra("roomId", topic.getCity());
						        intent.putExtra("title", topic.getCountry());
						        if(topic.isActivityType())
						        	intent.putExtra("mode",1);
						        else if (topic.isGroupType()&& topic.sourceType==3) {
									intent.putExtra("mode",0);
								}
						        
						        fragment.startActivity(intent);
					        }else if(topic.sourceType==1&&topic.sourceId==2){
					        	intent.putExtra("title", "拼车地图");
					        	intent.putExtra("jids", topic.getName());  
					        	intent.putExtra("mode",0);
					        	fragment.startActivity(intent);
					        }else{
					        	Toast.makeText(fragment.getActivity(), "暂无成员信息.", Toast.LENGTH_LONG).show();
					        }
						} else {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									fragment.getActivity())
									.setTitle("提示")
									.setMessage(
											"线路追踪器正在执行任务,需先终止当前正在运行的任务,才能开始新的任务!")
									.setIcon(android.R.drawable.ic_dialog_info);

							if (WorkoutService.getInstance() != null
									&& WorkoutService.getInstance().isActive()) {
								dialog
										.setPositiveButton("终止",
												new StopTaskConfirmListener(fragment,topic))
										.setNegativeButton("取消",
												new StopTaskCancelListener(fragment)).show();
							} else {

								GraphUiHelper.storeTopic(topic);

								Intent intent = new Intent(fragment.getActivity(),
										EndoMapActivity.class);
								intent.putExtra("typeKey", 0);
								fragment.startActivity(intent);
							}
						}
					}
				}
			}
			return;
		case 777:
			// Only the progress dialog is closed; no message is shown.
			GraphUiHelper.dismissProgress();

			return;
		// 读取数据异常
		case 788:
			GraphUiHelper.dismissProgress();

			// Load failure: after closing the progress dialog, shows the RestryMessge toast.
			GraphUiHelper.showToastRes(fragment.getActivity(),
					R.string.RestryMessge, false);

			return;
		}
	}

}
