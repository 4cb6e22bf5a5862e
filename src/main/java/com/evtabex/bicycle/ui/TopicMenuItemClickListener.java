package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

/**
 * 弹出菜单的选择处理，根据不同选择进行相应操作
 */
final class TopicMenuItemClickListener implements View.OnClickListener {
	
	final ActivityListFragment fragment;
	
	 TopicMenuItemClickListener(ActivityListFragment fragment) {
			this.fragment = fragment;
		}

	@Override
	public final void onClick(View v) {
		// The tapped item's tag holds the string resource id that TopicMenuOpener added.
		int id = (Integer) v.getTag();

		if (id == R.string.app_delete) {
			// The topic is captured now, so the dialog deletes this topic even if the selection
			// changes before confirming.
			final Object target = fragment.selectedTopic;

			if (target instanceof Topic) {
				final Topic topic = (Topic) target;

				new AlertDialog.Builder(this.fragment.getActivity()).setTitle("确定删除？").setIcon(
						android.R.drawable.ic_dialog_info).setPositiveButton(
						"确定", new TopicDeleteConfirmListener(fragment,topic)).setNegativeButton("返回", new DeleteCancelListener(fragment)).show();

			}

		} else if (id == R.string.app_start || id == R.string.strCarportMap) {
			// Start and edit both load the topic first, through openTopic actions 4 and 2.
			if (fragment. selectedTopic != null) {
				fragment.openTopic(fragment.selectedTopic.getCreateTime(), 4);
			}
		} else if (id == R.string.app_edit) {
			if (fragment. selectedTopic != null) {
				fragment.openTopic(fragment. selectedTopic.getCreateTime(), 2);
			}
		} else if (id == R.string.topic_list_menu_public) {
			final Object target = fragment.selectedTopic;
			// 检查是否在网络模式
			if (!ConnectivityUtils.isNetworkConnected(fragment.getActivity())) {
				GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法操作",
						true);
			} else if (!BicycleApplication.getInstance().getActive()) {// 是否在在线模式
				GraphUiHelper.showToast(fragment.getActivity(),
						"当前为离线模式,无法操作", true);
			} else if (target instanceof Topic) {
				fragment. selectedTopic = (Topic) target;

				if (TopicManager.getInstance() != null) {
					try {
						TopicManager.getInstance().publishTopic(
								fragment.selectedTopic.getCreateTime());
						// Reply count 1 marks the topic as published and decides which entry the
						// menu offers next. It is set only if publishTopic returns without
						// throwing.
						fragment.selectedTopic.setReplyCount(1);
					} catch (Exception e) {
						Toast.makeText(fragment.getActivity(), "操作失败！", Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}
				}
			}
			// The list is redrawn on every path here, including the refused and failed ones.
			fragment.adapter.notifyDataSetChanged();
		} else if (id == R.string.topic_list_menu_unpublic) {

			final Object target = fragment.selectedTopic;
			// 检查是否在网络模式
			if (!ConnectivityUtils.isNetworkConnected(fragment.getActivity())) {
				GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法操作",
						true);
			} else if (!BicycleApplication.getInstance().getActive()) {// 是否在在线模式
				GraphUiHelper.showToast(fragment.getActivity(),
						"当前为离线模式,无法操作", true);
			} else if (target instanceof Topic) {
				fragment.selectedTopic = (Topic) target;

				if (TopicManager.getInstance() != null) {
					try {
						TopicManager.getInstance().unpublishTopic(
								fragment.selectedTopic.getCreateTime());
						// Reply count 0 marks the topic as unpublished. It is set only if
						// unpublishTopic returns without throwing.
						fragment.selectedTopic.setReplyCount(0);
					} catch (Exception e) {
						Toast.makeText(fragment.getActivity(), "操作失败！", Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}
				}
			}
			fragment.adapter.notifyDataSetChanged();
		} else if (id == R.string.app_detail) {
			if (fragment. selectedTopic != null) {
				fragment.openTopic(fragment.selectedTopic.getCreateTime(), 1);
			}
		} else if (id == R.string.topic_list_menu_end) {
			Object target = fragment.selectedTopic;

			if (target instanceof Topic) {
				final Topic topic = (Topic) target;

				try {
					fragment.topicService.updateTopicStatus(topic);
					// Level 5 is set only after updateTopicStatus succeeds. A failure shows a
					// toast and leaves the level as it was.
					topic.setLevel(5);
					fragment.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Toast.makeText(fragment.getActivity(), "操作失败！", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}

		} else if (id == R.string.topic_list_menu_upload) {

			if (fragment.selectedTopic != null) {
				new UploadTask(fragment).execute();
			}
		} else if (id == R.string.strShare) {

			// 检查是否在网络模式
			if (!ConnectivityUtils.isNetworkConnected(fragment.getActivity())) {
				GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法分享",
						true);
				return;
			} else {// 是否在在线模式
				if (!BicycleApplication.getInstance().getActive()) {

					GraphUiHelper.showToast(fragment.getActivity(),
							"当前为离线模式,无法分享", true);
					return;
				}
			}
			// Sharing opens the camera page only for status 2 with no POIs reported for the topic.
			// Level 6 is set right after that page starts.
			if (fragment.selectedTopic.state == 2
					&& !TopicManager.getInstance().hasPoisInTopic(
							fragment.selectedTopic.getCreateTime())) {
				Intent intent = new Intent();
				intent.putExtra("objectId", fragment.selectedTopic
						.getCreateTime());
				intent.putExtra("type", "workout");
				intent.putExtra("mode", 1);
				intent.putExtra("topic", fragment.selectedTopic);
				intent.setClass(fragment.getActivity(), Camera.class);
				fragment.getActivity().startActivity(intent);
				fragment.selectedTopic.setLevel(6);
			} else {
				GraphUiHelper.showToast(fragment.getActivity(),
						"还没有上传到服务器，请先上传再分享", true);
			}
		}

		else if (id == R.string.strUnobserve) {

			// 检查是否在网络模式
			if (!ConnectivityUtils.isNetworkConnected(fragment.getActivity())) {
				GraphUiHelper.showToast(fragment.getActivity(), "当前没有网络,无法操作",
						true);
				return;
			} else {// 是否在在线模式
				if (!BicycleApplication.getInstance().getActive()) {

					GraphUiHelper.showToast(fragment.getActivity(),
							"当前为离线模式,无法操作", true);
					return;
				}
			}
			// The row is removed only after unobserveTopic succeeds. The progress dialog is
			// dismissed on both outcomes.
			try {
				TopicManager.getInstance().unobserveTopic(
						fragment.selectedTopic.getCreateTime());
				fragment.adapter.removeItem(fragment.selectedTopic);
				fragment.adapter.notifyDataSetChanged();

			} catch (Exception e) {
				GraphUiHelper.showToast(fragment.getActivity(), "请求失败，请稍后重试!",
						false);
				return;
			} finally {
				GraphUiHelper.dismissProgress();
			}

		}

	}
}
