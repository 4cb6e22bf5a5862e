/*
 * Commits the text typed into a profile editor view. It hides the keyboard, stores the text
 * through the static AccountProfileActivity.bankName, pops the editor off the activity's flipper
 * and refreshes the description view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class ProfileDescriptionClickListener
  implements View.OnClickListener
{
  final AccountProfileActivity activity;
  private final View editorView;
  private final View descriptionView;

  ProfileDescriptionClickListener(AccountProfileActivity activity, View editorView, View descriptionView)
  {
    this.activity = activity;
    this.editorView = editorView;
    this.descriptionView = descriptionView;
  }
  
  /**
   * The soft keyboard is hidden first, using the window token of the clicked view.
   */
  @Override
  public final void onClick(View paramView)
  {
    ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    EditText text = (EditText)editorView.findViewById(R.id.Text);
    // The Description view is then filled from bankName.getValue(), not from the raw text, so it
    // shows whatever updateValue kept.
    AccountProfileActivity.bankName.updateValue(text.getText().toString());
    activity.flipper.popView();
    ((TextView)descriptionView.findViewById(R.id.Description)).setText(AccountProfileActivity.bankName.getValue());
  }
}
