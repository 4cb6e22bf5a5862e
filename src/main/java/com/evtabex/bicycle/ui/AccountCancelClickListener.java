/*
 * Click handler that cancels the account profile screen: it reports RESULT_CANCELED (0) to the
 * caller and then finishes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountCancelClickListener
  implements View.OnClickListener
{
  final AccountProfileActivity activity;

  AccountCancelClickListener(AccountProfileActivity paramAccountProfileActivity)
  {
    this.activity = paramAccountProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
