/*
 * Cancel listener for the loading dialog shown by LoadGoodsTask. Cancelling reports
 * RESULT_CANCELED (0) and closes the product selector.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadGoodsCancelListener
  implements DialogInterface.OnCancelListener
{
  final LoadGoodsTask task;

  LoadGoodsCancelListener(LoadGoodsTask paramLoadGoodsTask)
  {
    this.task = paramLoadGoodsTask;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.task.selector.setResult(0);
    this.task.selector.finish();
  }
}
