package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;

final class DeleteMediaClickListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			try 
			{
				// Deletion in the store is skipped when no MediaManager exists, but the item is
				// still dropped from the list. If deleteMedia throws, the list stays unchanged and
				// a toast shows.
				if (MediaManager.getInstance() != null)
					MediaManager.getInstance().deleteMedia(media.getId());
				activity.mediaList.remove(media);
				activity.avatarAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Toast.makeText(activity, "删除操作失败！", Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			}
		}
		
		DeleteMediaClickListener(ManualWorkoutActivity activity, Media media) {
			this.activity = activity;
			this.media = media;
		}
	 
		final ManualWorkoutActivity activity;
	 
		private final Media media;
	 
	}
