/*
 * Submits a money transfer for AccountTransferActivity in the background and maps the outcome to a
 * toast. execute must get three arguments, two Strings and a Float, which go in that order to
 * Session.transferMoney. The call's int result is kept in resultCode for onPostExecute, and the
 * activity's account is reloaded after the call.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class TransferTask extends AsyncTask
{
  int resultCode;
  final AccountTransferActivity activity;

  public TransferTask(AccountTransferActivity paramAccountTransferActivity)
  {
    this.activity = paramAccountTransferActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String str = (String)paramArrayOfObject[0];
    String str1 = (String)paramArrayOfObject[1];
    float f = ((Float)paramArrayOfObject[2]).floatValue();
    try
    {
      this.resultCode = Session.getInstance().transferMoney(str, str1, f);
      AccountTransferActivity.loadAccount(this.activity);
      Boolean localBoolean1 = Boolean.valueOf(true);
      return localBoolean1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Boolean localBoolean2 = Boolean.valueOf(false);
      return localBoolean2;
    }
  }

  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  protected final void onPostExecute(Object paramObject)
  {
    GraphUiHelper.dismissProgress();
    if (((Boolean)paramObject).booleanValue())
    {
      // resultCode 404, -1 and -2 each select a specific error toast and keep the screen open; any
      // other code counts as success and finishes the activity, so a result of 0 shows the success
      // prompt and closes the screen.
      if (this.resultCode == 404)
        GraphUiHelper.showToastRes(this.activity, R.string.strAccountNotFoundPrompt, false);
      else if (this.resultCode == -1)
        GraphUiHelper.showToastRes(this.activity, R.string.strSettingsPasswordMismatch, false);
      else if (this.resultCode == -2)
        GraphUiHelper.showToastRes(this.activity, R.string.strBalancesInsufficient, false);
      else
      {
        GraphUiHelper.showToastRes(this.activity, R.string.strTransferSubmitSuccessPrompt, false);
        this.activity.finish();
      }
      return;
    }
    // An exception in doInBackground ends here, with a long failure toast.
    GraphUiHelper.showToastRes(this.activity, R.string.strSubmitFailPrompt, true);
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.activity, "正在提交请求,请稍等...", null);
  }
}
