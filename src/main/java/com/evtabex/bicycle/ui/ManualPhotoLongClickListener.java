package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualPhotoLongClickListener implements View.OnLongClickListener {
		@Override
		public final boolean onLongClick(View v) {
			// The tag must hold an Integer index, or the cast or unboxing throws.
			int tag = (Integer) v.getTag();
			ManualWorkoutActivity.showPhotoOperationDialog(activity, tag);
			// Returning true consumes the long press.
			return true;
		}
		ManualPhotoLongClickListener(final ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
