package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;

/**
 * Holds the context, the listener and the record that ItemClickForwarder passes along on item
 * clicks.
 */
public final class ItemClickHelper
{
  View view;
  final Context context;
  final ItemSelectListener itemListener;
  final ContactRecord dataSource;

  public ItemClickHelper(Context paramContext, ItemSelectListener paramItemSelectListener, ContactRecord paramContactRecord)
  {
    this.context = paramContext;
    this.itemListener = paramItemSelectListener;
    this.dataSource = paramContactRecord;
  }
}
