/*
 * Text watcher for the profile comment input. It enables the send button and colours it white
 * while text is present, and disables it with a grey colour when the input is empty.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

final class InputEnabledWatcher
  implements TextWatcher
{
  final Profile profile;

  InputEnabledWatcher(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    // This runs after each edit. A length is never negative, so this branch is taken exactly when
    // the field is empty.
    if (s.length() <= 0)
    {
      this.profile.sendButton.setEnabled(false);
      this.profile.sendButton.setTextColor(this.profile.getResources().getColor(R.color.sendgrey));
      return;
    }
    this.profile.sendButton.setEnabled(true);
    this.profile.sendButton.setTextColor(this.profile.getResources().getColor(R.color.white));
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
