/*
 * Dismiss listener that removes the PrivacyList's managed dialog with id 0, so the next time it is
 * shown it is created again.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class PrivacyDismissListener
  implements DialogInterface.OnDismissListener
{
  final PrivacyList list;

  PrivacyDismissListener(PrivacyList paramPrivacyList)
  {
    this.list = paramPrivacyList;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    this.list.removeDialog(0);
  }
}
