/*
 * When the loading dialog is cancelled, sets result code 0 (Activity.RESULT_CANCELED) on the shop
 * and finishes it, closing the screen.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ShopLoadCancelListener
        implements DialogInterface.OnCancelListener {
    ShopLoadCancelListener(LoadShopDataTask paramLoadShopDataTask) {
        this.task = paramLoadShopDataTask;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        this.task.shop.setResult(0);
        this.task.shop.finish();
    }

    final LoadShopDataTask task;
}
