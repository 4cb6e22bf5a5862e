package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearButtonVisibilityWatcher
  implements TextWatcher
{
  final ProductSelector selector;

  ClearButtonVisibilityWatcher(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // While there is text the clear button is visible (0 = VISIBLE). When the text is empty it is
    // GONE (8), so it takes no layout space.
    if (paramCharSequence.length() > 0)
    {
      this.selector.clearSearchButton.setVisibility(0);
      return;
    }
    this.selector.clearSearchButton.setVisibility(8);
  }
}
