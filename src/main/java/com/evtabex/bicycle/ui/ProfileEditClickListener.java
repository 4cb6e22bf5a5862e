/*
 * Confirms a nickname edit on the account profile screen. It hides the soft keyboard and stores
 * the typed text in the shared username holder. It then pops the edit page off the flipper and
 * shows the stored value in the profile view's description.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class ProfileEditClickListener implements View.OnClickListener {
    final AccountProfileActivity activity;
    private final View inputView;
    private final View profileView;

    ProfileEditClickListener(AccountProfileActivity activity2, View inputView, View profileView) {
        this.activity = activity2;
        this.inputView = inputView;
        this.profileView = profileView;
    }

    public final void onClick(View v) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The text is read from the input page's view with id Text, at the moment the user
        // confirms.
        String nickNew = ((EditText) this.inputView.findViewById(R.id.Text)).getText().toString();
        // The label is filled afterwards from getValue rather than from nickNew, so it shows
        // whatever the holder keeps after the update.
        AccountProfileActivity.bankUsername.updateValue(nickNew);
        this.activity.flipper.popView();
        ((TextView) this.profileView.findViewById(R.id.Description)).setText(AccountProfileActivity.bankUsername.getValue());
    }
}
