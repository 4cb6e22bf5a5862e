/*
 * Inserts the smiley named by a panel item's String tag into the comment field at the cursor.
 * SmileyParser turns the tag into text with smiley spans, and items whose tag is not a String are
 * ignored.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class SmileyInsertListener implements View.OnClickListener {
  SmileyInsertListener(FeedListView feedListView) {
    this.feedListView = feedListView;
  }

  @Override public void onClick(View v) {
    String name = v.getTag().toString();
    if (v.getTag() instanceof String) {
      int index = this.feedListView.inputEdit.getSelectionStart();
      Editable edit = this.feedListView.inputEdit.getText();
      edit.insert(index, SmileyParser.getInstance(this.feedListView.getActivity()).addSmileySpans((String) v.getTag()));
    }
  }

  private final FeedListView feedListView;
}
