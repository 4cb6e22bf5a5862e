/*
 * Click listener that expands the AutoActionTextView it was built with, ignoring which view was
 * clicked.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
  final AutoActionTextView textView;

  ExpandClickListener(AutoActionTextView textView) {
    this.textView = textView;
  }

  @Override
  public final void onClick(View v) {
    AutoActionTextView.expand(textView);
  }
}
