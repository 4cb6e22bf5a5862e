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
  public final void onClick(View paramView)
  {
    paramView.getTag().toString();
    // Only String tags are inserted, parsed through SmileyParser at the cursor's selection start.
    if ((paramView.getTag() instanceof String))
    {
      int i = this.profile.commentInput.getSelectionStart();
      Editable localEditable = this.profile.commentInput.getText();
      SmileyParser localSmileyParser = SmileyParser.getInstance(this.profile);
      String str = (String)paramView.getTag();
      localEditable.insert(i, localSmileyParser.parse(str));
    }
  }
}
