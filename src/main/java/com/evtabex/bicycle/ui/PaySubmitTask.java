/*
 * Submits a payment on a background thread and reports the outcome in the activity. onPreExecute
 * shows a cancelable progress dialog, doInBackground calls Session.payForGoods and stores the
 * returned status, and onPostExecute or onCancelled dismisses the progress. The Boolean result
 * only says whether anything threw, and the status field carries the payment answer over to the UI
 * thread.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PaySubmitTask extends AsyncTask {
   /**
    * Status returned by payForGoods; 0, 404, -1 and -2 each get their own prompt, and any other
    * value gets the generic failure prompt.
    */
   int status;
   final AccountPayActivity activity;

   public PaySubmitTask(AccountPayActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      boolean result = true;

      try {
         // A nonzero goodsId wins; when it is 0, the goods object's id is used instead. For
         // example, goodsId 0 with goods.id 17 pays for 17.
         this.status = Session.getInstance().payForGoods(this.activity.toJid, this.activity.passwordInput.getText().toString(),
               this.activity.goodsId != 0 ? this.activity.goodsId : this.activity.goods.id);
         // Any nonzero status reloads the account here, off the UI thread, before the result is
         // shown.
         if (this.status != 0) {
            AccountPayActivity.loadAccount(this.activity);
         }
      } catch (Exception e) {
         e.printStackTrace();
         result = false;
      }

      return Boolean.valueOf(result);
   }

   @Override
   protected final void onCancelled() {
      GraphUiHelper.dismissProgress();
   }

   @Override
   protected final void onPostExecute(Object result) {
      GraphUiHelper.dismissProgress();
      // False means payForGoods or the reload threw, so a generic failure is shown and the status
      // is not examined.
      if (((Boolean)result).booleanValue()) {
         if (this.status == 404) {
            GraphUiHelper.showToastRes(this.activity, R.string.strAccountNotFoundPrompt, false);
         } else if (this.status == -1) {
            GraphUiHelper.showToastRes(this.activity, R.string.strSettingsPasswordMismatch, true);
         } else if (this.status == -2) {
            GraphUiHelper.showToastRes(this.activity, R.string.strBalancesInsufficient, false);
         } else if (this.status == 0) {
            GraphUiHelper.showToastRes(this.activity, R.string.strPaySubmitSuccessPrompt, false);
            Intent intent = new Intent();
            intent.putExtra("goods", this.activity.goods);
            intent.putExtra("toJid", this.activity.toJid);
            // -1 is Activity.RESULT_OK; the caller gets the goods and the recipient back before
            // this activity closes.
            this.activity.setResult(-1, intent);
            this.activity.finish();
         } else {
            GraphUiHelper.showToastRes(this.activity, R.string.strSubmitFailPrompt, false);
         }
      } else {
         GraphUiHelper.showToastRes(this.activity, R.string.strSubmitFailPrompt, true);
      }

   }

   @Override
   protected final void onPreExecute() {
      GraphUiHelper.showCancelableProgress(this.activity, "正在提交请求,请稍等...", null);
   }
}
