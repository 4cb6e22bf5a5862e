/*
 * Editor action handler that runs a product search when the search field's IME search action
 * fires.
 */
package com.evtabex.bicycle.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final ProductSelector selector;

  SearchEditorActionListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Action 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes the action even when the
    // field is empty, in which case no search runs.
    if ((paramTextView == this.selector.searchEdit) && (paramInt == 3))
    {
      if (this.selector.searchEdit.getText().length() > 0)
      {
        ProductSelector.hideKeyboard(this.selector);
        ProductSelector.searchGoods(this.selector);
      }
      return true;
    }
    return false;
  }
}
