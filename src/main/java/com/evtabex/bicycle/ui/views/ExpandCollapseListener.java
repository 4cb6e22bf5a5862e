package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * Updates an ExpandablePanel's handle view when the panel opens or closes.
 */
public interface ExpandCollapseListener {
  void showExpandedLabel(View handle);

  void showCollapsedLabel(View handle);
}
