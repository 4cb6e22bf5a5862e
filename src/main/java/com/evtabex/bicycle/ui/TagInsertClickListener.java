/*
 * Click handler that takes the String tag of the clicked view, parses it into a smiley and inserts
 * it into the profile comment input at the cursor.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class TagInsertClickListener
  implements View.OnClickListener
{
  final Profile profile;

  TagInsertClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View view)
  {
    view.getTag().toString();
    if ((view.getTag() instanceof String))
    {
      // Insertion happens at the selection start, so any selected text is kept and the smiley goes
      // before it.
      int i = this.profile.commentInput.getSelectionStart();
      Editable text = this.profile.commentInput.getText();
      SmileyParser parser = SmileyParser.getInstance(this.profile);
      String tag = (String)view.getTag();
      text.insert(i, parser.parse(tag));
    }
  }
}
