package com.evtabex.bicycle.ui;

/**
 * Callback that receives a tapped personal best together with the ContactRecord it belongs to.
 */
public abstract class ItemSelectListener
{
  protected abstract void onItemSelected(ContactRecord paramContactRecord, PersonalBest paramPersonalBest);
}
