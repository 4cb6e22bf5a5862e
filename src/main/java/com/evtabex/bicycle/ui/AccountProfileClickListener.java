package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class AccountProfileClickListener implements android.view.View.OnClickListener {
     private final View descriptionView;
     final AccountProfileActivity activity;
    private final View inputView;

    AccountProfileClickListener(AccountProfileActivity accountprofileactivity, View v, View v1) {
    this.activity=accountprofileactivity;
    	 this.inputView = v;
        this.descriptionView = v1;
    }

    /**
     * Hides the keyboard, stores the entered text as the birthday, flips to the next page and
     * shows the stored value.
     */
    @Override
    public final void onClick(View v) {
        ((InputMethodManager) activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        EditText edittext = (EditText) inputView.findViewById(R.id.Text);
        // birthday is static on AccountProfileActivity, so the value outlives this activity
        // instance.
        AccountProfileActivity.birthday.setValue(edittext.getText().toString());
        activity.flipper.showNext();
        ((TextView) descriptionView.findViewById(R.id.Description)).setText(AccountProfileActivity.birthday.getValue());
    }
}
