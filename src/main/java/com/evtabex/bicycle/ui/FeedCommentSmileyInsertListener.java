/*
 * Inserts the smiley tapped in the fragment's smiley panel into the comment field at the cursor.
 * SmileyParser turns the item's String tag into a span.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.Spannable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class FeedCommentSmileyInsertListener implements View.OnClickListener {

    final FeedListFragment fragment;

    FeedCommentSmileyInsertListener(final FeedListFragment feedListFragment) {
        fragment = feedListFragment;
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
        // Items whose tag is not a String insert nothing.
        if (v.getTag() instanceof String) {
            // The span goes in at the start of any selection, and the selected text is kept.
            int index = fragment.inputField.getSelectionStart();
            Editable editable = fragment.inputField.getText();
            SmileyParser parser = SmileyParser.getInstance(fragment.getActivity());
            CharSequence span = parser.parse((String) v.getTag());
            editable.insert(index, span);
        }
    }
}
