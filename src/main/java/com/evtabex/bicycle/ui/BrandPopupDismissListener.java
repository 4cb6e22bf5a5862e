package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * A click on this view (outside the popup list) closes the shop's popup.
 */
final class BrandPopupDismissListener
  implements View.OnClickListener
{
  final JifenShop shop;

  BrandPopupDismissListener(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  @Override
public final void onClick(View arg1)
  {
    JifenShop.dismissSelector(this.shop);
  }
}
