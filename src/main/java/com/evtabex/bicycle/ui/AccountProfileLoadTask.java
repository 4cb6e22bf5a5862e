/*
 * Loads user info and account 1 from the Session singleton on a worker thread and stores both
 * straight into the activity's fields. A cancelable progress dialog is shown before the load and
 * dismissed when it finishes or is cancelled. On failure it shows an error toast and closes the
 * activity; on success it wires up the account buttons and makes the root view visible.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AccountProfileLoadTask extends AsyncTask {
    final AccountProfileActivity activity;

    public AccountProfileLoadTask(AccountProfileActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[]) {
        Boolean success;
        try {
            // These fields are written off the UI thread and are used only after onPostExecute
            // runs on the UI thread; an exception from either call makes the result false.
            activity.userInfo = Session.getInstance().getUserInfo();
            activity.account = Session.getInstance().getAccount(1);
            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            success = false;
        }
        return success;
    }

    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    protected final void onPostExecute(Object result) {
        GraphUiHelper.dismissProgress();
        if (!((Boolean) result).booleanValue()) {
            GraphUiHelper.showToast(activity, "积分账户信息加载失败!", true);
            activity.finish();
        } else {
            AccountProfileActivity.setupAccountButtons(activity);
            activity.rootView.setVisibility(0);
        }
    }

    protected final void onPreExecute() {
        GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), null);
    }
}
