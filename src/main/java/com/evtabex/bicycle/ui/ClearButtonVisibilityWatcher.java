/*
 * Text watcher that shows the product selector's clear-search button while the search text is
 * non-empty and hides it when the text is empty.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearButtonVisibilityWatcher
  implements TextWatcher
{
  final ProductSelector selector;

  ClearButtonVisibilityWatcher(ProductSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Visibility 0 is VISIBLE and 8 is GONE. An empty field therefore removes the button from the
    // layout instead of leaving blank space.
    if (s.length() > 0)
    {
      this.selector.clearSearchButton.setVisibility(0);
      return;
    }
    this.selector.clearSearchButton.setVisibility(8);
  }
}
