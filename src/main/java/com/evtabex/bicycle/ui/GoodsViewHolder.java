/*
 * Holds one goods row's child views, found once when GoodsListAdapter inflates the row and reused
 * on each later bind.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder
{
  GoodsViewHolder(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  ImageView icon;
  TextView name;
  TextView price;
  TextView discount;
  TextView point;
  TextView count;
  View priceLayout;
  final JifenShop shop;
}
