package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder
  implements AdapterView.OnItemClickListener
{
  final ItemClickHelper owner;

  ItemClickForwarder(ItemClickHelper paramItemClickHelper)
  {
    this.owner = paramItemClickHelper;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The item is taken from PbManager by the clicked position, not from the adapter. Nothing is
    // forwarded without a listener or an item.
    PersonalBest localPersonalBest = PbManager.getInstance().getItem(paramInt);
    if ((this.owner.itemListener != null) && (localPersonalBest != null))
      this.owner.itemListener.onItemSelected(this.owner.dataSource, localPersonalBest);
  }
}
