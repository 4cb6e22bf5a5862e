/*
 * Cancel listener for the search loading dialog. Cancelling does nothing here, so the selector
 * stays open.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SearchCancelListener
  implements DialogInterface.OnCancelListener
{
  final SearchGoodsTask task;

  SearchCancelListener(SearchGoodsTask paramSearchGoodsTask)
  {
    this.task = paramSearchGoodsTask;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
