/*
 * Turns a tap in the personal-best list into onItemSelected, passing the helper's ContactRecord
 * and PbManager's item at that position; nothing is sent when there is no listener or no item at
 * that position.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder
  implements AdapterView.OnItemClickListener
{
  final ItemClickHelper owner;

  ItemClickForwarder(ItemClickHelper owner)
  {
    this.owner = owner;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    PersonalBest best = PbManager.getInstance().getItem(position);
    if ((this.owner.itemListener != null) && (best != null))
      this.owner.itemListener.onItemSelected(this.owner.dataSource, best);
  }
}
