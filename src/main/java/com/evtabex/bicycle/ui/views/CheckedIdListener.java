/*
 * Callback that receives an int id through onCheckedIdChanged.
 */
package com.evtabex.bicycle.ui.views;

public interface CheckedIdListener {
  void onCheckedIdChanged(int pressedId);
}
