/*
 * Handles taps on carpool picker items by the view's tag. A String tag is parsed by SmileyParser
 * and inserted at the cursor of destinationEdit. A Gift tag is added to giftList and the adapter
 * is refreshed. For these and any other tag type, both tip panels are made visible.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.SpannableString;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.utils.SmileyParser;

final class CarpoolEmojiClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolEmojiClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must not be null, since toString is called before any type check.
        String emoji = view.getTag().toString();
        if(view.getTag() instanceof String){
        	int index = activity.destinationEdit.getSelectionStart();
        	Editable editable = activity.destinationEdit.getText();
        	CharSequence localSpannableString = SmileyParser.getInstance(activity).parse((String)view.getTag());
        	editable.insert(index, localSpannableString);
        }
        else if(view.getTag() instanceof Gift){
            activity.giftList.add((Gift) view.getTag());
            activity.giftAdapter.notifyDataSetChanged();
        }
        activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.chat_wait_addtipspannel1).setVisibility(View.VISIBLE);

    }

}
