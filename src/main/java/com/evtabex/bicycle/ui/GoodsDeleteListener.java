/*
 * Dialog button handler that removes the given goods from the adapter's list and refreshes the
 * view. If that throws, it shows a short failure toast and prints the stack trace.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Goods;

final class GoodsDeleteListener implements DialogInterface.OnClickListener {
    GoodsDeleteListener(DeleteGoodsListener section, Goods goods) {
        this.section = section;
        this.goods = goods;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // remove drops the first element equal to goods. If none matches, the list stays the
            // same but the refresh below still runs.
            section.adapter.goods.remove(this.goods);
            section.adapter.notifyDataSetChanged();
            return;
        } catch (Exception e) {
            Toast.makeText(section.adapter.context,
                    "删除操作失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    final DeleteGoodsListener section;
    private final Goods goods;
}
