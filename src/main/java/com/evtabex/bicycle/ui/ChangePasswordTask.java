/*
 * Changes the account password in the background for the profile screen. A cancelable progress
 * dialog shows first and the session's changePassword runs off the main thread. The dialog is
 * dismissed on completion or cancellation, and completion also shows a success or failure toast.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ChangePasswordTask extends AsyncTask {
  public ChangePasswordTask(AccountProfileActivity act) {
    this.act = act;
  }

  /**
   * params[0] holds the old password and params[1] the new one. The result is true unless
   * changePassword throws; resultCode keeps the server's answer, 0 meaning changed.
   */
  @Override protected Object doInBackground(Object... params) {
    boolean result = true;
    String oldPass = (String) params[0];
    String newPass = (String) params[1];
    
    try {
      resultCode =
          Session.getInstance().changePassword(oldPass, newPass);
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
    }

    return result;
  }
  
  @Override protected void onPreExecute() {
    GraphUiHelper.showCancelableProgress(act, act.getString(R.string.strSaveing), null);
  }

  @Override protected void onPostExecute(Object result) {
    GraphUiHelper.dismissProgress();
    
    // Failure covers both a thrown exception and a nonzero server code. resultCode stays 0 when
    // the call throws, so only the Boolean result catches that case.
    if (!(Boolean) result || resultCode != 0) {
      GraphUiHelper.showToastRes(act, R.string.strSaveFailPrompt, true);
    } else {
      GraphUiHelper.showToastRes(act, R.string.strSaveSuccessPrompt, true);
    }
  }
  
  @Override protected void onCancelled() {
    GraphUiHelper.dismissProgress();
  }
  
  private final AccountProfileActivity act;
  /**
   * Written in doInBackground on the worker thread and read in onPostExecute on the main thread.
   */
  int resultCode;
}
