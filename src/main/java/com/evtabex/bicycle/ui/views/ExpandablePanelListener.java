package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * Told with the panel's handle view when an ExpandablePanel opens or closes.
 */
public interface ExpandablePanelListener {
  void onExpanded(View handle);

  void onCollapsed(View handle);
}
