/*
 * Back handler for editor screens: it hides the keyboard, cancels the activity's pending tasks and
 * returns to the previous view.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardDismissClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;

     KeyboardDismissClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
         // The clicked view's window token identifies the window whose keyboard is hidden.
         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
         activity.cancelPendingTasks();

         activity.goBack();
     }
}
