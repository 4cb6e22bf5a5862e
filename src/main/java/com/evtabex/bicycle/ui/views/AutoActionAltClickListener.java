/*
 * Click listener that collapses the AutoActionTextView it was built with, whatever view was
 * clicked.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

final class AutoActionAltClickListener implements View.OnClickListener {
  final AutoActionTextView textView;

  AutoActionAltClickListener(AutoActionTextView textView) {
    this.textView = textView;
  }

  @Override
  public final void onClick(View v) {
	  AutoActionTextView.collapse(textView);
  }
}
